/*
 * Three players bind accounts on the same server and search in turn. The first search opens a
 * room, and the next two are matched into it. The owner opens GroupRoomDetailActivity and kicks
 * members through onMenuItemClick. The member-count label and the chat group's member list must
 * both follow each kick, and a member's own exit. The helper match binds and searches, open
 * launches the room detail, and members reads the group from EMClient.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static wang.kaihei.app.UiActions.toast;

import android.content.Intent;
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
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.SearchKaiheiRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.SearchKaiheiResponseBean;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.reborn.view.kaihei.Kaihei;

@RunWith(RobolectricTestRunner.class)
public class GroupRoomDetailActivityTest {

    @Test
    public void theOwnerKicksAMemberAndAnotherMemberLeaves() {
        LoginDataModel owner = Kaihei.player("13700000061", "房主子");
        // The owner's search yields the room id the later searches must return.
        String roomId = match("电信二", "子的召唤师");
        LoginDataModel kicked = Kaihei.player("13700000062", "队员丑");
        match("电信二", "丑的召唤师");
        LoginDataModel leaver = Kaihei.player("13700000063", "队员寅");
        // The third search returning the same id shows that all three players are in one room.
        assertEquals(roomId, match("电信二", "寅的召唤师"));

        Kaihei.use(owner);
        GroupRoomDetailActivity detail = open(roomId);
        ListView list = detail.findViewById(R.id.lv_room_members);
        // Row 1 shows the second player to join, the one kicked next.
        assertEquals("队员丑", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.nickname)).getText().toString());
        assertEquals("3人", ((TextView) detail.findViewById(R.id.tv_room_member_count)).getText().toString());
        // The menu callback is called directly with position 1, and the next checks confirm that
        // player was removed.
        detail.onMenuItemClick(1, null, 0);
        assertEquals("踢人成功", toast("踢人成功"));
        assertEquals("2人", ((TextView) detail.findViewById(R.id.tv_room_member_count)).getText().toString());
        // Membership is read from the chat SDK's group, so it is checked separately from the
        // label.
        assertFalse(members(roomId).contains(kicked.basicInfo.userId));

        Kaihei.use(leaver);
        GroupRoomDetailActivity mine = open(roomId);
        // The leaving member exits through their own detail page.
        mine.findViewById(R.id.rl_exit_room).performClick();
        assertEquals("已退出房间", toast("已退出房间"));
        // Only the owner remains, and a one-element List prints as "[id]".
        assertEquals("[" + owner.basicInfo.userId + "]", members(roomId).toString());
    }

    @Test
    public void theCountFollowsEachKick() {
        LoginDataModel owner = Kaihei.player("13736036001", "房主卯");
        String roomId = match("电信六", "卯的召唤师");
        Kaihei.player("13736036002", "队员辰");
        match("电信六", "辰的召唤师");
        Kaihei.player("13736036003", "队员巳");
        assertEquals(roomId, match("电信六", "巳的召唤师"));

        Kaihei.use(owner);
        GroupRoomDetailActivity detail = open(roomId);
        TextView count = detail.findViewById(R.id.tv_room_member_count);
        assertEquals("3人", count.getText().toString());
        // Row 2 is kicked first, then row 1, so each position still exists after the list shrinks.
        // After the first kick, rows 0 and 1 remain.
        detail.onMenuItemClick(2, null, 0);
        // The label refreshes asynchronously, so the test waits for "2人" before the next kick.
        TestSupport.runUntil(() -> "2人".equals(count.getText().toString()), 5000);
        detail.onMenuItemClick(1, null, 0);
        TestSupport.runUntil(() -> "1人".equals(count.getText().toString()), 5000);
        assertEquals("1人", count.getText().toString());
        assertEquals("[" + owner.basicInfo.userId + "]", members(roomId).toString());
    }

    /** Binds an account on the server and searches with it as FindKaiheiActivity does; the room matched. */
    private static String match(String server, String gameName) {
        // The account is bound for the player created most recently.
        Kaihei.bindAccount(server, gameName);
        SearchKaiheiRequestBean search = new SearchKaiheiRequestBean();
        // The search uses the id of the first stored game account.
        search.gameId = UserDataHelper.getGameAccounts().get(0).id;
        // Kaihei.await turns the executor's callback into a direct result, which is cast to
        // SearchKaiheiResponseBean to read the room id.
        return ((SearchKaiheiResponseBean) Kaihei.await(c -> new KaiheiExecutor().searchKaiheiRoom(search, c))
                .responseBusinessBean).data.roomId;
    }

    private static GroupRoomDetailActivity open(String roomId) {
        // The room is opened with isPeiwanRoom set to false.
        return (GroupRoomDetailActivity) TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                GroupRoomDetailActivity.class).putExtra("roomId", roomId).putExtra("isPeiwanRoom", false));
    }

    private static List<String> members(String roomId) {
        // Members are read from the EMClient group manager, not from the activity.
        return EMClient.getInstance().groupManager().getGroup(roomId).getMembers();
    }
}
