/*
 * Attaches the activity's eight view fields to views found by id in the inflated layout, and
 * detaches them again. bind fills each field in turn, and unbind sets every one of them back to
 * null. The activity's network callbacks check btnGetVerifyCode for null, so they stay harmless if
 * a reply arrives after unbind has run.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SparringApplyFillInfoActivity$$ViewBinder<T extends SparringApplyFillInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and then cast to the type of its target field. A
   * required view that is missing, or of the wrong type, fails with an error that names the quoted
   * field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhoneNumber'");
    target.layoutPhoneNumber = finder.castView(view, R.id.layout_phone, "field 'layoutPhoneNumber'");
    view = finder.findRequiredView(source, R.id.edit_phone_number, "field 'editPhoneNumber'");
    target.editPhoneNumber = finder.castView(view, R.id.edit_phone_number, "field 'editPhoneNumber'");
    view = finder.findRequiredView(source, R.id.edit_verify_code, "field 'editVerifyCode'");
    target.editVerifyCode = finder.castView(view, R.id.edit_verify_code, "field 'editVerifyCode'");
    view = finder.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'");
    target.btnGetVerifyCode = finder.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'");
    view = finder.findRequiredView(source, R.id.edi_qq, "field 'editQQ'");
    target.editQQ = finder.castView(view, R.id.edi_qq, "field 'editQQ'");
    view = finder.findRequiredView(source, R.id.edi_weixin, "field 'editWeixin'");
    target.editWeixin = finder.castView(view, R.id.edi_weixin, "field 'editWeixin'");
    view = finder.findRequiredView(source, R.id.text_next_step, "field 'textNextStep'");
    target.textNextStep = finder.castView(view, R.id.text_next_step, "field 'textNextStep'");
  }

  /**
   * Setting every bound field to null lets the views be released. Any later callback that reaches
   * these fields must then handle null.
   */
  @Override
  public void unbind(T target) {
    target.commonTitleBar = null;
    target.layoutPhoneNumber = null;
    target.editPhoneNumber = null;
    target.editVerifyCode = null;
    target.btnGetVerifyCode = null;
    target.editQQ = null;
    target.editWeixin = null;
    target.textNextStep = null;
  }
}
