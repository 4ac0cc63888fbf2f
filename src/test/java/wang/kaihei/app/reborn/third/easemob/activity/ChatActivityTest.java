/*
 * Drives ChatActivity for a single chat through its real views and through IM messages injected
 * via EMLocalServer. The first test types and sends a text, picks a picture by feeding a gallery
 * result back, and starts and hangs up a voice call. Other tests invite the partner to the user's
 * own group before and after one exists, and check that a kick from an unrelated room leaves the
 * chat open. The rest check how a greet card and sent praise or thanks messages are shown.
 * openChat, sent and invite are shared by the tests, and invite drives the confirmation dialog.
 */
package wang.kaihei.app.reborn.third.easemob.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocalServer;
import com.hyphenate.chat.EMMessage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.chat.ChatFixtures;
import wang.kaihei.app.event.SendInviteGirlGroupEvent;
import wang.kaihei.app.reborn.view.kaihei.Kaihei;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * A depth-first search of the view tree that returns the first EditText found, or null if none
     * exists.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void singleChatSendsTextAndPictureThenCallsThePartner() throws Exception {
        // Each test passes its own number prefix to ChatFixtures.
        ChatFixtures f = new ChatFixtures("139174000");
        // the user allowed pictures (storage and camera)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        String partnerId = f.partner.basicInfo.userId;
        // as the partner's homepage opens the chat
        Activity chat = openChat(partnerId);
        // All the buttons used below are found by their label text inside this input menu.
        View input = chat.findViewById(R.id.input_menu);
        editText(input).setText("你好，约吗");
        ChatFixtures.withText(input, "发送").performClick();
        ChatFixtures.withText(input, "+").performClick();
        ((View) ChatFixtures.withText(input, "相册").getParent()).performClick();
        // The gallery intent is captured so the result can be returned for that same request.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        File picture = new File(chat.getCacheDir(), "me.jpg");
        // A real 40×40 JPEG is written to the cache, so the returned Uri points to a readable
        // file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestSupport.run(300);

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(partnerId);
        // Two messages, the text and the image, with the image last because it was sent after the
        // text.
        assertEquals(2, conversation.getAllMsgCount());
        assertEquals(EMMessage.Type.IMAGE, conversation.getLastMessage().getType());
        String screen = TestSupport.screen(chat);
        assertTrue(screen, screen.contains("你好，约吗") && screen.contains("[图片]"));

        // the "+" panel is still open
        ((View) ChatFixtures.withText(input, "语音通话").getParent()).performClick();
        // Waits up to 3000 ms for the voice call activity to start.
        Intent call = TestSupport.nextStarted(3000);
        assertEquals(VoiceCallActivity.class.getName(), call.getComponent().getClassName());
        Activity voice = TestSupport.launch(call);
        String callScreen = TestSupport.screen(voice);
        // The call screen names the partner by id, not by nickname, and shows the waiting text.
        assertTrue(callScreen, callScreen.contains("与 " + partnerId + " 语音通话") && callScreen.contains("等待对方加入"));
        ChatFixtures.withText(voice.getWindow().getDecorView(), "挂断").performClick();
        // Hanging up finishes the call activity.
        assertTrue(voice.isFinishing());
    }

    @Test
    public void invitesThePeerToTheOwnPartnerGroupOnceThereIsOne() {
        ChatFixtures f = new ChatFixtures("139174100");
        String partnerId = f.partner.basicInfo.userId;
        openChat(partnerId);
        invite(partnerId);
        // Confirming the invite without an own group opens another dialog, whose title is read
        // here.
        assertEquals("您还未创建自己的后宫团", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());

        // Creates the user's group through the API, so the second invite can go through.
        Kaihei.post("/api/v8/palace/createedit", "palacetitle", "阿强的后宫", "description", "每晚开黑", "gameid", "1");
        invite(partnerId);
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(partnerId).getLastMessage();
        // The invite is sent as a chat message with style 1101; 0 is only the fallback used when
        // the attribute is missing.
        assertEquals(1101, sent.getIntAttribute("style", 0));
        // The bizId in the message's gotoInfo JSON must equal the id of the stored group record
        // with that title.
        assertEquals(Records.first("palaces", "palacetitle", "阿强的后宫").getString("id"),
                JSON.parseObject(sent.getStringAttribute("gotoInfo", null)).getString("bizId"));
    }

    @Test
    public void aKickFromAnotherRoomLeavesThisChatOpen() {
        ChatFixtures f = new ChatFixtures("151000000");
        String partnerId = f.partner.basicInfo.userId;
        Activity chat = openChat(partnerId);
        // a room's owner kicks the user out of his room, as EasyChatUtils.sendRemoveRoomCMDMessage tells him
        EMMessage kick = EMMessage.createSendMessage(EMMessage.Type.CMD);
        kick.addBody(new EMCmdMessageBody("100"));
        kick.setFrom("9001");
        kick.setTo(f.me.basicInfo.userId);
        kick.setAttribute("type", 104);
        kick.setAttribute("roomId", "room7");
        EMLocalServer.get().deliver(kick);
        // Runs the looper for 300 ms so any handling of the kick has taken effect before the
        // check.
        TestSupport.run(300);
        assertFalse(chat.isFinishing());
    }

    @Test
    public void tappedGreetCardIsMarkedClicked() {
        ChatFixtures f = new ChatFixtures("152000000");
        String partnerId = f.partner.basicInfo.userId;
        EMMessage greet = EMMessage.createTxtSendMessage("打招呼", f.me.basicInfo.userId);
        greet.setFrom(partnerId);
        greet.setAttribute("style", 1300);
        greet.setAttribute("remark", "{\"name\":\"小美\",\"text\":\"一起开黑吗\"}");
        // The greet is stored before the chat opens, so it is among the messages the chat loads.
        EMLocalServer.get().serverMessage(greet);
        Activity chat = openChat(partnerId);
        ((View) ChatFixtures.withText(chat.getWindow().getDecorView(), "一起开黑吗").getParent()).performClick();
        EMMessage shown = EMClient.getInstance().chatManager().getConversation(partnerId).getLastMessage();
        // The flag is written on the stored message; false is the default when the attribute is
        // missing.
        assertTrue(shown.getBooleanAttribute("HAS_MESSAGE_CLICKED", false));
    }

    @Test
    public void sentPraiseThanksShowsOnlyTheThanks() {
        ChatFixtures f = new ChatFixtures("152000001");
        // Style 202 with a charm value of 5 in the remark must be shown as "+5".
        EMMessage thanks = sent(f, "感谢", 202, "{\"charmvalue\":\"5\"}");
        thanks.setAttribute("nickName", "阿强");
        EMLocalServer.get().serverMessage(thanks);
        String screen = TestSupport.screen(openChat(f.partner.basicInfo.userId));
        // The view must show the charm gain and not the thanks prompt text.
        assertTrue(screen, screen.contains("+5") && !screen.contains("表示感谢"));
    }

    @Test
    public void sentPraiseShowsOnlyThePraise() {
        ChatFixtures f = new ChatFixtures("152000002");
        // Style 201 must show the label name from the remark and no details link.
        EMLocalServer.get().serverMessage(sent(f, "赞扬", 201, "{\"labelname\":\"技术好\",\"labelvalue\":\"1\",\"charmvalue\":\"5\"}"));
        String screen = TestSupport.screen(openChat(f.partner.basicInfo.userId));
        assertTrue(screen, screen.contains("技术好") && !screen.contains("查看详情"));
    }

    /** The single chat with the partner, as the partner's homepage opens it. */
    private static Activity openChat(String partnerId) {
        // chatType 1 opens a single chat; the nickname extra is the name shown for the partner.
        return TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", partnerId).putExtra("chatType", 1).putExtra("userNickName", "小美"));
    }

    /** A message of the given style that the user has sent to the partner. */
    private static EMMessage sent(ChatFixtures f, String text, int style, String remark) {
        // Addressed to the partner and marked as sent by the user.
        EMMessage message = EMMessage.createTxtSendMessage(text, f.partner.basicInfo.userId);
        message.setFrom(f.me.basicInfo.userId);
        message.setAttribute("style", style);
        message.setAttribute("remark", remark);
        return message;
    }

    /** The recommend row's invite button (RecommendInviteChatRow), then 邀请 in the confirmation. */
    private static void invite(String userId) {
        SendInviteGirlGroupEvent event = new SendInviteGirlGroupEvent();
        event.userId = userId;
        // Posting the event replaces a tap on the row's invite button; the chat then shows its
        // confirmation dialog.
        EventBus.getDefault().post(event);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();
        // Runs the looper for 1000 ms so the follow-up request, and any resulting dialog or
        // message, completes before the caller checks.
        TestSupport.run(1000);
    }
}
