/*
 * Binds the password form's submit view and three input views into the fragment's fields, and
 * clears them on unbind. Each view is looked up by id through the finder, which treats it as
 * required, and is then cast to TextView. The old, new and confirm values are read later by the
 * fragment's submit path.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class ChangePasswordFragment$$ViewBinder<T extends wang.kaihei.app.ui.mine.ChangePasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.submit_tv, "field 'submit_tv'");
    target.submit_tv = (TextView) finder.castView(view, R.id.submit_tv, "field 'submit_tv'");
    view = (View) finder.findRequiredView(source, R.id.old_pwd_et, "field 'oldPass_et'");
    target.oldPass_et = (TextView) finder.castView(view, R.id.old_pwd_et, "field 'oldPass_et'");
    view = (View) finder.findRequiredView(source, R.id.new_pwd_et, "field 'newPass_et'");
    target.newPass_et = (TextView) finder.castView(view, R.id.new_pwd_et, "field 'newPass_et'");
    view = (View) finder.findRequiredView(source, R.id.confirm_pwd_et, "field 'newPass_cfm_et'");
    target.newPass_cfm_et = (TextView) finder.castView(view, R.id.confirm_pwd_et, "field 'newPass_cfm_et'");
  }

  /**
   * Nulls all four fields, so the fragment holds none of these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.submit_tv = null;
    target.oldPass_et = null;
    target.newPass_et = null;
    target.newPass_cfm_et = null;
  }
}
