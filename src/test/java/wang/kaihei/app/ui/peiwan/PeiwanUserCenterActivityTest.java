/*
 * Walks a newly registered partner's center screen through three entries: the level screen, the
 * accept-order settings down to one service's detail, and the verification screen. Each entry is
 * clicked on the center, and the intent it starts is checked by class, then launched so its text
 * can be read. Peiwan.partner sets up the only user, for game 2, service 1.
 */
package wang.kaihei.app.ui.peiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.ui.peiwan.acceptsetting.SettingDetailActivity;
import wang.kaihei.app.ui.peiwan.acceptsetting.SettingGameListActivity;
import wang.kaihei.app.ui.peiwan.acceptsetting.SettingServiceListActivity;

@RunWith(RobolectricTestRunner.class)
public class PeiwanUserCenterActivityTest {

    @Test
    public void partnerSeesCenterLevelAndServiceSettings() {
        Peiwan.partner("13600001001", "2", "1");
        Activity center = Peiwan.open(PeiwanUserCenterActivity.class);
        // Peiwan.partner names the user 陪练 plus the phone from index 7 on, so 13600001001 gives
        // 陪练1001.
        assertEquals("陪练1001", Peiwan.text(center, R.id.nickname_tv));

        center.findViewById(R.id.layout_mine_level).performClick();
        Intent level = TestSupport.nextStarted(5000);
        assertEquals(PeiwanUserLevelActivity.class.getName(), level.getComponent().getClassName());
        // A new partner's level screen lists the 新手陪玩 level.
        assertTrue(TestSupport.screen(TestSupport.launch(level)).contains("新手陪玩"));

        center.findViewById(R.id.layout_accept_order).performClick();
        Intent games = TestSupport.nextStarted(5000);
        assertEquals(SettingGameListActivity.class.getName(), games.getComponent().getClassName());
        Activity gameList = TestSupport.launch(games);
        Peiwan.tap(gameList, "王者荣耀");
        Intent services = TestSupport.nextStarted(5000);
        assertEquals(SettingServiceListActivity.class.getName(), services.getComponent().getClassName());
        // The game row leads to that game's service list, which includes 线上陪玩.
        assertTrue(TestSupport.screen(TestSupport.launch(services)).contains("线上陪玩"));
        // the chat row offers the chat service, and a tap opens its settings
        Peiwan.tap(gameList, "妹子聊天");
        // The chat service list opens; tapping 语音陪聊 there starts SettingDetailActivity, whose
        // screen shows the row and service names joined as 妹子聊天语音陪聊.
        Peiwan.tap(TestSupport.launch(TestSupport.nextStarted(5000)), "语音陪聊");
        Intent chat = TestSupport.nextStarted(5000);
        assertEquals(SettingDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(TestSupport.screen(TestSupport.launch(chat)).contains("妹子聊天语音陪聊"));

        center.findViewById(R.id.layout_peiwan_auth).performClick();
        Activity auth = TestSupport.launch(TestSupport.nextStarted(5000));
        // The verification screen fills its cash text only after loading, so it is polled for up
        // to 5000 ms before the credit row's visibility is checked.
        assertTrue(TestSupport.runUntil(() -> !Peiwan.text(auth, R.id.tv_sparring_setting_verify_cash).isEmpty(), 5000));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.rl_sparring_setting_credit_real).getVisibility());
    }
}
