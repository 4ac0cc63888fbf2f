/*
 * Two friend scenarios run against the server records. In the first, one user sends a team-friend
 * request and the other accepts it through "/receive". The friend list fragment and the friend's
 * profile page must then show the friendship. In the second, three users bind game accounts on two
 * servers. The last user's accurate search must list only the player on their own server, and
 * asking all of them records one friend request.
 */
package wang.kaihei.app.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wang.kaihei.app.UiActions.tap;
import static wang.kaihei.app.UiActions.toast;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.view.kaihei.Kaihei;
import wang.kaihei.app.reborn.view.sparring.PersonalDetailInfoDispatchActivity;
import wang.kaihei.app.ui.mine.Mine;
import wang.kaihei.app.ui.order.OrderFixtures;
import wang.kaihei.server.Records;

/** The friend list, and the accurate search for players on one's own game server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Test
    public void listsTheFriendsWhoAccepted() {
        Mine.reset();
        LoginDataModel friend = TestSupport.loginWithProfile("13700000191", "secret1", "小美");
        LoginDataModel me = TestSupport.loginWithProfile("13700000192", "secret1", "阿明");
        // The most recent login is the second one, so the request is sent from that user to the
        // first.
        Kaihei.post("/api/v3/friend/addTeamFriend", "userIds", friend.basicInfo.userId);
        OrderFixtures.use(friend);
        // The accepting user's session is used here, and fid names the requester's id.
        Kaihei.post("/api/v3/friend/receive", "fid", me.basicInfo.userId);
        // The requester's session is restored before the list fragment is hosted.
        OrderFixtures.use(me);
        Activity host = Mine.host(new UserFriendFragment());
        ListView list = host.findViewById(R.id.lv_user_friend);
        // The list fills asynchronously, so the test waits until exactly one row is present.
        TestSupport.runUntil(() -> list.getAdapter().getCount() == 1, 5000);
        // getView(0, null, list) builds the row directly from the adapter, so the nickname can be
        // read without any layout pass.
        assertEquals("小美", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.nickname)).getText().toString());

        // the friend's page knows they are friends
        Activity page = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalDetailInfoDispatchActivity.class)
                .putExtra(PersonalDetailInfoDispatchActivity.ARGUMENT_USER_ID, friend.basicInfo.userId));
        // The profile loads its friend state asynchronously, and the label view may not exist yet.
        // The null check keeps polling from failing before it appears.
        TestSupport.runUntil(() -> page.findViewById(R.id.text_add_friend) != null
                && "已是好友".contentEquals(((TextView) page.findViewById(R.id.text_add_friend)).getText()), 5000);
        // runUntil's result is not checked above, so this assertion reports a mismatch if the
        // label never changed.
        assertEquals("已是好友", ((TextView) page.findViewById(R.id.text_add_friend)).getText().toString());
    }

    @Test
    public void findsPlayersOnTheSameServerAndAsksThemAll() {
        Mine.reset();
        TestSupport.loginWithProfile("13700000193", "secret1", "小美");
        // Each bindAccount applies to the user logged in just before it. The first and third users
        // share "电信一", and the second is on "电信二".
        Kaihei.bindAccount("电信一", "美美");
        TestSupport.loginWithProfile("13700000194", "secret1", "小强");
        Kaihei.bindAccount("电信二", "强强");
        TestSupport.loginWithProfile("13700000195", "secret1", "阿明");
        Kaihei.bindAccount("电信一", "明明");
        // The search runs as the last user logged in.
        Activity a = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), AccurateFriendActivity.class));
        ListView list = a.findViewById(R.id.accurate_friends_list);
        // The adapter may still be null until the first results arrive.
        TestSupport.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000);
        assertEquals("小美", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_nickname)).getText().toString());
        // text_count shows how many players matched: one.
        assertEquals("1", ((TextView) a.findViewById(R.id.text_count)).getText().toString());

        // One tap asks every listed player at once.
        tap(a.findViewById(R.id.text_add_batch));
        assertEquals("成功", toast("成功"));
        // The activity closes itself after a successful batch request.
        assertTrue(a.isFinishing());
        // One listed player gives exactly one recorded friend request.
        assertEquals(1, Records.all("friendRequests").size());
    }
}
