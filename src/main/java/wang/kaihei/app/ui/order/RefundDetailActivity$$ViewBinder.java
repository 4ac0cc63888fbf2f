/*
 * Wires thirteen views of a RefundDetailActivity into its fields and releases them again. bind
 * looks up each resource id in the source with findRequiredView, which throws with the quoted
 * field description when the id is absent. castView then converts the view to the field's declared
 * type, throwing with the same description on a type mismatch. unbind sets the same thirteen
 * fields back to null so the activity no longer holds its views. Every field the activity reads,
 * including the ones it only shows and never fills, must therefore exist in the layout the source
 * was inflated from.
 */
package wang.kaihei.app.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.widget.flowlayout.FlowLayout;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class RefundDetailActivity$$ViewBinder<T extends RefundDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs every lookup in a fixed order, so the first missing or wrongly typed id stops binding and
   * leaves later fields null. The reused local view only carries one lookup result at a time into
   * its cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType'");
    target.tvServiceType = finder.castView(view, R.id.tv_service_type, "field 'tvServiceType'");
    view = finder.findRequiredView(source, R.id.tv_refund_time, "field 'tvRefundTime'");
    target.tvRefundTime = finder.castView(view, R.id.tv_refund_time, "field 'tvRefundTime'");
    view = finder.findRequiredView(source, R.id.tv_refund_status, "field 'tvRefundStatus'");
    target.tvRefundStatus = finder.castView(view, R.id.tv_refund_status, "field 'tvRefundStatus'");
    view = finder.findRequiredView(source, R.id.tv_refund_amount, "field 'tvRefundAmount'");
    target.tvRefundAmount = finder.castView(view, R.id.tv_refund_amount, "field 'tvRefundAmount'");
    view = finder.findRequiredView(source, R.id.tv_refund_type, "field 'tvRefundType'");
    target.tvRefundType = finder.castView(view, R.id.tv_refund_type, "field 'tvRefundType'");
    view = finder.findRequiredView(source, R.id.tv_refund_reason, "field 'tvRefundReason'");
    target.tvRefundReason = finder.castView(view, R.id.tv_refund_reason, "field 'tvRefundReason'");
    view = finder.findRequiredView(source, R.id.layout_picture, "field 'layoutPicture'");
    target.layoutPicture = finder.castView(view, R.id.layout_picture, "field 'layoutPicture'");
    view = finder.findRequiredView(source, R.id.fl_album, "field 'flAlbum'");
    target.flAlbum = finder.castView(view, R.id.fl_album, "field 'flAlbum'");
    // The avatar field is bound from an id named for a room-list item, so that id must be present
    // in this activity's layout too.
    view = finder.findRequiredView(source, R.id.civ_kaihei_room_list_fast_data_item_user_avatar, "field 'imageUserAvatar'");
    target.imageUserAvatar = finder.castView(view, R.id.civ_kaihei_room_list_fast_data_item_user_avatar, "field 'imageUserAvatar'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_peiwan_name, "field 'tvPeiwanName'");
    target.tvPeiwanName = finder.castView(view, R.id.tv_peiwan_name, "field 'tvPeiwanName'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
  }

  /**
   * Only nulls the fields; it touches no view state, so calling it does not change what is on
   * screen.
   */
  @Override public void unbind(T target) {
    target.tvOrderNumber = null;
    target.tvServiceType = null;
    target.tvRefundTime = null;
    target.tvRefundStatus = null;
    target.tvRefundAmount = null;
    target.tvRefundType = null;
    target.tvRefundReason = null;
    target.layoutPicture = null;
    target.flAlbum = null;
    target.imageUserAvatar = null;
    target.ratingBar = null;
    target.tvPeiwanName = null;
    target.tvLocation = null;
  }
}
