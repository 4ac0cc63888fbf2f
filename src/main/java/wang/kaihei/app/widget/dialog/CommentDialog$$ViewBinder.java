/*
 * ButterKnife view binder for CommentDialog. bind resolves the title, the radio group, its two
 * radio buttons, and the confirm and cancel buttons from the inflated layout into the dialog's
 * package-visible fields. unbind sets all six fields back to null.
 */
package wang.kaihei.app.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class CommentDialog$$ViewBinder<T extends CommentDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if its id is missing.
   * castView converts each view to the field's declared type, such as RadioGroup or RadioButton.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'dialogTitle'");
    target.dialogTitle = finder.castView(view, R.id.title_tv, "field 'dialogTitle'");
    view = finder.findRequiredView(source, R.id.rg_comment, "field 'layoutComment'");
    target.layoutComment = finder.castView(view, R.id.rg_comment, "field 'layoutComment'");
    view = finder.findRequiredView(source, R.id.button_good, "field 'btnKaopu'");
    target.btnKaopu = finder.castView(view, R.id.button_good, "field 'btnKaopu'");
    view = finder.findRequiredView(source, R.id.button_not_good, "field 'btnBuKaopu'");
    target.btnBuKaopu = finder.castView(view, R.id.button_not_good, "field 'btnBuKaopu'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'btnOK'");
    target.btnOK = finder.castView(view, R.id.ok_btn, "field 'btnOK'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.cancel_btn, "field 'btnCancel'");
  }

  /**
   * Clearing every bound field stops the dialog from holding references to the inflated views.
   */
  @Override public void unbind(final T target) {
    target.dialogTitle = null;
    target.layoutComment = null;
    target.btnKaopu = null;
    target.btnBuKaopu = null;
    target.btnOK = null;
    target.btnCancel = null;
  }
}
