/*
 * Robolectric tests of another player's homepage. The first test binds a game account as one user,
 * then logs in as a second user. That second user opens the first user's homepage, waits for the
 * title, and sends a friend request. It then opens the game-account page and sees the bound
 * account. The second test builds the player info by hand for a user without accounts. It passes
 * that info in a bundle and checks that the page still shows the play time and the recruit tip.
 */
package wang.kaihei.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static wang.kaihei.app.UiActions.tap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.domain.SimpleBackPage;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;
import wang.kaihei.app.reborn.view.kaihei.Kaihei;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class OthersHomepageActivityTest {

    @Test
    public void showsAnotherPlayerAsksToBeFriendsAndListsTheirGameAccounts() {
        Mine.reset();
        // Logging in as this user first makes the account bound on the next line belong to them.
        LoginDataModel other = TestSupport.loginWithProfile("13700000121", "secret1", "小美");
        Kaihei.bindAccount("电信一", "美美");
        // Switching the login makes the viewer a different user from the homepage owner.
        TestSupport.loginWithProfile("13700000122", "secret1", "阿明");
        Activity a = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), OthersHomepageActivity.class)
                .putExtra("userId", other.basicInfo.userId));
        TextView title = a.findViewById(R.id.text_titlebar_title);
        // The profile loads asynchronously, and the title is set once it arrives.
        TestSupport.runUntil(() -> "小美".contentEquals(title.getText()), 5000);
        assertEquals("小美", title.getText().toString());

        TextView addFriend = a.findViewById(R.id.btn_add_friend);
        assertEquals("加好友", addFriend.getText().toString());
        tap(addFriend);
        // The button text changes only after the request returns, so the test waits up to 3000 ms.
        TestSupport.runUntil(() -> "已发送好友请求".contentEquals(addFriend.getText()), 3000);
        assertEquals("已发送好友请求", addFriend.getText().toString());
        // Exactly one friend request record must have been created.
        assertEquals(1, Records.all("friendRequests").size());

        tap(a.findViewById(R.id.layout_game_account));
        Intent next = TestSupport.nextStarted(2000);
        assertEquals(SimpleBackPage.OTHER_GAME_ACCOUNT.getValue(), next.getIntExtra(SimpleBackActivity.CONTENT_KEY, -1));
        Activity games = TestSupport.launch(next);
        ListView list = games.findViewById(R.id.game_list);
        // The list is filled asynchronously with the homepage owner's one bound account.
        TestSupport.runUntil(() -> list.getAdapter().getCount() == 1, 5000);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("美美", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_nickname)).getText().toString());
    }

    @Test
    public void aPlayerWithoutGameAccountsStillShowsTheirTimeAndTip() {
        Mine.reset();
        LoginDataModel me = TestSupport.loginWithProfile("15500000001", "secret1", "小白");
        // Instead of loading a profile, the test hands the page a prepared info object under
        // "userInfo". No game account is bound for this user.
        OtherUserInfoDataModel info = new OtherUserInfoDataModel();
        info.userId = me.basicInfo.userId;
        info.nickName = "小白";
        info.playtime = "20:00-22:00";
        info.kaiheiSetting.comment = "一起上分";
        Bundle data = new Bundle();
        data.putSerializable("userInfo", info);
        // Mine.page places the bundle under SimpleBackActivity.DATA_KEY.
        Activity games = Mine.page(SimpleBackPage.OTHER_GAME_ACCOUNT, data);
        TextView tip = games.findViewById(R.id.tv_recruit_tip);
        // The tip may be set after the page's load, so the test waits for it.
        TestSupport.runUntil(() -> "一起上分".contentEquals(tip.getText()), 5000);
        assertEquals("一起上分", tip.getText().toString());
        assertEquals("20:00-22:00", ((TextView) games.findViewById(R.id.tv_kaihei_time)).getText().toString());
    }
}
