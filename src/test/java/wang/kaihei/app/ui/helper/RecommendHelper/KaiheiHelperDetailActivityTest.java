/*
 * A team invite goes through the server into the invite detail page. The test posts an invite to
 * the partner, then reads the partner's invite list through the API. It passes the first entry's
 * inviteId and fid to KaiheiHelperDetailActivity, which must list two players. Accepting there
 * must start ChatActivity with chatType 2.
 */
package wang.kaihei.app.ui.helper.RecommendHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.third.easemob.activity.ChatActivity;
import wang.kaihei.app.ui.order.OrderFixtures;

@RunWith(RobolectricTestRunner.class)
public class KaiheiHelperDetailActivityTest {

    @Test
    public void showsTheInvitingTeamAndJoinsItsChat() {
        OrderFixtures f = new OrderFixtures("139173000");
        // The invite is posted before switching to the partner, so it comes from the session the
        // fixture leaves active.
        TestSupport.post("/api/v3/team/sendInvite", "otherUserId", f.partner.basicInfo.userId, "gameId", "1");
        OrderFixtures.use(f.partner);
        // The first entry is the only invite the partner has.
        JSONObject invite = JSON.parseObject(TestSupport.post("/api/v3/team/teamInviteList"))
                .getJSONArray("teamInviteList").getJSONObject(0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaiheiHelperDetailActivity.class)
                .putExtra("inviteId", invite.getString("inviteId")).putExtra("fid", invite.getString("fid"));
        Activity detail = TestSupport.launch(intent);
        ListView players = detail.findViewById(R.id.kaihei_player_list);
        // Rows load asynchronously, so the test waits up to 10 seconds for both players.
        TestSupport.runUntil(() -> players.getCount() == 2, 10000);
        // The extra 300 ms lets the rows bind before the screen text is read.
        TestSupport.run(300);
        assertTrue(TestSupport.screen(detail).contains("阿强"));

        detail.findViewById(R.id.btn_accept).performClick();
        // The chat intent is captured rather than started, and its target class and extras are
        // checked.
        Intent chat = TestSupport.nextStarted(10000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing chatType also fails the check against 2.
        assertEquals(2, chat.getIntExtra("chatType", 0));
    }
}
