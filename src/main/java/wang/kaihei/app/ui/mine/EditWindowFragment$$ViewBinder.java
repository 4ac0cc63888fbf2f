/*
 * Binds the nickname edit box and title bar into the fragment's fields and clears both on unbind.
 * Each view is looked up by id through the finder, which treats it as required, and is then cast
 * to the field's type.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class EditWindowFragment$$ViewBinder<T extends wang.kaihei.app.ui.mine.EditWindowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.edit_text_window, "field 'editText'");
    target.editText = (EditText) finder.castView(view, R.id.edit_text_window, "field 'editText'");
    view = (View) finder.findRequiredView(source, R.id.title_bar_edit, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = (CommonTitleBar) finder.castView(view, R.id.title_bar_edit, "field 'mCommonTitleBar'");
  }

  @Override public void unbind(T target) {
    target.editText = null;
    target.mCommonTitleBar = null;
  }
}
