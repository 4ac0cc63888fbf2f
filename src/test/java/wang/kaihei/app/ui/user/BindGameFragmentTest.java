/*
 * Walks the add-game-account page hosted by SimpleBackActivity. The page starts a game chooser,
 * then a server chooser, and each child screen is launched by the test. Each child's result is fed
 * back to the page with receiveResult, because Robolectric only records started intents and does
 * not run them. After an empty nickname is refused, the bind succeeds. The test then checks both
 * the app's game account list and the backend's gameAccounts record.
 */
package wang.kaihei.app.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wang.kaihei.app.UiActions.tap;
import static wang.kaihei.app.UiActions.toast;
import static wang.kaihei.app.UiActions.type;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.domain.SimpleBackPage;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.widget.listview.PullToRefreshList;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class BindGameFragmentTest {

    @Test
    public void bindsAGameAccountOnTheChosenServer() {
        String uid = TestSupport.login("13900000114", "secret1").basicInfo.id;
        Activity bind = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.CONTENT_KEY, SimpleBackPage.ADD_GAME.getValue()));
        // Opening the ADD_GAME page is itself enough to start the game chooser.
        Intent selectGame = TestSupport.nextStarted(5000);
        Activity game = TestSupport.launch(selectGame);
        game.findViewById(R.id.lol_iv).performClick();
        // Pairs the original request intent with the child's result code and data, which delivers
        // the choice to the page as an activity result.
        shadowOf(bind).receiveResult(selectGame, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
        assertEquals("英雄联盟", ((TextView) bind.findViewById(R.id.game_tv)).getText().toString());

        // The server chooser is started only after a game has been chosen.
        Intent selectServer = TestSupport.nextStarted(5000);
        Activity server = TestSupport.launch(selectServer);
        ListView list = ((PullToRefreshList) server.findViewById(R.id.server_list)).getRefreshView();
        // Builds the first list row and takes its tag group; the first tag is the server the test
        // picks.
        ViewGroup tags = list.getAdapter().getView(0, null, list).findViewById(R.id.tag_service_tg);
        assertEquals("艾欧尼亚", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        shadowOf(bind).receiveResult(selectServer, shadowOf(server).getResultCode(), shadowOf(server).getResultIntent());
        assertEquals("艾欧尼亚", ((TextView) bind.findViewById(R.id.server_tv)).getText().toString());

        // Submitting before a nickname is typed must be refused with a toast, and the page must
        // stay open.
        tap(bind.findViewById(R.id.submit_tv));
        assertEquals("请输入游戏昵称", toast("请输入游戏昵称"));
        type(bind.getWindow().getDecorView(), R.id.nickname_tv, "召唤师一号");
        tap(bind.findViewById(R.id.submit_tv));
        assertEquals("绑定帐号成功", toast("绑定帐号成功"));
        // A successful bind closes the page.
        assertTrue(bind.isFinishing());
        List<GameAccountDataModel> accounts = UserDataHelper.getGameAccounts();
        // The newest entry sits at the end of the list; choosing the first tag gives server id 1.
        assertEquals(Integer.valueOf(1), accounts.get(accounts.size() - 1).serverId);
        JSONObject account = Records.first("gameAccounts", "uid", uid);
        assertEquals("召唤师一号", account.getString("nickname"));
        // The backend stores "电信一" as the server name, even though the chooser and the page
        // displayed "艾欧尼亚" for the same pick.
        assertEquals("电信一", account.getString("serverName"));
    }
}
