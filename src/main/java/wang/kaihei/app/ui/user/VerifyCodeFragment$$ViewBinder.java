/*
 * Looks up the tip text, code input, get-code button and next button of VerifyCodeFragment by
 * resource id and assigns them to its fields, and clears the same fields on unbind.
 * findRequiredView makes each view mandatory, so a layout missing any of these ids fails binding
 * rather than leaving a field null.
 */
package wang.kaihei.app.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class VerifyCodeFragment$$ViewBinder<T extends wang.kaihei.app.ui.user.VerifyCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'tip_tv'");
    target.tip_tv = finder.castView(view, R.id.tip_tv, "field 'tip_tv'");
    view = finder.findRequiredView(source, R.id.et_register_verify_code, "field 'code_et'");
    target.code_et = finder.castView(view, R.id.et_register_verify_code, "field 'code_et'");
    view = finder.findRequiredView(source, R.id.btn_register_get_verify_code, "field 'code_btn'");
    target.code_btn = finder.castView(view, R.id.btn_register_get_verify_code, "field 'code_btn'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'next_tv'");
    target.next_tv = finder.castView(view, R.id.next_tv, "field 'next_tv'");
  }

  /**
   * Clears all four fields set in bind so the fragment drops its references to those views.
   */
  @Override public void unbind(T target) {
    target.tip_tv = null;
    target.code_et = null;
    target.code_btn = null;
    target.next_tv = null;
  }
}
