/*
 * Binds the fragment's four settings rows by id: message notification, about, account safety and
 * logout. Each lookup is required, so a missing view or a view of the wrong type fails during
 * bind.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SystemSettingFragment$$ViewBinder<T extends wang.kaihei.app.ui.mine.SystemSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_sparring_message_notify, "field 'mLayoutMessage'");
    target.mLayoutMessage = (RelativeLayout) finder.castView(view, R.id.rl_sparring_message_notify, "field 'mLayoutMessage'");
    view = finder.findRequiredView(source, R.id.rl_sparring_about_us, "field 'mLayoutAbout'");
    target.mLayoutAbout = (RelativeLayout) finder.castView(view, R.id.rl_sparring_about_us, "field 'mLayoutAbout'");
    view = finder.findRequiredView(source, R.id.rl_sparring_modify_password, "field 'mLayoutAccountSafe'");
    target.mLayoutAccountSafe = (RelativeLayout) finder.castView(view, R.id.rl_sparring_modify_password, "field 'mLayoutAccountSafe'");
    view = finder.findRequiredView(source, R.id.text_login_out, "field 'mTextLoginOut'");
    target.mTextLoginOut = (TextView) finder.castView(view, R.id.text_login_out, "field 'mTextLoginOut'");
  }

  /**
   * Sets all four fields filled in bind back to null, so the fragment stops holding the views.
   */
  @Override
  public void unbind(T target) {
    target.mLayoutMessage = null;
    target.mLayoutAbout = null;
    target.mLayoutAccountSafe = null;
    target.mTextLoginOut = null;
  }
}
