/*
 * ButterKnife view binder for ConfirmDialog. bind resolves the title, the confirm button, the
 * divider, the cancel button and the tips text into the dialog's fields. unbind sets all five
 * fields back to null.
 */
package wang.kaihei.app.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class ConfirmDialog$$ViewBinder<T extends ConfirmDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'ok_btn'");
    target.ok_btn = finder.castView(view, R.id.ok_btn, "field 'ok_btn'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // The divider field is a plain View, so it is assigned directly without castView.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancel_btn'");
    target.cancel_btn = finder.castView(view, R.id.cancel_btn, "field 'cancel_btn'");
    view = finder.findRequiredView(source, R.id.tips_tv, "field 'tips_tv'");
    target.tips_tv = finder.castView(view, R.id.tips_tv, "field 'tips_tv'");
  }

  /**
   * Clearing the fields stops the dialog from holding references to the inflated views.
   */
  @Override public void unbind(final T target) {
    target.title_tv = null;
    target.ok_btn = null;
    target.divider = null;
    target.cancel_btn = null;
    target.tips_tv = null;
  }
}
