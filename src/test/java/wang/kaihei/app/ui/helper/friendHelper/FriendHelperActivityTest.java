/*
 * Drives the friend helper from the partner's side after the fixture's player sends a friend
 * request. Accepting turns the row into an accepted state, which persists when the helper is
 * opened again. Ignoring turns it into an ignored state that survives rows being rebound. Both
 * tests start from requestShown.
 */
package wang.kaihei.app.ui.helper.friendHelper;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.ui.order.OrderFixtures;

@RunWith(RobolectricTestRunner.class)
public class FriendHelperActivityTest {

    @Test
    public void acceptsAFriendRequest() {
        Activity helper = requestShown("139169000");
        String screen = TestSupport.screen(helper);
        // The screen text is passed as the message, so a failure prints everything that was shown.
        assertTrue(screen, screen.contains("阿强请求加你为好友") && screen.contains("接受") && screen.contains("忽略"));

        helper.findViewById(R.id.btn_agree_apply).performClick();
        // This allows 1000 ms for the accept request to finish and the row to rebind.
        TestSupport.run(1000);
        screen = TestSupport.screen(helper);
        // Once accepted, the row shows "已接受" and no longer offers "忽略".
        assertTrue(screen, screen.contains("已接受") && !screen.contains("忽略"));
        // asked again, the request shows as accepted
        Activity again = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), FriendHelperActivity.class));
        TestSupport.run(1000);
        assertTrue(TestSupport.screen(again).contains("已接受"));
    }

    @Test
    public void anIgnoredRequestStaysIgnoredWhenTheListIsRedrawn() {
        Activity helper = requestShown("158300000");
        ListView requests = helper.findViewById(R.id.friend_listview);
        // There is only one request, so findViewById reaches that row's ignore button.
        helper.findViewById(R.id.btn_ignore_apply).performClick();
        TestSupport.run(500);
        // the rows are bound again, as after a scroll
        requests.invalidateViews();
        TestSupport.run(300);
        String screen = TestSupport.screen(helper);
        // The screen text is again passed as the message for failures.
        assertTrue(screen, screen.contains("已忽略") && !screen.contains("btn_ignore_apply"));
    }

    /** The partner's friend helper, showing the player's request, as the profile's "加好友" sends it. */
    private static Activity requestShown(String phonePrefix) {
        // A separate phone prefix per test keeps the fixture accounts apart.
        OrderFixtures f = new OrderFixtures(phonePrefix);
        Map<String, String> params = new HashMap<>();
        params.put("userIds", f.partner.basicInfo.userId);
        // The request is sent from the session the fixture leaves active, addressed to the
        // partner's id.
        OrderFixtures.post("/api/v3/friend/addTeamFriend", params);

        OrderFixtures.use(f.partner);
        Activity helper = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), FriendHelperActivity.class));
        ListView requests = helper.findViewById(R.id.friend_listview);
        // The test waits until the request row exists, then allows 300 ms more for it to bind.
        TestSupport.runUntil(() -> requests.getAdapter().getCount() > 0, 10000);
        TestSupport.run(300);
        return helper;
    }
}
