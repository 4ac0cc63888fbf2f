/*
 * Follows a team invitation from the helper list to the team chat. The fixture's player invites
 * the partner. The partner's helper must list one invite, and "view detail" must start
 * KaiheiHelperDetailActivity. Accepting on the detail page must start TeamChatActivity. The
 * server's team info for the chat's teamId is checked last.
 */
package wang.kaihei.app.ui.helper.kaiheiHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.chat.TeamChatActivity;
import wang.kaihei.app.ui.order.OrderFixtures;

@RunWith(RobolectricTestRunner.class)
public class KaiheiHelperActivityTest {

    @Test
    public void acceptsATeamInvitation() {
        OrderFixtures f = new OrderFixtures("139172000");
        // the player invites the partner into their team, as the kaihei friend list does
        TestSupport.post("/api/v3/team/sendInvite", "otherUserId", f.partner.basicInfo.userId, "gameId", "1");

        // From here on, requests and screens run as the partner.
        OrderFixtures.use(f.partner);
        Activity helper = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), KaiheiHelperActivity.class));
        ListView invites = helper.findViewById(R.id.kaihei_helper_list);
        // getCount includes footer views, so footers are subtracted to count exactly one invite
        // row.
        TestSupport.runUntil(() -> invites.getCount() - invites.getFooterViewsCount() == 1, 10000);
        TestSupport.run(300);
        assertTrue(TestSupport.screen(helper).contains("阿强"));

        helper.findViewById(R.id.btn_view_detail).performClick();
        // The detail intent is captured, checked for its target, and then launched by the test.
        Intent detailIntent = TestSupport.nextStarted(2000);
        assertEquals(KaiheiHelperDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = TestSupport.launch(detailIntent);
        ListView players = detail.findViewById(R.id.kaihei_player_list);
        // Both team members must load before the screen is read, and the extra 300 ms lets the
        // rows bind.
        TestSupport.runUntil(() -> players.getCount() == 2, 10000);
        TestSupport.run(300);
        assertTrue(TestSupport.screen(detail).contains("阿强"));

        detail.findViewById(R.id.btn_accept).performClick();
        // Accepting may take a server round trip, so up to 10 seconds are allowed for the chat to
        // start.
        Intent chat = TestSupport.nextStarted(10000);
        assertEquals(TeamChatActivity.class.getName(), chat.getComponent().getClassName());
        // The team info fetched for the teamId passed to the chat must contain "小美".
        assertTrue(TestSupport.post("/api/v3/team/teamInfo", "teamId", chat.getStringExtra("teamId")).contains("小美"));
    }
}
