/*
 * Sets up a user with two accepted friends and reaches the friend invite list through the team
 * screens. Quitting a team on its detail page opens the team hall, and the hall's invite button
 * opens the friend list. Inviting the first friend must record exactly one team invite. After all
 * rows are rebound, the invited row must stay "已邀请" and disabled. The other row must stay "邀请" and
 * enabled.
 */
package wang.kaihei.app.ui.kaihei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.UiActions;
import wang.kaihei.app.chat.ChatFixtures;
import wang.kaihei.app.chat.TeamChatActivityTest;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.ui.order.OrderFixtures;
import wang.kaihei.server.ChatApi;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class FriendKaiheiActivityTest {

    @Test
    public void anInvitedFriendStaysInvitedWhenTheListIsRedrawn() {
        ChatFixtures f = new ChatFixtures("160420010");
        // A third user is added beside the chat fixture's pair, so the list has two friends.
        LoginDataModel third = TestSupport.loginWithProfile("16042001003", "pass1234", "小红");
        OrderFixtures.use(f.me);
        // One request reaches both friends, with their ids joined by a comma.
        TestSupport.post("/api/v3/friend/addTeamFriend", "userIds", f.partner.basicInfo.userId + "," + third.basicInfo.userId);
        for (LoginDataModel friend : new LoginDataModel[]{f.partner, third}) {
            // Each friend accepts in their own session, with fid naming the requester.
            OrderFixtures.use(friend);
            TestSupport.post("/api/v3/friend/receive", "fid", f.me.basicInfo.userId);
        }
        // The requester's session is restored for the team screens.
        OrderFixtures.use(f.me);

        // the leader quits his team on its detail page, which opens the team hall, and its 邀请好友 the friend list
        String teamId = ChatApi.newTeam(f.me.basicInfo.userId, 1, 1);
        Activity detail = TeamChatActivityTest.teamDetail(teamId);
        UiActions.tap(detail.findViewById(R.id.text_join_or_quit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the quit starts the team hall, which is captured within 5 seconds and
        // launched.
        Activity hall = TestSupport.launch(TestSupport.nextStarted(5000));
        UiActions.tap(hall.findViewById(R.id.text_invite_friend));
        Activity friends = TestSupport.launch(TestSupport.nextStarted(5000));
        ListView list = friends.findViewById(R.id.lv_friend_list);
        // At least two rows are needed so the invited and uninvited rows can be compared, and the
        // polling result is asserted.
        assertTrue(TestSupport.runUntil(() -> list.getChildCount() >= 2, 5000));

        UiActions.tap(list.getChildAt(0).findViewById(R.id.btn_invitation_friend));
        // A single teamInvites record shows that the tap reached the server once.
        assertTrue(TestSupport.runUntil(() -> Records.all("teamInvites").size() == 1, 5000));
        TestSupport.run(500);
        // invalidateViews makes the list bind every row again, so the invited state must come from
        // the adapter's data, not the old row view.
        list.invalidateViews();
        TestSupport.run(200);
        // Children 0 and 1 are the first two visible rows.
        TextView invited = list.getChildAt(0).findViewById(R.id.btn_invitation_friend);
        TextView other = list.getChildAt(1).findViewById(R.id.btn_invitation_friend);
        assertEquals("已邀请", invited.getText().toString());
        assertFalse(invited.isEnabled());
        assertEquals("邀请", other.getText().toString());
        assertTrue(other.isEnabled());
    }
}
