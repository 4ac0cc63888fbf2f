/*
 * Test of the service settings screen, launched with a SparringServiceDataModel extra describing
 * one service for game 2. A price of 0 must be refused with a toast about the 1 to 1000 range; the
 * same model with price "40" is then launched in a fresh screen, where save finishes it with a
 * success toast. The mentorSettings record stored for the account must then hold the game id,
 * price, open flag and remark from the model.
 */
package wang.kaihei.app.reborn.view.sparring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.bean.account.model.SparringServiceDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGameInfoDataModel;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class SparringServiceSettingActivityTest {

    @Test
    public void savesTheServiceForTheChosenGamesAndRefusesAZeroPrice() {
        String uid = TestSupport.loginWithProfile("13900001561", "secret1", "陪玩小林").basicInfo.id;
        // The model travels as an intent extra, with every value given as a string.
        SparringServiceDataModel model = new SparringServiceDataModel();
        model.skillId = "1";
        model.isOpen = "1";
        // A price of "0" lies below the allowed range of 1 to 1000, so the first save must be
        // refused.
        model.price = "0";
        model.serverTime = "20:00-23:00";
        model.remark = "只玩中路";
        SparringGameInfoDataModel game = new SparringGameInfoDataModel();
        // Game id "2" is what the saved record must hold as gameId.
        game.id = "2";
        game.name = "王者荣耀";
        model.gameList = new ArrayList<>();
        model.gameList.add(game);
        Activity setting = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringServiceSettingActivity.class)
                .putExtra(SparringServiceSettingActivity.ARGUMENT_SPARRING_SERVICE_DATA_MODEL, model));
        TextView save = ((CommonTitleBar) setting.findViewById(R.id.title_bar)).getTextRight();
        assertTrue(save.isShown() && "保存".contentEquals(save.getText()));
        save.performClick();
        // The range toast is polled because it may come after the save tap is handled.
        assertTrue(TestSupport.runUntil(() -> "价格应在1到1000元之间".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // Only the extra given to the new launch carries the price of 40; the first screen is not
        // reused.
        model.price = "40";
        setting = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringServiceSettingActivity.class)
                .putExtra(SparringServiceSettingActivity.ARGUMENT_SPARRING_SERVICE_DATA_MODEL, model));
        ((CommonTitleBar) setting.findViewById(R.id.title_bar)).getTextRight().performClick();
        // A valid save finishes the screen, polled for up to 10000 ms.
        assertTrue(TestSupport.runUntil(setting::isFinishing, 10000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The first mentorSettings record for the uid is the one checked.
        JSONObject saved = Records.where("mentorSettings", "uid", uid).get(0);
        assertEquals("2", saved.getString("gameId"));
        // The price was sent as the string "40" but is read back as a number with getIntValue.
        assertEquals(40, saved.getIntValue("price"));
        assertEquals("1", saved.getString("isOpen"));
        assertEquals("只玩中路", saved.getString("remark"));
    }
}
