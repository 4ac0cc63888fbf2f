/*
 * Connects the login screen's five widget fields to the views found by id in the source object,
 * and clears them again, through ButterKnife's ViewBinder contract.
 */
package wang.kaihei.app.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is absent from the source; the quoted field
    // name is passed so that error names the field. Each following pair repeats this lookup and
    // then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.edit_account, "field 'editAccount'");
    target.editAccount = finder.castView(view, R.id.edit_account, "field 'editAccount'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.login_tv, "field 'login_tv'");
    target.login_tv = finder.castView(view, R.id.login_tv, "field 'login_tv'");
    view = finder.findRequiredView(source, R.id.text_forget, "field 'textForget'");
    target.textForget = finder.castView(view, R.id.text_forget, "field 'textForget'");
    view = finder.findRequiredView(source, R.id.text_register, "field 'textRegister'");
    target.textRegister = finder.castView(view, R.id.text_register, "field 'textRegister'");
  }

  /**
   * Sets each field assigned in bind back to null, so the target stops holding its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.editAccount = null;
    target.editPassword = null;
    target.login_tv = null;
    target.textForget = null;
    target.textRegister = null;
  }
}
