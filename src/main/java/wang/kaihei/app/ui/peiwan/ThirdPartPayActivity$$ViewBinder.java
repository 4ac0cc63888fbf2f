/*
 * Binds the payment activity's layout views into its fields and later clears them. bind looks up
 * each of thirteen ids under source through ButterKnife's finder. It then casts each view to the
 * type of the field it fills. unbind nulls the same thirteen fields, so the pair must run bind
 * before unbind for the fields to hold views at all. The target's fields are package-private,
 * which lets this class in the same package write them directly.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * The type parameter lets one binder serve ThirdPartPayActivity and any subclass, since it only
 * touches fields declared on that class.
 */
public class ThirdPartPayActivity$$ViewBinder<T extends ThirdPartPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as scratch for every lookup; only the cast result is kept in the target.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.layout_start_paying, "field 'layoutStartPaying'");
    target.layoutStartPaying = finder.castView(view, R.id.layout_start_paying, "field 'layoutStartPaying'");
    view = finder.findRequiredView(source, R.id.image_start_paying_progress, "field 'imageStartPayingProgress'");
    target.imageStartPayingProgress = finder.castView(view, R.id.image_start_paying_progress, "field 'imageStartPayingProgress'");
    view = finder.findRequiredView(source, R.id.layout_confirm_result, "field 'layoutConfirmResult'");
    target.layoutConfirmResult = finder.castView(view, R.id.layout_confirm_result, "field 'layoutConfirmResult'");
    view = finder.findRequiredView(source, R.id.image_confirm_paying_progress, "field 'imageConfirmPayingProgress'");
    target.imageConfirmPayingProgress = finder.castView(view, R.id.image_confirm_paying_progress, "field 'imageConfirmPayingProgress'");
    view = finder.findRequiredView(source, R.id.layout_pay_success, "field 'layoutPaySuccess'");
    target.layoutPaySuccess = finder.castView(view, R.id.layout_pay_success, "field 'layoutPaySuccess'");
    view = finder.findRequiredView(source, R.id.layout_pay_failed, "field 'layoutPayFailed'");
    target.layoutPayFailed = finder.castView(view, R.id.layout_pay_failed, "field 'layoutPayFailed'");
    view = finder.findRequiredView(source, R.id.layout_pay_unknow_error, "field 'layoutPayUnknowError'");
    target.layoutPayUnknowError = finder.castView(view, R.id.layout_pay_unknow_error, "field 'layoutPayUnknowError'");
    view = finder.findRequiredView(source, R.id.text_contact_service, "field 'textContactServie'");
    target.textContactServie = finder.castView(view, R.id.text_contact_service, "field 'textContactServie'");
    view = finder.findRequiredView(source, R.id.layout_pay_net_error, "field 'layoutPayNetError'");
    target.layoutPayNetError = finder.castView(view, R.id.layout_pay_net_error, "field 'layoutPayNetError'");
    view = finder.findRequiredView(source, R.id.text_re_try, "field 'textReTry'");
    target.textReTry = finder.castView(view, R.id.text_re_try, "field 'textReTry'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view = finder.findRequiredView(source, R.id.tv_confirm_pay, "field 'tv_confirm_pay'");
    target.tv_confirm_pay = finder.castView(view, R.id.tv_confirm_pay, "field 'tv_confirm_pay'");
  }

  @Override
  public void unbind(T target) {
    target.commonTitleBar = null;
    target.layoutStartPaying = null;
    target.imageStartPayingProgress = null;
    target.layoutConfirmResult = null;
    target.imageConfirmPayingProgress = null;
    target.layoutPaySuccess = null;
    target.layoutPayFailed = null;
    target.layoutPayUnknowError = null;
    target.textContactServie = null;
    target.layoutPayNetError = null;
    target.textReTry = null;
    target.tv_confirm = null;
    target.tv_confirm_pay = null;
  }
}
