package wang.kaihei.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.UiActions;
import wang.kaihei.app.chat.widget.ChatKeyboard;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.ui.kaihei.dialog.KaiheiSettingOptionFragment;
import wang.kaihei.app.widget.wheelview.WheelView;
import wang.kaihei.server.ChatApi;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class TeamChatActivityTest {

    @Test
    public void teamChatShowsTheTeamsMessagesAndItsDetailJoinsTheTeam() {
        ChatFixtures f = new ChatFixtures("139171000");
        // The partner leads this team, so the signed-in user starts outside it and the detail page
        // lists one member.
        String teamId = ChatApi.newTeam(f.partner.basicInfo.userId, 1, 1);
        // The room name is "team_room_" plus the team id, the conversation the chat opens for that
        // extra.
        f.partnerSays("team_room_" + teamId, ChatFixtures.content(-1, "今晚开黑吗"));
        // as the quick kaihei screen opens the team it matched
        Activity chat = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), TeamChatActivity.class)
                .putExtra("teamId", teamId));
        ListView list = chat.findViewById(R.id.chat_list);
        ChatKeyboard box = chat.findViewById(R.id.chat_msg_input_box);
        box.getEditTextBox().setText("来了");
        ChatFixtures.withText(box, "发送").performClick();
        TestSupport.runUntil(() -> list.getCount() == 2, 5000);
        String rows = ChatFixtures.rows(list);
        // Each row reads name then text, so these substrings tie each message to its sender.
        assertTrue(rows, rows.contains("小美|今晚开黑吗|") && rows.contains("阿强|来了|"));

        // The tap starts the detail screen only as an intent; nextStarted picks it up and launch
        // builds it.
        UiActions.tap(chat.findViewById(R.id.layout_team_info));
        Intent next = TestSupport.nextStarted(5000);
        assertEquals(SimpleBackActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = TestSupport.launch(next);
        ListView members = detail.findViewById(R.id.team_list_view);
        assertTrue(TestSupport.runUntil(() -> members.getCount() == 1, 5000));
        UiActions.tap(detail.findViewById(R.id.text_join_or_quit));
        // Joining adds the signed-in user, so the member count goes from 1 to 2 and the button
        // then reads as quitting.
        assertTrue(TestSupport.runUntil(() -> members.getCount() == 2, 5000));
        assertTrue(TestSupport.screen(detail), TestSupport.screen(detail).contains("退出队伍"));
    }

    @Test
    public void aTeamNoticeWithoutAGotoTypeLeavesTheChatShowing() {
        ChatFixtures f = new ChatFixtures("159420001");
        String teamId = ChatApi.newTeam(f.partner.basicInfo.userId, 1, 1);
        // The notice carries only style and msg, with no goto type, ahead of a plain message.
        f.partnerSays("team_room_" + teamId, ChatFixtures.content(5, "队伍公告已更新"));
        f.partnerSays("team_room_" + teamId, ChatFixtures.content(-1, "今晚开黑吗"));
        Activity chat = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), TeamChatActivity.class)
                .putExtra("teamId", teamId));
        ListView list = chat.findViewById(R.id.chat_list);
        // Both the notice and the message become rows, and the test checks that the chat stays
        // showing them.
        assertTrue(TestSupport.runUntil(() -> list.getCount() == 2, 5000));
        assertTrue(ChatFixtures.rows(list), ChatFixtures.rows(list).contains("小美|今晚开黑吗|"));
    }

    @Test
    public void theLeaderClosingTheModeSheetKeepsTheTeamsMode() {
        ChatFixtures f = new ChatFixtures("139178000");
        // Here the signed-in user leads the team, which is what puts the mode sheet on the detail
        // page.
        String teamId = ChatApi.newTeam(f.me.basicInfo.userId, 1, 1);
        DialogFragment sheet = modeSheet(teamDetail(teamId));
        UiActions.tap(sheet.getDialog().findViewById(R.id.tv_setting_cancel));
        TestSupport.run(1000);
        assertEquals("1", Records.byId("teams", teamId).getString("gameMode"));
    }

    @Test
    public void theLeaderPicksAnotherModeInTheModeSheet() {
        ChatFixtures f = new ChatFixtures("154000010");
        // the game modes come from the stored metadata, as the app's start stores it
        MetadataUtil.getInstance().saveMetaData(TestSupport.post("/meta/data/data"));
        String teamId = ChatApi.newTeam(f.me.basicInfo.userId, 1, 1);
        Activity detail = teamDetail(teamId);
        DialogFragment sheet = modeSheet(detail);
        // turned from 匹配 to 排位
        ((WheelView<?>) sheet.getDialog().findViewById(R.id.wheelView_options_mode)).setDefault(1);
        UiActions.tap(sheet.getDialog().findViewById(R.id.tv_setting_confirm));
        assertTrue(TestSupport.runUntil(() -> "2".equals(Records.byId("teams", teamId).getString("gameMode")), 5000));
        assertTrue(TestSupport.screen(detail), TestSupport.screen(detail).contains("排位"));
    }

    /** The team's detail page, opened from its chat's team bar as the leader does. */
    public static Activity teamDetail(String teamId) {
        Activity chat = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), TeamChatActivity.class)
                .putExtra("teamId", teamId));
        UiActions.tap(chat.findViewById(R.id.layout_team_info));
        Activity detail = TestSupport.launch(TestSupport.nextStarted(5000));
        ListView members = detail.findViewById(R.id.team_list_view);
        // One member, the leader, shows that the detail page has loaded the team.
        assertTrue(TestSupport.runUntil(() -> members.getCount() == 1, 5000));
        return detail;
    }

    /** The mode sheet that a tap on the detail page's team type opens. */
    private static DialogFragment modeSheet(Activity detail) {
        UiActions.tap(detail.findViewById(R.id.text_kaihei_type));
        // Finds the sheet by its tag, the fragment class's simple name; the cast and later
        // getDialog() assume the tap showed it.
        return (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag(KaiheiSettingOptionFragment.class.getSimpleName());
    }
}
