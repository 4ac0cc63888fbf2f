/*
 * Exercises the multi-packet red envelope screen. The first test has a sender fund one packet from
 * balance into a quick-room group chat. Another member then grabs it, opens it and sees the
 * detail, and a third user who tries the same packet is told it is gone. The second test runs
 * under the German locale, where a comma marks decimals, and checks that 2.10 is stored as 210.
 * grab stands up a host screen holding an empty fragment, so the grab can show its result dialog
 * as that fragment's child. only asserts there is exactly one such dialog.
 */
package wang.kaihei.app.reborn.view.redenvelopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.view.kaihei.Kaihei;
import wang.kaihei.app.reborn.view.redenvelopes.component.RedEnvelopesUtil;
import wang.kaihei.app.reborn.view.sparring.SparringInstructionActivity;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class CreateMultiRedEnvelopesActivityTest {

    @Test
    public void sendsFromBalanceIntoAGroupChatThenOneGrabsAndTheNextFindsItGone() {
        // a team-up group's room, opened from the messages tab as a plain group chat ("其他群聊")
        LoginDataModel grabber = TestSupport.loginWithProfile("13900001552", "secret1", "抢红包的");
        String groupId = Kaihei.group("2", "抢红包的群");
        String room = Records.byId("kaiheiGroups", groupId).getString("roomId");
        // The sender logs in last, so the join request and the balance reload that follow act for
        // the sender.
        String sender = TestSupport.loginWithProfile("13900001551", "secret1", "发红包的").basicInfo.id;
        TestSupport.post("/api/v4/group/join", "groupid", groupId);
        // The balance is written straight into the user record as 50.0 and then reloaded, so the
        // screen's amount check sees it.
        Records.byId("users", sender).put("userMoney", 50.0);
        TestSupport.reloadMyUserInfo();
        FragmentActivity create = (FragmentActivity) TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), CreateMultiRedEnvelopesActivity.class)
                .putExtra(CreateMultiRedEnvelopesActivity.ARGUMENT_RECEIVE_TYPE, CreateMultiRedEnvelopesActivity.RECEIVE_TYPE_FAST_KAIHEI_ROOM)
                .putExtra(CreateMultiRedEnvelopesActivity.ARGUMENT_RECEIVE_ID, room)
                .putExtra(CreateMultiRedEnvelopesActivity.ARGUMENT_MEMBER_COUNT, "3"));
        // With no count or amount entered, commit is off and the shown total is 0.00.
        assertFalse(create.findViewById(R.id.btn_create_multi_red_envelopes_commit).isEnabled());
        assertEquals("0.00", ((TextView) create.findViewById(R.id.tv_create_multi_red_envelopes_display_amount)).getText().toString());
        ((EditText) create.findViewById(R.id.et_create_multi_red_envelopes_number)).setText("1");
        EditText amount = create.findViewById(R.id.et_create_multi_red_envelopes_amount);
        // At 300 the beyond notice shows and commit stays off, here with one packet and a balance
        // of 50.
        amount.setText("300");
        assertEquals(View.VISIBLE, create.findViewById(R.id.tv_create_multi_red_envelopes_beyond).getVisibility());
        assertFalse(create.findViewById(R.id.btn_create_multi_red_envelopes_commit).isEnabled());
        // Eight for a single packet shows 8.00. Paying it from balance leaves 50 - 8 = 42, which
        // is checked below.
        amount.setText("8");
        assertEquals("8.00", ((TextView) create.findViewById(R.id.tv_create_multi_red_envelopes_display_amount)).getText().toString());
        create.findViewById(R.id.btn_create_multi_red_envelopes_commit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.rl_dialog_payment_way_balance).performClick();
        // The screen finishes once payment succeeds, and the wait allows up to 10000 ms.
        assertTrue(TestSupport.runUntil(create::isFinishing, 10000));
        assertEquals(42.0, Records.byId("users", sender).getDoubleValue("userMoney"), 0.001);

        // the room's other member receives the envelope message from its sender
        Kaihei.use(grabber);
        // The envelope arrives in the room's conversation as its last message.
        EMMessage posted = EMClient.getInstance().chatManager().getConversation(room).getLastMessage();
        // Style 1001 marks the message as a red envelope. Its remark attribute is JSON whose
        // unicode field names the packet to grab.
        assertEquals(1001, posted.getIntAttribute("style", 0));
        String unicode = JSON.parseObject(posted.getStringAttribute("remark", null)).getString("unicode");
        Fragment chat = grab(unicode, room);
        // The single child of the chat fragment is expected to be the success dialog, showing the
        // sender's nickname.
        RedEnvelopesSuccessDialogFragment success = (RedEnvelopesSuccessDialogFragment) only(chat);
        assertEquals("发红包的", ((TextView) success.getDialog().findViewById(R.id.tv_red_envelopes_success_dialog_nickname)).getText().toString());
        success.getDialog().findViewById(R.id.iv_red_envelopes_success_dialog_open).performClick();
        // Opening starts the detail activity. nextStarted returns that intent, and the test
        // launches it itself.
        Intent next = TestSupport.nextStarted(10000);
        assertEquals(RedEnvelopesDetailActivity.class.getName(), next.getComponent().getClassName());
        BaseActivity detail = (BaseActivity) TestSupport.launch(next);
        assertTrue(TestSupport.runUntil(() -> TestSupport.screen(detail).contains("抢红包的"), 10000));
        // The one packet held the full 8, so the detail shows 8.00 against the grabber.
        assertTrue(TestSupport.screen(detail).contains("8.00元"));

        // A new user logs in and grabs the same packet. Its only share is taken, so the fail
        // dialog shows instead.
        TestSupport.loginWithProfile("13900001553", "secret1", "来晚的");
        RedEnvelopesFailDialogFragment gone = (RedEnvelopesFailDialogFragment) only(grab(unicode, room));
        assertEquals("手慢了，红包派完了", ((TextView) gone.getDialog().findViewById(R.id.tv_red_envelopes_fail_dialog_hint)).getText().toString());
    }

    @Test
    @Config(qualifiers = "de")
    public void asksForTheShownTotalToTheCentWhereCommasMarkDecimals() {
        TestSupport.loginWithProfile("13900001554", "secret1", "发小红包的");
        FragmentActivity create = (FragmentActivity) TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), CreateMultiRedEnvelopesActivity.class)
                .putExtra(CreateMultiRedEnvelopesActivity.ARGUMENT_RECEIVE_TYPE, CreateMultiRedEnvelopesActivity.RECEIVE_TYPE_OLD_PEIWAN_ROOM)
                .putExtra(CreateMultiRedEnvelopesActivity.ARGUMENT_RECEIVE_ID, "room_2_10")
                .putExtra(CreateMultiRedEnvelopesActivity.ARGUMENT_MEMBER_COUNT, "3"));
        ((EditText) create.findViewById(R.id.et_create_multi_red_envelopes_number)).setText("1");
        ((EditText) create.findViewById(R.id.et_create_multi_red_envelopes_amount)).setText("2.10");
        create.findViewById(R.id.btn_create_multi_red_envelopes_commit).performClick();
        // On the Alipay path, the check is the stored packet record rather than the screen
        // finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_payment_way_alipay).performClick();
        // The packet is found by placeKey, which holds the receive id passed in the intent.
        assertTrue(TestSupport.runUntil(() -> Records.first("redPackets", "placeKey", "room_2_10") != null, 10000));
        assertEquals(210, Records.first("redPackets", "placeKey", "room_2_10").getIntValue("amount"));
    }

    /** Grabs the packet as the group chat does, from a fragment of a screen; returns that fragment. */
    private static Fragment grab(String unicode, String room) {
        // This activity is used here only to own a fragment manager.
        BaseActivity host = (BaseActivity) TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringInstructionActivity.class));
        Fragment chat = new Fragment();
        // commitNow attaches the fragment at once, so its child fragment manager is usable on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(chat, "chat").commitNow();
        new RedEnvelopesUtil(host).grabRedEnvelopes(unicode, "4", room, chat.getChildFragmentManager());
        // The grab answers asynchronously. The wait ends as soon as any child fragment, success or
        // fail dialog, is attached.
        TestSupport.runUntil(() -> !chat.getChildFragmentManager().getFragments().isEmpty(), 10000);
        return chat;
    }

    private static Fragment only(Fragment chat) {
        // Exactly one dialog must be attached; the single child is then returned for the caller to
        // cast.
        assertEquals(1, chat.getChildFragmentManager().getFragments().size());
        return chat.getChildFragmentManager().getFragments().get(0);
    }
}
