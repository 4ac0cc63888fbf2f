/*
 * Binds the order-detail screen's views into the activity's fields, and clears them again
 * afterwards. bind looks up each of seventeen view ids in the given source through the Finder. It
 * casts each view to the type of its target field and assigns it. unbind sets the same seventeen
 * fields back to null. bind needs a source whose layout is already inflated, and the activity must
 * not use these fields after unbind.
 */
package wang.kaihei.app.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * T is bounded to OrderDetailActivity, so the binder can assign that activity's package-visible
 * fields directly without reflection.
 */
public class OrderDetailActivity$$ViewBinder<T extends wang.kaihei.app.ui.order.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn before it is cast.
    View view;
    // findRequiredView fails with an error rather than returning null when the id is absent. The
    // quoted description names the field in that error message.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    // castView fails with the same description if the found view is not a CommonTitleBar, so a
    // layout/field type mismatch shows up at bind time.
    target.commonTitleBar = (CommonTitleBar) finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.layout_order_content, "field 'layoutOrderContent'");
    target.layoutOrderContent = (LinearLayout) finder.castView(view, R.id.layout_order_content, "field 'layoutOrderContent'");
    view = (View) finder.findRequiredView(source, R.id.text_order_pay_status, "field 'textOrderPayStatus'");
    target.textOrderPayStatus = (TextView) finder.castView(view, R.id.text_order_pay_status, "field 'textOrderPayStatus'");
    view = (View) finder.findRequiredView(source, R.id.text_order_status, "field 'textOrderStatus'");
    target.textOrderStatus = (TextView) finder.castView(view, R.id.text_order_status, "field 'textOrderStatus'");
    view = (View) finder.findRequiredView(source, R.id.text_order_number, "field 'textOrderNumber'");
    target.textOrderNumber = (TextView) finder.castView(view, R.id.text_order_number, "field 'textOrderNumber'");
    view = (View) finder.findRequiredView(source, R.id.text_order_time, "field 'textOrderTime'");
    target.textOrderTime = (TextView) finder.castView(view, R.id.text_order_time, "field 'textOrderTime'");
    view = (View) finder.findRequiredView(source, R.id.layout_order_info_container, "field 'layoutOrderInfoContainer'");
    target.layoutOrderInfoContainer = (LinearLayout) finder.castView(view, R.id.layout_order_info_container, "field 'layoutOrderInfoContainer'");
    view = (View) finder.findRequiredView(source, R.id.layout_reminder, "field 'layoutReminder'");
    // layout_reminder, layout_receive_tip and layout_choosed_sparring must be RelativeLayouts in
    // the layout, or this cast fails.
    target.layoutReminder = (RelativeLayout) finder.castView(view, R.id.layout_reminder, "field 'layoutReminder'");
    view = (View) finder.findRequiredView(source, R.id.text_reminder, "field 'textReminder'");
    target.textReminder = (TextView) finder.castView(view, R.id.text_reminder, "field 'textReminder'");
    view = (View) finder.findRequiredView(source, R.id.layout_receive_tip, "field 'layoutReceiveTip'");
    target.layoutReceiveTip = (RelativeLayout) finder.castView(view, R.id.layout_receive_tip, "field 'layoutReceiveTip'");
    view = (View) finder.findRequiredView(source, R.id.text_receive_number, "field 'textReceiveNumber'");
    target.textReceiveNumber = (TextView) finder.castView(view, R.id.text_receive_number, "field 'textReceiveNumber'");
    view = (View) finder.findRequiredView(source, R.id.text_go_choose, "field 'textGoChoose'");
    target.textGoChoose = (TextView) finder.castView(view, R.id.text_go_choose, "field 'textGoChoose'");
    view = (View) finder.findRequiredView(source, R.id.layout_choosed_sparring, "field 'layoutChoosedSparring'");
    target.layoutChoosedSparring = (RelativeLayout) finder.castView(view, R.id.layout_choosed_sparring, "field 'layoutChoosedSparring'");
    view = (View) finder.findRequiredView(source, R.id.image_choose_photo, "field 'imageChoosePhoto'");
    // The photo view must be the app's CircleImageView widget, not a plain ImageView, for this
    // cast to succeed.
    target.imageChoosePhoto = (CircleImageView) finder.castView(view, R.id.image_choose_photo, "field 'imageChoosePhoto'");
    view = (View) finder.findRequiredView(source, R.id.text_choose_nick_name, "field 'textChooseNickName'");
    target.textChooseNickName = (TextView) finder.castView(view, R.id.text_choose_nick_name, "field 'textChooseNickName'");
    view = (View) finder.findRequiredView(source, R.id.text_evaluate, "field 'textEvaluate'");
    target.textEvaluate = (TextView) finder.castView(view, R.id.text_evaluate, "field 'textEvaluate'");
    view = (View) finder.findRequiredView(source, R.id.text_report, "field 'textReport'");
    target.textReport = (TextView) finder.castView(view, R.id.text_report, "field 'textReport'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to the views, so the views are not
    // held after unbinding. The order of these assignments does not matter.
    target.commonTitleBar = null;
    target.layoutOrderContent = null;
    target.textOrderPayStatus = null;
    target.textOrderStatus = null;
    target.textOrderNumber = null;
    target.textOrderTime = null;
    target.layoutOrderInfoContainer = null;
    target.layoutReminder = null;
    target.textReminder = null;
    target.layoutReceiveTip = null;
    target.textReceiveNumber = null;
    target.textGoChoose = null;
    target.layoutChoosedSparring = null;
    target.imageChoosePhoto = null;
    target.textChooseNickName = null;
    target.textEvaluate = null;
    target.textReport = null;
  }
}
