/*
 * QuicklyKaiheiActivity swaps fragments in one container, and the tests assert which fragment is
 * shown. Without a bound account, start shows a toast. A lone player on a server gets
 * MatchFailureFragment. A second player on that server gets MatchSuccessFragment with two players.
 * The second test hands KaiheiMatchingFragment an empty room id and expects LoadFailureFragment.
 * shown and text read from the current fragment.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wang.kaihei.app.UiActions.toast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.view.kaihei.Kaihei;
import wang.kaihei.app.ui.kaihei.bean.QuicklyKaiheiBean;

@RunWith(RobolectricTestRunner.class)
public class QuicklyKaiheiActivityTest {

    @Test
    public void waitsForAnAccountThenOpensARoomAndTheNextPlayerIsMatchedIntoIt() {
        Kaihei.player("13700000051", "快开壬");
        FragmentActivity quick = open();
        // No game account is bound yet, so the activity opens on WaitKaiheiFragment.
        assertTrue(shown(quick) instanceof WaitKaiheiFragment);
        quick.findViewById(R.id.btn_quickly_kaihei_start).performClick();
        assertEquals("请选择游戏账号", toast("请选择游戏账号"));

        Kaihei.bindAccount("电信一", "壬的召唤师");
        FragmentActivity first = open();
        // The account label joins the server name and game name with a space.
        assertEquals("电信一 壬的召唤师", text(first, R.id.tv_game_account));
        first.findViewById(R.id.btn_quickly_kaihei_start).performClick();
        // No other player is on "电信一" yet, so the first search ends on the failure page.
        assertTrue(TestSupport.runUntil(() -> shown(first) instanceof MatchFailureFragment, 5000));
        // The notify count fills in later, so 1500 ms pass before it is read.
        TestSupport.run(1500);
        // Only the prefix "通知了" is checked, because the number that follows is not fixed.
        assertTrue(text(first, R.id.tv_notify_player_count).startsWith("通知了"));

        Kaihei.player("13700000052", "快开癸");
        Kaihei.bindAccount("电信一", "癸的召唤师");
        FragmentActivity second = open();
        second.findViewById(R.id.btn_quickly_kaihei_start).performClick();
        // The second player on the same server is matched into the first player's room.
        assertTrue(TestSupport.runUntil(() -> shown(second) instanceof MatchSuccessFragment, 5000));
        // The count text fills asynchronously, so the test waits until it is non-empty.
        TestSupport.runUntil(() -> text(second, R.id.tv_notify_player_count).length() > 0, 5000);
        assertEquals("找到了2位正在开黑的玩家", text(second, R.id.tv_notify_player_count));
        assertEquals("2", text(second, R.id.tv_chat_room_people_count));
    }

    @Test
    public void aMatchedRoomThatChatCannotFetchShowsTheFailurePage() {
        Kaihei.player("15400002001", "快开甲");
        FragmentActivity quick = open();
        // as the start button's search answer opens it, here with a room id that chat doesn't know
        QuicklyKaiheiBean answer = new QuicklyKaiheiBean();
        // An empty room id makes the fetch of the room fail.
        answer.setRoomId("");
        Bundle bundle = new Bundle();
        // The fragment reads the bean from its arguments under the key "quicklyKaiheiBean".
        bundle.putSerializable("quicklyKaiheiBean", answer);
        KaiheiMatchingFragment matching = new KaiheiMatchingFragment();
        matching.setArguments(bundle);
        // The matching fragment replaces whatever fragment is currently shown in the container.
        quick.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_sparring_base_fragment_container, matching).commit();
        assertTrue(TestSupport.runUntil(() -> shown(quick) instanceof LoadFailureFragment, 5000));
    }

    private static FragmentActivity open() {
        return (FragmentActivity) TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), QuicklyKaiheiActivity.class));
    }

    private static Fragment shown(FragmentActivity activity) {
        // Returns whichever fragment currently occupies the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_sparring_base_fragment_container);
    }

    private static String text(FragmentActivity activity, int id) {
        // The id is looked up in the shown fragment's view, so it must belong to that fragment's
        // layout.
        return ((TextView) shown(activity).getView().findViewById(id)).getText().toString();
    }
}
