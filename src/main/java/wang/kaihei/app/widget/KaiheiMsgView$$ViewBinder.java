/*
 * Binds KaiheiMsgView's eight view fields from its inflated layout, and clears them again. bind
 * finds each id in the source through the ButterKnife Finder, then casts the view to the field's
 * type. The quoted field name labels the failure if a view is missing or of the wrong type. unbind
 * nulls the same eight fields. The target's @Bind fields must stay non-private, and their ids must
 * match these.
 */
package wang.kaihei.app.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

public class KaiheiMsgView$$ViewBinder<T extends KaiheiMsgView> implements ButterKnife.ViewBinder<T> {
  /**
   * All eight views are required, so a layout lacking any of these ids makes binding fail before
   * the remaining fields are assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close_kaihei_msg, "field 'ivCloseKaiheiMsg'");
    target.ivCloseKaiheiMsg = finder.castView(view, R.id.iv_close_kaihei_msg, "field 'ivCloseKaiheiMsg'");
    view = finder.findRequiredView(source, R.id.tv_kaihei_user_nick, "field 'tvKaiheiUserNick'");
    target.tvKaiheiUserNick = finder.castView(view, R.id.tv_kaihei_user_nick, "field 'tvKaiheiUserNick'");
    view = finder.findRequiredView(source, R.id.tv_kaihei_server_name, "field 'tvKaiheiServerName'");
    target.tvKaiheiServerName = finder.castView(view, R.id.tv_kaihei_server_name, "field 'tvKaiheiServerName'");
    view = finder.findRequiredView(source, R.id.tv_kaihei_user_level, "field 'tvKaiheiUserLevel'");
    target.tvKaiheiUserLevel = finder.castView(view, R.id.tv_kaihei_user_level, "field 'tvKaiheiUserLevel'");
    view = finder.findRequiredView(source, R.id.tv_msg_crate_time, "field 'tvMsgCrateTime'");
    target.tvMsgCrateTime = finder.castView(view, R.id.tv_msg_crate_time, "field 'tvMsgCrateTime'");
    view = finder.findRequiredView(source, R.id.civ_kaihei_user_avatar, "field 'civKaiheiUserAvatar'");
    target.civKaiheiUserAvatar = finder.castView(view, R.id.civ_kaihei_user_avatar, "field 'civKaiheiUserAvatar'");
    view = finder.findRequiredView(source, R.id.iv_to_kaihei_anim, "field 'ivToKaiheiAnim'");
    target.ivToKaiheiAnim = finder.castView(view, R.id.iv_to_kaihei_anim, "field 'ivToKaiheiAnim'");
    view = finder.findRequiredView(source, R.id.btn_to_kaihei, "field 'btnToKaihei'");
    target.btnToKaihei = finder.castView(view, R.id.btn_to_kaihei, "field 'btnToKaihei'");
  }

  /**
   * Nulls every field that bind assigned; the view reaches this through ButterKnife.unbind when it
   * is detached.
   */
  @Override public void unbind(T target) {
    target.ivCloseKaiheiMsg = null;
    target.tvKaiheiUserNick = null;
    target.tvKaiheiServerName = null;
    target.tvKaiheiUserLevel = null;
    target.tvMsgCrateTime = null;
    target.civKaiheiUserAvatar = null;
    target.ivToKaiheiAnim = null;
    target.btnToKaihei = null;
  }
}
