/*
 * Creates a team-up group through the create screen and checks its validation order on save: title
 * first, then mentality. The name and description editors are never launched; the test answers
 * each started intent with a content extra. The time picker is launched and submitted unchanged,
 * and its result is passed back. After saving, the group record must hold the chosen server,
 * mentality and time, and the chat group named by its roomId must be owned by the signed-in
 * player.
 */
package wang.kaihei.app.reborn.view.kaihei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wang.kaihei.app.UiActions.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class CreateKaiheiRoomActivityTest {

    @Test
    public void createsAGroupWithItsServerMentalityAndPlayTime() {
        // player signs in to both the app and chat; this userId must later own the chat group.
        String owner = Kaihei.player("13700000021", "房主乙").basicInfo.userId;
        Activity create = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), CreateKaiheiRoomActivity.class)
                .putExtra(CreateKaiheiRoomActivity.ARGUMENT_GAME_SERVER_ID, "3"));
        // Server id 3 must already be shown by name before any other field is set.
        assertEquals("诺克萨斯", text(create, R.id.tv_create_kaihei_room_game_server));
        create.findViewById(R.id.text_titlebar_right).performClick();
        assertEquals("标题呢标题呢~", toast("标题呢标题呢~"));

        create.findViewById(R.id.ll_create_kaihei_room_name).performClick();
        // The editor's result is faked: the started intent comes back with RESULT_OK and a content
        // extra.
        shadowOf(create).receiveResult(TestSupport.nextStarted(3000), Activity.RESULT_OK,
                new Intent().putExtra("content", "诺克萨斯夜猫车"));
        create.findViewById(R.id.ll_create_kaihei_room_description).performClick();
        shadowOf(create).receiveResult(TestSupport.nextStarted(3000), Activity.RESULT_OK,
                new Intent().putExtra("content", "晚上一起上分"));
        create.findViewById(R.id.text_titlebar_right).performClick();
        assertEquals("设置游戏心态", toast("设置游戏心态"));

        create.findViewById(R.id.ll_create_kaihei_room_mentality).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Kaihei.tap finds the option by its text in the dialog, clicks it or its nearest ancestor
        // with a click listener, and then lets the app run.
        Kaihei.tap(menu.getWindow().getDecorView(), "上分");
        create.findViewById(R.id.ll_create_kaihei_room_time).performClick();
        Intent pick = TestSupport.nextStarted(3000);
        Activity time = TestSupport.launch(pick);
        // Submitting without changes gives the default 18:00-22:00 range asserted below.
        time.findViewById(R.id.submit_tv).performClick();
        shadowOf(create).receiveResult(pick, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        assertEquals("18:00-22:00", text(create, R.id.tv_create_kaihei_room_time));

        create.findViewById(R.id.text_titlebar_right).performClick();
        assertEquals("保存成功", toast("保存成功"));
        assertTrue(create.isFinishing());
        JSONObject group = Records.first("kaiheiGroups", "grouptitle", "诺克萨斯夜猫车");
        assertEquals("3", group.getString("gserverid"));
        // The mentality option picked in the dialog is stored as 1.
        assertEquals("1", group.getString("mentality"));
        assertEquals("18:00-22:00", group.getString("availabletime"));
        // The record's roomId is the chat group id, so the chat client can report that group's
        // owner.
        assertEquals(owner, EMClient.getInstance().groupManager().getGroup(group.getString("roomId")).getOwner());
    }

    /**
     * Reads the text of a TextView found by id on the given screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
