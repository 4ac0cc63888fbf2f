/*
 * Binds the account field, password field and next button of GetPassIndexFragment by id, casting
 * each found view to its field's type. unbind resets all three fields to null. Every view is
 * required, and the quoted description names the field whose id is absent from the layout.
 */
package wang.kaihei.app.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class GetPassIndexFragment$$ViewBinder<T extends GetPassIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_register_mobile, "field 'account_et'");
    target.account_et = finder.castView(view, R.id.et_register_mobile, "field 'account_et'");
    view = finder.findRequiredView(source, R.id.et_register_password, "field 'password_et'");
    target.password_et = finder.castView(view, R.id.et_register_password, "field 'password_et'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'next_tv'");
    target.next_tv = finder.castView(view, R.id.next_tv, "field 'next_tv'");
  }

  @Override public void unbind(T target) {
    target.account_et = null;
    target.password_et = null;
    target.next_tv = null;
  }
}
