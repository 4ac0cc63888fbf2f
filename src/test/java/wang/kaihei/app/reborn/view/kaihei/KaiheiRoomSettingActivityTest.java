/*
 * Covers the group settings screen as a member and as the owner see it. Two players join the
 * owner's group, and the first opens settings: the blacklist entry is hidden there, and leaving
 * drops that player from the chat group. The owner then sees no exit entry, turns on
 * do-not-disturb, which must reach the owner's stored disturbGroups, and blacklists the remaining
 * member. The last check expects the chat group to hold the owner alone, since the leaver and the
 * blacklisted member are both gone.
 */
package wang.kaihei.app.reborn.view.kaihei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static wang.kaihei.app.UiActions.toast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.JoinKaiheiRoomRequestBean;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.widget.KhdsToggleButton;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class KaiheiRoomSettingActivityTest {

    @Test
    public void aMemberLeavesAndTheOwnerMutesTheGroupAndBlacklistsAMember() {
        LoginDataModel owner = Kaihei.player("13700000041", "群主戊");
        String groupId = Kaihei.group("2", "戊的开黑群");
        // The chat room id is stored apart from the group id. Membership checks below ask the chat
        // client by room id.
        String roomId = Records.byId("kaiheiGroups", groupId).getString("roomId");
        // join returns the player it was given, so each player is kept for later id checks.
        LoginDataModel leaver = join(Kaihei.player("13700000042", "队员己"), groupId);
        LoginDataModel blocked = join(Kaihei.player("13700000043", "队员庚"), groupId);

        Activity settings = settings(leaver, groupId);
        assertEquals(View.GONE, settings.findViewById(R.id.rl_kaihei_room_setting_black).getVisibility());
        settings.findViewById(R.id.rl_kaihei_room_setting_exit).performClick();
        assertEquals("已退出房间", toast("已退出房间"));
        // Leaving must also remove the player from the chat group's member list, not just show the
        // toast.
        assertFalse(members(roomId).contains(leaver.basicInfo.userId));

        // settings switches the current player, so this detail screen and its settings load for
        // the owner.
        settings = settings(owner, groupId);
        assertEquals(View.GONE, settings.findViewById(R.id.rl_kaihei_room_setting_exit).getVisibility());
        ((KhdsToggleButton) settings.findViewById(R.id.tb_kaihei_room_setting_notify_switch)).toggle();
        // disturbGroups is read as JSON text and searched for the group id wrapped in quotes. A
        // longer id that merely contains this one therefore does not match.
        assertTrue(TestSupport.runUntil(() -> String.valueOf(Records.byId("users", owner.basicInfo.id)
                .getJSONArray("disturbGroups")).contains("\"" + groupId + "\""), 5000));

        settings.findViewById(R.id.rl_kaihei_room_setting_black).performClick();
        Activity black = Kaihei.next(KaiheiRoomBlackListActivity.class);
        ListView list = black.findViewById(R.id.bottom_refresh_list_view);
        // The first row is the member still in the group; the leaver has already gone.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("队员庚", ((TextView) row.findViewById(R.id.tv_kaihei_room_black_list_item_nickname)).getText().toString());
        row.findViewById(R.id.btn_kaihei_room_black_list_item_black).performClick();
        // Blacklisting is asynchronous. The row swaps its black button for the white one once it
        // completes.
        TestSupport.runUntil(() -> row.findViewById(R.id.btn_kaihei_room_black_list_item_white).getVisibility() == View.VISIBLE, 5000);
        assertTrue(Records.byId("kaiheiGroups", groupId).getJSONArray("blacklist").contains(blocked.basicInfo.userId));
        // List.toString gives "[id]" for a single element, so exactly one member, the owner,
        // remains.
        assertEquals("[" + owner.basicInfo.userId + "]", members(roomId).toString());
    }

    /**
     * Joins as whichever player is current when called, waiting for the executor's callback.
     */
    private static LoginDataModel join(LoginDataModel player, String groupId) {
        JoinKaiheiRoomRequestBean join = new JoinKaiheiRoomRequestBean();
        join.groupid = groupId;
        Kaihei.await(c -> new KaiheiExecutor().joinKaiheiRoom(join, c));
        return player;
    }

    /** The group's settings as this player opens them: from the group's detail, its title bar's right button. */
    private static Activity settings(LoginDataModel player, String groupId) {
        // Switches to the player first, so both screens load for that player's role; the
        // visibility checks rely on this.
        Kaihei.use(player);
        Activity detail = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), KaiheiRoomDetailActivity.class)
                .putExtra("argumentGroupId", groupId));
        detail.findViewById(R.id.image_titlebar_right).performClick();
        return Kaihei.next(KaiheiRoomSettingActivity.class);
    }

    /**
     * Reads the chat group's members by room id from the chat client.
     */
    private static List<String> members(String roomId) {
        return EMClient.getInstance().groupManager().getGroup(roomId).getMembers();
    }
}
