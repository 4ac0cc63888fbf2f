/*
 * Walks the group chat ("palace") flow: creating one, viewing its info and members, entering its
 * chat, posting an activity, blacklisting a member, signing in, do-not-disturb and the red
 * envelope ranking. create fills the create screen by feeding editor results through
 * onActivityResult, picks a game on the picker screen and hands the picker's result back. It then
 * saves and returns the new palace's id from the records. signIn replaces the stored user and
 * token, so later requests act for that user without a new login. Most screens load
 * asynchronously, so checks poll with runUntil and read visible text through TestSupport.screen.
 */
package wang.kaihei.app.reborn.view.sparring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.chat.ChatFixtures;
import wang.kaihei.app.event.UserJoinChatRoomEvent;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.JoinSparringGroupChatRequestBean;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatListDataModel;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class CreateSparringGroupChatActivityTest {

    @Test
    public void createsAGroupChatAndSeesItsInfoAndMembers() {
        TestSupport.loginWithProfile("13900001531", "secret1", "群主小雪");
        String palaceId = create("小雪的后宫");

        Activity info = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringGroupChatBasicInfoActivity.class)
                .putExtra(SparringGroupChatBasicInfoActivity.ARGUMENT_PALACE_ID, palaceId));
        TextView title = info.findViewById(R.id.tv_sparring_group_chat_basic_info_owner_nickname);
        // This view ends up showing the palace's title, and it is polled until it does.
        assertTrue(TestSupport.runUntil(() -> "小雪的后宫".contentEquals(title.getText()), 10000));

        Activity members = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringGroupChatAllMemberListActivity.class)
                .putExtra(SparringGroupChatAllMemberListActivity.ARGUMENT_PALACE_ID, palaceId));
        assertTrue(TestSupport.runUntil(() -> TestSupport.screen(members).contains("群主小雪"), 10000));

        // the group-chat list, hosted as a page; a tap on the room enters its chat
        BaseActivity host = (BaseActivity) TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringInstructionActivity.class));
        // The list fragment goes into the content root, so its list view can be found from the
        // host activity.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SparringGroupChatListFragment()).commitNow();
        ListView rooms = host.findViewById(R.id.lv_sparring_group_chat_list);
        assertTrue(TestSupport.runUntil(() -> TestSupport.screen(host).contains("小雪的后宫"), 10000));
        // Rows are matched by palaceid rather than by position, because other palaces may be
        // listed before the new one.
        int row = 0;
        while (!palaceId.equals(((SparringGroupChatListDataModel) rooms.getItemAtPosition(row)).palaceid)) {
            row++;
        }
        rooms.performItemClick(null, row, row);
        Intent chat = TestSupport.nextStarted(10000);
        // The started chat carries the palace id under the "palanceId" extra.
        assertEquals(palaceId, chat.getStringExtra("palanceId"));
        // in the room someone joins, as CMDMessageDispatcher posts it: a one-line notice
        Activity room = TestSupport.launch(chat);
        // Gives the room screen 500 ms to settle before the join event is posted.
        TestSupport.run(500);
        UserJoinChatRoomEvent joined = new UserJoinChatRoomEvent();
        joined.setUserId("1");
        // The event's room id comes from the intent's userId extra, so it names the room this
        // screen shows.
        joined.setRoomId(chat.getStringExtra("userId"));
        joined.setNickName("路人乙");
        EventBus.getDefault().post(joined);
        // The message ListView is the first child of the message_list container.
        ListView messages = (ListView) ((ViewGroup) room.findViewById(R.id.message_list)).getChildAt(0);
        // Exactly one notice row is expected, built from the posted nickname.
        assertEquals("路人乙进入房间|", ChatFixtures.rows(messages));
    }

    @Test
    public void ownerPostsAnActivityAndBlacklistsAMember() {
        LoginDataModel member = TestSupport.loginWithProfile("13900001532", "secret1", "路人甲");
        // The owner logs in last, so create runs as the owner.
        LoginDataModel owner = TestSupport.loginWithProfile("13900001533", "secret1", "群主阿强");
        String palaceId = create("阿强的车队");
        CreateSparringGroupChatActiveActivity active = (CreateSparringGroupChatActiveActivity) TestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), CreateSparringGroupChatActiveActivity.class)
                        .putExtra(CreateSparringGroupChatActiveActivity.ARGUMENT_PALACE_ID, palaceId));
        TextView save = ((CommonTitleBar) active.findViewById(R.id.title_bar)).getTextRight();
        assertTrue(save.isShown() && "保存".contentEquals(save.getText()));
        save.performClick();
        // Saving with no time chosen is refused with this toast.
        assertEquals("请选择活动时间", ShadowToast.getTextOfLatestToast());
        active.findViewById(R.id.ll_create_sparring_group_chat_active_time).performClick();
        // Confirming the time dialog as it first opens sets a time.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
        // Request code 1 delivers the activity's content text, as the content editor would return
        // it.
        active.onActivityResult(1, 1, new Intent().putExtra("content", "周六晚上五排"));
        save.performClick();
        assertTrue(TestSupport.runUntil(active::isFinishing, 10000));
        Activity actives = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringGroupChatActiveListActivity.class)
                .putExtra(SparringGroupChatActiveListActivity.ARGUMENT_PALACE_ID, palaceId));
        assertTrue(TestSupport.runUntil(() -> TestSupport.screen(actives).contains("周六晚上五排"), 10000));
        String time = Records.first("palaceActivities", "palaceId", palaceId).getString("time");
        // The screen must show the time exactly as stored in the activity record, after the "时间："
        // label.
        assertTrue(TestSupport.screen(actives).contains("时间：" + time));

        // Switches to the member to join through the executor.
        signIn(member);
        JoinSparringGroupChatRequestBean join = new JoinSparringGroupChatRequestBean();
        join.palaceid = palaceId;
        // A one-element array, because the anonymous callback can only write through a final
        // reference. The polling lambda reads the same slot.
        boolean[] joined = new boolean[1];
        new SparringExecutor().joinSparringGroupChat(join, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                joined[0] = true;
            }

            @Override
            public void fail(ResponseData responseData) {
            }
        });
        assertTrue(TestSupport.runUntil(() -> joined[0], 10000));

        // Switches back to the owner before opening the member list with the blacklist action.
        signIn(owner);
        Activity members = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringGroupChatAllMemberListActivity.class)
                .putExtra(SparringGroupChatAllMemberListActivity.ARGUMENT_PALACE_ID, palaceId)
                .putExtra(SparringGroupChatAllMemberListActivity.ARGUMENT_OWNER_ID, owner.basicInfo.userId));
        ListView list = members.findViewById(R.id.lv_sparring_group_chat_all_member_list);
        assertTrue(TestSupport.runUntil(() -> TestSupport.screen(members).contains("路人甲"), 10000));
        View row = null;
        // Only rows currently laid out as children are searched. The last child showing the
        // nickname wins, and row stays null if none shows it.
        for (int i = 0; i < list.getChildCount(); i++) {
            row = TestSupport.shows(list.getChildAt(i), "路人甲") ? list.getChildAt(i) : row;
        }
        row.findViewById(R.id.iv_sparring_group_chat_all_member_list_item_operation).performClick();
        // The operation dialog's content holds one container. Its first child is the action that
        // produces the blacklist toast below.
        ViewGroup menu = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        menu.getChildAt(0).performClick();
        assertTrue(TestSupport.runUntil(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Activity black = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringGroupChatBlackListActivity.class)
                .putExtra(SparringGroupChatBlackListActivity.ARGUMENT_PALACE_ID, palaceId));
        // The blacklist screen must list the member afterwards, so the action is checked on both
        // sides.
        assertTrue(TestSupport.runUntil(() -> TestSupport.screen(black).contains("路人甲"), 10000));
    }

    @Test
    public void homeSignsInSetsNoDisturbAndRanksRedEnvelopes() {
        TestSupport.loginWithProfile("13900001534", "secret1", "群主阿月");
        String palaceId = create("阿月的小屋");
        Activity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringGroupChatHomeActivity.class)
                .putExtra(SparringGroupChatHomeActivity.ARGUMENT_PALACE_ID, palaceId));
        TextView name = home.findViewById(R.id.tv_sparring_group_chat_home_name);
        assertTrue(TestSupport.runUntil(() -> "阿月的小屋".contentEquals(name.getText()), 10000));
        home.findViewById(R.id.tv_sparring_group_chat_home_sign).performClick();
        assertTrue(TestSupport.runUntil(() -> home.findViewById(R.id.tv_sparring_group_chat_home_signed).isShown(), 10000));
        // One sign-in raises the palace's stored activity to 10.
        assertEquals(10, Records.byId("palaces", palaceId).getIntValue("activity"));
        // The sign button is forced visible again, so a second sign-in the same day can be tried;
        // it is refused with a toast.
        home.findViewById(R.id.tv_sparring_group_chat_home_sign).setVisibility(View.VISIBLE);
        home.findViewById(R.id.tv_sparring_group_chat_home_sign).performClick();
        assertTrue(TestSupport.runUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()), 10000));

        ((CommonTitleBar) home.findViewById(R.id.title_bar)).getRightImageView().performClick();
        Activity setting = TestSupport.launch(TestSupport.nextStarted(5000));
        setting.findViewById(R.id.tb_sparring_group_chat_setting_disturb_toggle).performClick();
        // Do-not-disturb is confirmed in the first membership record for the palace, where
        // noDisturb becomes the string "1".
        assertTrue(TestSupport.runUntil(() -> "1".equals(Records.first("palaceMembers", "palaceId", palaceId).getString("noDisturb")), 10000));

        // Balance is set in both the stored user and the app's cached user model, so the server
        // and the envelope screen both see 20.0.
        Records.first("users", "nickName", "群主阿月").put("userMoney", 20.0);
        KaiheiApplication.getInstance().getUserInfoDataModel().userMoney = 20.0;
        home.findViewById(R.id.btn_sparring_group_chat_home_red_envelopes).performClick();
        Activity envelope = TestSupport.launch(TestSupport.nextStarted(5000));
        ((EditText) envelope.findViewById(R.id.et_create_multi_red_envelopes_number)).setText("2");
        ((EditText) envelope.findViewById(R.id.et_create_multi_red_envelopes_amount)).setText("3");
        // Two packets totalling 3, paid from the 20.0 balance. The rich list later shows 3.00元
        // against the owner.
        envelope.findViewById(R.id.btn_create_multi_red_envelopes_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_payment_way_balance).performClick();
        assertTrue(TestSupport.runUntil(envelope::isFinishing, 10000));
        // the server posts the envelope into the group's room, from its creator
        JSONObject owner = Records.first("users", "nickName", "群主阿月");
        // The chat client logs in as the owner's userId, so the palace room's conversation can be
        // read.
        EMClient.getInstance().login(owner.getString("userId"), "secret1", null);
        EMMessage posted = EMClient.getInstance().chatManager().getConversation(Records.byId("palaces", palaceId).getString("roomid")).getLastMessage();
        assertEquals(1001, posted.getIntAttribute("style", 0));
        // The message's unicode is "rp" followed by the stored packet record's id.
        assertEquals("rp" + Records.first("redPackets", "creatorId", owner.getString("id")).getString("id"),
                JSON.parseObject(posted.getStringAttribute("remark", null)).getString("unicode"));
        Activity rich = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringGroupChatRichListActivity.class)
                .putExtra(SparringGroupChatRichListActivity.ARGUMENT_PALACE_ID, palaceId));
        assertTrue(TestSupport.runUntil(() -> TestSupport.screen(rich).contains("群主阿月"), 10000));
        assertTrue(TestSupport.screen(rich).contains("3.00元"));
    }

    private static void signIn(LoginDataModel user) {
        // Only the stored basic info and token are replaced; no new login request is made.
        UserInfoUtil.saveUserBasicInfo(user.basicInfo);
        UserInfoUtil.saveUserAccessToken(user.accessToken);
    }

    /** Fills the create screen as its title and description editors would, picks its game on the picker screen and saves; the new palace's id. */
    private static String create(String name) {
        // The save text button is shown but off until title, description and game are all set.
        CreateSparringGroupChatActivity create = (CreateSparringGroupChatActivity) TestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), CreateSparringGroupChatActivity.class));
        TextView commit = ((CommonTitleBar) create.findViewById(R.id.title_bar)).getTextRight();
        assertTrue(commit.isShown() && "保存".contentEquals(commit.getText()));
        assertFalse(commit.isEnabled());
        // Request codes 1 and 2 bring the title and the description, as their editor screens would
        // return them.
        create.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("content", name));
        create.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("content", "每晚八点开黑"));
        // the game is picked from the list of the game picker screen
        create.findViewById(R.id.ll_create_sparring_group_chat_game).performClick();
        Intent pick = TestSupport.nextStarted(5000);
        Activity picker = TestSupport.launch(pick);
        ListView games = picker.findViewById(R.id.lv_sparring_apply_select_game_list);
        assertTrue(TestSupport.runUntil(() -> TestSupport.screen(picker).contains("英雄联盟"), 10000));
        int row = 0;
        // Scans laid-out rows for the game's name. Row and id passed to the click are both that
        // index.
        while (!TestSupport.shows(games.getChildAt(row), "英雄联盟")) {
            row++;
        }
        games.performItemClick(games.getChildAt(row), row, row);
        ((CommonTitleBar) picker.findViewById(R.id.title_bar)).getTextRight().performClick();
        // The picker was launched separately, so its result code and intent are handed back to the
        // create screen directly.
        shadowOf(create).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(commit.isEnabled());
        commit.performClick();
        assertTrue(TestSupport.runUntil(() -> create.isFinishing(), 10000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The new palace is looked up by title; each test here creates a palace with a different
        // title.
        return Records.first("palaces", "palacetitle", name).getString("id");
    }
}
