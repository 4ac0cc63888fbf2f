/*
 * Connects the game server, id and level texts, the hero icon container, the two buttons, the
 * bottom container and the avatar of NameCardChatRow to its inflated layout for ButterKnife. bind
 * looks up each of the eight ids as a required view and casts it to the field's type, so both
 * name-card layouts must contain all eight with compatible view types. unbind resets the same
 * eight fields to null. A late network reply in the row relies on this when it checks btnAddFriend
 * for null.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.widget.flowlayout.FlowLayout;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

public class NameCardChatRow$$ViewBinder<T extends NameCardChatRow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_game_server, "field 'tvGameServer'");
    target.tvGameServer = finder.castView(view, R.id.tv_game_server, "field 'tvGameServer'");
    view = finder.findRequiredView(source, R.id.tv_game_id, "field 'tvGameId'");
    target.tvGameId = finder.castView(view, R.id.tv_game_id, "field 'tvGameId'");
    view = finder.findRequiredView(source, R.id.tv_game_level, "field 'tvGameLevel'");
    target.tvGameLevel = finder.castView(view, R.id.tv_game_level, "field 'tvGameLevel'");
    // The container is a FlowLayout, which the row clears and then fills with hero icons.
    view = finder.findRequiredView(source, R.id.fl_common_character_container, "field 'flCommonCharacterContainer'");
    target.flCommonCharacterContainer = finder.castView(view, R.id.fl_common_character_container, "field 'flCommonCharacterContainer'");
    view = finder.findRequiredView(source, R.id.btn_add_friend, "field 'btnAddFriend'");
    target.btnAddFriend = finder.castView(view, R.id.btn_add_friend, "field 'btnAddFriend'");
    view = finder.findRequiredView(source, R.id.btn_copy_game_id, "field 'btnCopyGemeId'");
    target.btnCopyGemeId = finder.castView(view, R.id.btn_copy_game_id, "field 'btnCopyGemeId'");
    view = finder.findRequiredView(source, R.id.ll_bottom_container, "field 'llBottomContainer'");
    target.llBottomContainer = finder.castView(view, R.id.ll_bottom_container, "field 'llBottomContainer'");
    view = finder.findRequiredView(source, R.id.civ_kaihei_room_list_fast_data_item_user_avatar, "field 'civUserAvatar'");
    target.civUserAvatar = finder.castView(view, R.id.civ_kaihei_room_list_fast_data_item_user_avatar, "field 'civUserAvatar'");
  }

  /**
   * Called when the row detaches; after that, every field listed here reads null.
   */
  @Override public void unbind(T target) {
    target.tvGameServer = null;
    target.tvGameId = null;
    target.tvGameLevel = null;
    target.flCommonCharacterContainer = null;
    target.btnAddFriend = null;
    target.btnCopyGemeId = null;
    target.llBottomContainer = null;
    target.civUserAvatar = null;
  }
}
