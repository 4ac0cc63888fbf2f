/*
 * Binds the eight widget fields of a RegisterFragment to views found in a source by resource id,
 * and clears them again. bind looks up each view through the finder and then casts it to the
 * field's declared widget type. The quoted field name passed with each call is the label used in
 * the finder's error messages. unbind sets the same eight fields back to null, so the fragment
 * keeps no view references once it is unbound.
 */
package wang.kaihei.app.ui.user;

import android.view.View;

import wang.kaihei.app.R;

/**
 * Field and method binding for ButterKnife.
 * <p>
 * Generated code 
 */
public class RegisterFragment$$ViewBinder<T extends wang.kaihei.app.ui.user.RegisterFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail
   * instead of leaving that field null.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused: each id is looked up, then cast and assigned before the
    // next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.text_login, "field 'textLogin'");
    target.textLogin = (android.widget.TextView) finder.castView(view, R.id.text_login, "field 'textLogin'");
    view = finder.findRequiredView(source, R.id.account_et, "field 'account_et'");
    target.account_et = (android.widget.EditText) finder.castView(view, R.id.account_et, "field 'account_et'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'password_et'");
    target.password_et = (android.widget.EditText) finder.castView(view, R.id.password_et, "field 'password_et'");
    view = finder.findRequiredView(source, R.id.code_et, "field 'code_et'");
    target.code_et = (android.widget.EditText) finder.castView(view, R.id.code_et, "field 'code_et'");
    view = finder.findRequiredView(source, R.id.code_btn, "field 'code_btn'");
    target.code_btn = (android.widget.Button) finder.castView(view, R.id.code_btn, "field 'code_btn'");
    view = finder.findRequiredView(source, R.id.regist_tv, "field 'regist_tv'");
    target.regist_tv = (android.widget.TextView) finder.castView(view, R.id.regist_tv, "field 'regist_tv'");
    view = finder.findRequiredView(source, R.id.agreement_tv, "field 'agreement_tv'");
    target.agreement_tv = (android.widget.TextView) finder.castView(view, R.id.agreement_tv, "field 'agreement_tv'");
    view = finder.findRequiredView(source, R.id.image_pass_visible, "field 'imagePassVisible'");
    target.imagePassVisible = (android.widget.ImageView) finder.castView(view, R.id.image_pass_visible, "field 'imagePassVisible'");
  }

  /**
   * These are the same fields bind assigns, in the same order; a field added to bind also needs a
   * null here.
   */
  @Override public void unbind(T target) {
    target.textLogin = null;
    target.account_et = null;
    target.password_et = null;
    target.code_et = null;
    target.code_btn = null;
    target.regist_tv = null;
    target.agreement_tv = null;
    target.imagePassVisible = null;
  }
}
