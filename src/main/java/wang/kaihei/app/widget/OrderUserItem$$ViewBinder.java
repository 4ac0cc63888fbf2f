/*
 * Fills each view field of an OrderUserItem from the views found under a source, and clears them
 * again. bind looks up eight ids in turn, fails on any that is missing, and casts each view to its
 * field's type. unbind sets those same eight fields back to null.
 */
package wang.kaihei.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class OrderUserItem$$ViewBinder<T extends wang.kaihei.app.widget.OrderUserItem> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for the ids. OrderUserItem passes itself, so the lookups run
   * over the children inflated into it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, naming the field in its message. So a layout
    // change that drops any of these ids breaks binding instead of leaving a null field. castView
    // then converts the view to the field's declared type, here CircleImageView.
    view = finder.findRequiredView(source, R.id.civ_kaihei_room_list_fast_data_item_user_avatar, "field 'civUserAvatar'");
    target.civUserAvatar = finder.castView(view, R.id.civ_kaihei_room_list_fast_data_item_user_avatar, "field 'civUserAvatar'");
    view = finder.findRequiredView(source, R.id.civ_user_sex, "field 'civUserSex'");
    target.civUserSex = finder.castView(view, R.id.civ_user_sex, "field 'civUserSex'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.spa_rating, "field 'spaRating'");
    target.spaRating = finder.castView(view, R.id.spa_rating, "field 'spaRating'");
    view = finder.findRequiredView(source, R.id.tv_user_power, "field 'tvUserPower'");
    target.tvUserPower = finder.castView(view, R.id.tv_user_power, "field 'tvUserPower'");
    view = finder.findRequiredView(source, R.id.tv_user_location, "field 'tvUserLocation'");
    target.tvUserLocation = finder.castView(view, R.id.tv_user_location, "field 'tvUserLocation'");
    view = finder.findRequiredView(source, R.id.tv_user_refund, "field 'tvUserRefund'");
    target.tvUserRefund = finder.castView(view, R.id.tv_user_refund, "field 'tvUserRefund'");
    view = finder.findRequiredView(source, R.id.iv_order_expired, "field 'ivOrderExpired'");
    target.ivOrderExpired = finder.castView(view, R.id.iv_order_expired, "field 'ivOrderExpired'");
  }

  /**
   * Only the fields are cleared; the views themselves stay in the OrderUserItem hierarchy.
   */
  @Override public void unbind(T target) {
    target.civUserAvatar = null;
    target.civUserSex = null;
    target.tvUserName = null;
    target.spaRating = null;
    target.tvUserPower = null;
    target.tvUserLocation = null;
    target.tvUserRefund = null;
    target.ivOrderExpired = null;
  }
}
