/*
 * Connects each of the 26 view fields of InvitationConfirmActivity to the view with the matching
 * resource id, and clears them again. bind looks every id up in the given source through the
 * ButterKnife Finder, casts the view to the field's declared type and stores it on the target.
 * unbind sets the same fields back to null. The two methods list the same fields in the same
 * order, so a field added to one needs a matching entry in the other. bind has to run before the
 * activity reads any of these fields.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;
import wang.kaihei.app.widget.RiseNumberTextView;

public class InvitationConfirmActivity$$ViewBinder<T extends InvitationConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds the fields in layout order. findRequiredView fails with the given description text when
   * an id is absent from source. castView casts to the field's declared type, so a view whose
   * class does not match the field also fails here. Binding therefore stops at the first missing
   * or mismatched view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the local view variable: the view is found by id, then cast and assigned to
    // the target field named in the description.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_region, "field 'tv_region'");
    target.tv_region = finder.castView(view, R.id.tv_region, "field 'tv_region'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'");
    target.ll_tag = finder.castView(view, R.id.ll_tag, "field 'll_tag'");
    view = finder.findRequiredView(source, R.id.rl_location, "field 'rl_location'");
    target.rl_location = finder.castView(view, R.id.rl_location, "field 'rl_location'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.tv_extra, "field 'tv_extra'");
    target.tv_extra = finder.castView(view, R.id.tv_extra, "field 'tv_extra'");
    view = finder.findRequiredView(source, R.id.tv_time_l, "field 'tv_time_l'");
    target.tv_time_l = finder.castView(view, R.id.tv_time_l, "field 'tv_time_l'");
    view = finder.findRequiredView(source, R.id.ll_time_right, "field 'll_time_right'");
    target.ll_time_right = finder.castView(view, R.id.ll_time_right, "field 'll_time_right'");
    view = finder.findRequiredView(source, R.id.tv_time_r, "field 'tv_time_r'");
    target.tv_time_r = finder.castView(view, R.id.tv_time_r, "field 'tv_time_r'");
    view = finder.findRequiredView(source, R.id.tv_time_uni, "field 'tv_time_uni'");
    target.tv_time_uni = finder.castView(view, R.id.tv_time_uni, "field 'tv_time_uni'");
    view = finder.findRequiredView(source, R.id.layout_receive_single, "field 'layout_receive_single'");
    target.layout_receive_single = finder.castView(view, R.id.layout_receive_single, "field 'layout_receive_single'");
    // iv_single_icon is cast to RoundImageView, so the layout must supply that class for this id.
    view = finder.findRequiredView(source, R.id.iv_single_icon, "field 'iv_single_icon'");
    target.iv_single_icon = finder.castView(view, R.id.iv_single_icon, "field 'iv_single_icon'");
    view = finder.findRequiredView(source, R.id.tv_single_nick, "field 'tv_single_nick'");
    target.tv_single_nick = finder.castView(view, R.id.tv_single_nick, "field 'tv_single_nick'");
    // From here the descriptions name camelCase fields whose ids differ. For example,
    // layout_receive_top goes to layoutReceiveTop and image_more_receive goes to imageReceiveMore.
    view = finder.findRequiredView(source, R.id.layout_receive_top, "field 'layoutReceiveTop'");
    target.layoutReceiveTop = finder.castView(view, R.id.layout_receive_top, "field 'layoutReceiveTop'");
    // textReceiveNumber is cast to RiseNumberTextView, which the activity animates with
    // withNumber, setDuration and start.
    view = finder.findRequiredView(source, R.id.text_receive_number, "field 'textReceiveNumber'");
    target.textReceiveNumber = finder.castView(view, R.id.text_receive_number, "field 'textReceiveNumber'");
    view = finder.findRequiredView(source, R.id.text_receive_tip, "field 'textReceiveTip'");
    target.textReceiveTip = finder.castView(view, R.id.text_receive_tip, "field 'textReceiveTip'");
    view = finder.findRequiredView(source, R.id.layout_receive_view, "field 'layoutReceiveView'");
    target.layoutReceiveView = finder.castView(view, R.id.layout_receive_view, "field 'layoutReceiveView'");
    view = finder.findRequiredView(source, R.id.layout_receive_container, "field 'layoutReceiveContainer'");
    target.layoutReceiveContainer = finder.castView(view, R.id.layout_receive_container, "field 'layoutReceiveContainer'");
    view = finder.findRequiredView(source, R.id.image_more_receive, "field 'imageReceiveMore'");
    target.imageReceiveMore = finder.castView(view, R.id.image_more_receive, "field 'imageReceiveMore'");
    view = finder.findRequiredView(source, R.id.text_total_money, "field 'textTotalMoney'");
    target.textTotalMoney = finder.castView(view, R.id.text_total_money, "field 'textTotalMoney'");
    // submit is bound as a plain TextView, and the activity uses it as its order button.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.rl_time_pick, "field 'rl_time_pick'");
    target.rl_time_pick = finder.castView(view, R.id.rl_time_pick, "field 'rl_time_pick'");
    view = finder.findRequiredView(source, R.id.iv_credit, "field 'iv_credit'");
    target.iv_credit = finder.castView(view, R.id.iv_credit, "field 'iv_credit'");
    view = finder.findRequiredView(source, R.id.tv_credit, "field 'tv_credit'");
    target.tv_credit = finder.castView(view, R.id.tv_credit, "field 'tv_credit'");
    view = finder.findRequiredView(source, R.id.rl_credit, "field 'rl_credit'");
    target.rl_credit = finder.castView(view, R.id.rl_credit, "field 'rl_credit'");
  }

  /**
   * Sets all 26 bound fields back to null, so the target no longer holds the views. Click
   * listeners the activity attached are left as they are.
   */
  @Override public void unbind(T target) {
    target.tv_type = null;
    target.tv_region = null;
    target.tv_level = null;
    target.ll_tag = null;
    target.rl_location = null;
    target.tv_location = null;
    target.tv_extra = null;
    target.tv_time_l = null;
    target.ll_time_right = null;
    target.tv_time_r = null;
    target.tv_time_uni = null;
    target.layout_receive_single = null;
    target.iv_single_icon = null;
    target.tv_single_nick = null;
    target.layoutReceiveTop = null;
    target.textReceiveNumber = null;
    target.textReceiveTip = null;
    target.layoutReceiveView = null;
    target.layoutReceiveContainer = null;
    target.imageReceiveMore = null;
    target.textTotalMoney = null;
    target.submit = null;
    target.rl_time_pick = null;
    target.iv_credit = null;
    target.tv_credit = null;
    target.rl_credit = null;
  }
}
