/*
 * Connects ApplyTixianActivity's annotated view fields to its layout: bind resolves each id to a
 * view and assigns it, and unbind clears the same eight fields. Both methods must cover the same
 * fields as the activity's @Bind declarations, so adding a bound view there means adding a lookup
 * here and a null-out in unbind.
 */
package wang.kaihei.app.ui.peiwan.tixian;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

/**
 * 申请提现
 */
public class ApplyTixianActivity$$ViewBinder<T extends ApplyTixianActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair finds the required view under source by id, failing with the quoted field name if
    // it is absent, then casts it to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.et_tixian_amount, "field 'etTixianAmount'");
    target.etTixianAmount = finder.castView(view, R.id.et_tixian_amount, "field 'etTixianAmount'");
    view = finder.findRequiredView(source, R.id.tv_user_phoneNO, "field 'tvUserPhoneNO'");
    target.tvUserPhoneNO = finder.castView(view, R.id.tv_user_phoneNO, "field 'tvUserPhoneNO'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'");
    target.btnGetVerifyCode = finder.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'");
    view = finder.findRequiredView(source, R.id.btn_submit_tixian_apply, "field 'btnSubmitTixianApply'");
    target.btnSubmitTixianApply = finder.castView(view, R.id.btn_submit_tixian_apply, "field 'btnSubmitTixianApply'");
    view = finder.findRequiredView(source, R.id.tv_account_available, "field 'tvAccountAvilable'");
    target.tvAccountAvilable = finder.castView(view, R.id.tv_account_available, "field 'tvAccountAvilable'");
    view = finder.findRequiredView(source, R.id.tv_account_all, "field 'tvAccountAll'");
    target.tvAccountAll = finder.castView(view, R.id.tv_account_all, "field 'tvAccountAll'");
    view = finder.findRequiredView(source, R.id.tv_account_pending, "field 'tvAccountPending'");
    target.tvAccountPending = finder.castView(view, R.id.tv_account_pending, "field 'tvAccountPending'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each reference drops the activity's hold on its views once it is unbound.
    target.etTixianAmount = null;
    target.tvUserPhoneNO = null;
    target.etVerifyCode = null;
    target.btnGetVerifyCode = null;
    target.btnSubmitTixianApply = null;
    target.tvAccountAvilable = null;
    target.tvAccountAll = null;
    target.tvAccountPending = null;
  }
}
