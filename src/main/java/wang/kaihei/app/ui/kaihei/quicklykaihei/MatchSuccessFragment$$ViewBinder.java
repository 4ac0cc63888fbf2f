/*
 * Connects MatchSuccessFragment's view fields to the views in its layout and clears them again.
 * bind first runs the parent binder, which fills the shared search icon and avatar fields. It then
 * looks up each of the five views by id and casts each one to its field's type. unbind mirrors
 * this: the parent's unbind runs first, then each field here is set to null.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.widget.flowlayout.FlowLayout;

import wang.kaihei.app.R;

public class MatchSuccessFragment$$ViewBinder<T extends MatchSuccessFragment> extends QuicklyKaiheiBaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails the bind with an error that names the field when the layout lacks
        // the id, so every one of these ids must exist in the layout.
        view = finder.findRequiredView(source, R.id.fl_user_avatar_container, "field 'flUserAvatarContainer'");
        target.flUserAvatarContainer = finder.castView(view, R.id.fl_user_avatar_container, "field 'flUserAvatarContainer'");
        view = finder.findRequiredView(source, R.id.tv_chat_room_people_count, "field 'tvChatRoomPeopleCount'");
        target.tvChatRoomPeopleCount = finder.castView(view, R.id.tv_chat_room_people_count, "field 'tvChatRoomPeopleCount'");
        view = finder.findRequiredView(source, R.id.btn_into_kaihei_room, "field 'btnIntoKaiheiRoom'");
        target.btnIntoKaiheiRoom = finder.castView(view, R.id.btn_into_kaihei_room, "field 'btnIntoKaiheiRoom'");
        view = finder.findRequiredView(source, R.id.tv_notify_player_count, "field 'tvNotifyPlayerCount'");
        target.tvNotifyPlayerCount = finder.castView(view, R.id.tv_notify_player_count, "field 'tvNotifyPlayerCount'");
        view = finder.findRequiredView(source, R.id.tv_match_countdown, "field 'tvMatchCountdown'");
        target.tvMatchCountdown = finder.castView(view, R.id.tv_match_countdown, "field 'tvMatchCountdown'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        // Setting the fields to null is what lets late callbacks find null views, which the
        // fragment then checks for or catches.
        target.flUserAvatarContainer = null;
        target.tvChatRoomPeopleCount = null;
        target.btnIntoKaiheiRoom = null;
        target.tvNotifyPlayerCount = null;
        target.tvMatchCountdown = null;
    }
}
