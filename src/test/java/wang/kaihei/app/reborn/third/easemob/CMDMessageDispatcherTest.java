/*
 * Delivers IM messages through EMLocalServer and checks how CMD messages are dispatched and what
 * the message tab then shows. Two plain texts from the partner arrive first, and then a refund is
 * agreed so the refund helper posts its notice. A CMD with action 99 must be stored in the
 * partner's conversation as a chat message. A CMD with action 100 and type 101 must reach EventBus
 * subscribers as a UserJoinChatRoomEvent. Finally MainActivity's message tab must list the partner
 * conversation with its unread count and the refund helper's entry.
 */
package wang.kaihei.app.reborn.third.easemob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocalServer;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.chat.ChatFixtures;
import wang.kaihei.app.event.UserJoinChatRoomEvent;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.order.OrderFixtures;
import wang.kaihei.server.OrderApi;

@RunWith(RobolectricTestRunner.class)
public class CMDMessageDispatcherTest {

    /**
     * Set by onEvent while this test is registered on the default EventBus; it stays null if no
     * join event arrives.
     */
    private UserJoinChatRoomEvent joined;

    /**
     * greenrobot EventBus dispatches to public methods named onEvent, so this method must keep
     * that name and stay public.
     */
    public void onEvent(UserJoinChatRoomEvent event) {
        joined = event;
    }

    /**
     * Builds a CMD message whose body is the action string, addressed from one user id to another.
     */
    private static EMMessage cmd(String from, String to, String action) {
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new EMCmdMessageBody(action));
        cmd.setFrom(from);
        cmd.setTo(to);
        return cmd;
    }

    @Test
    public void cmdMessagesReachTheirHandlersAndTheListCountsUnread() {
        ChatFixtures f = new ChatFixtures("139175000");
        String partner = f.partner.basicInfo.userId;
        String me = f.me.basicInfo.userId;
        // Each text is delivered as coming from the partner, so each counts as one unread message
        // in that conversation.
        for (String text : new String[]{"在吗", "晚上一起开黑"}) {
            EMMessage m = EMMessage.createTxtSendMessage(text, me);
            m.setFrom(partner);
            m.setAttribute("nickName", "小美");
            EMLocalServer.get().deliver(m);
        }
        // the refund helper tells the buyer that the partner agreed
        String orderId = f.orders.placeOrder();
        OrderApi.paid(orderId);
        // A refundPrice of 6000 appears on the tab below as ¥60, so the amount is sent in
        // hundredths.
        String refundId = TestSupport.post("/v13/refund/apply", "orderId", orderId, "mentorId", partner,
                "phone", "13917500002", "refundPrice", "6000", "reason", "[{\"id\":1,\"content\":\"陪玩未上线\"}]");
        OrderFixtures.use(f.partner);
        TestSupport.post("/v13/refund/agree", "refundId", refundId);
        OrderFixtures.use(f.me);
        // a notice (action 99) is kept as a chat message from its sender
        EMMessage notice = cmd(partner, me, "99");
        notice.setAttribute("msg", "小美赞了你的技术");
        notice.setAttribute("nickName", "小美");
        EMLocalServer.get().deliver(notice);
        // a room change (action 100, type 101) becomes an event
        EventBus.getDefault().register(this);
        EMMessage join = cmd(partner, me, "100");
        join.setAttribute("type", 101);
        join.setAttribute("userId", partner);
        join.setAttribute("avatar", "");
        join.setAttribute("roomId", "room7");
        EMLocalServer.get().deliver(join);
        TestSupport.run(300);
        EventBus.getDefault().unregister(this);
        assertEquals("room7", joined.getRoomId());

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(partner);
        assertEquals("小美赞了你的技术", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        // Three unread: the two texts plus the stored notice; the join CMD adds no message.
        assertEquals(3, conversation.getUnreadMsgCount());

        // the message tab lists the conversation with its unread count
        Activity main = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.bottombar_xiaoxi).performClick();
        TestSupport.run(500);
        String screen = TestSupport.screen(main);
        // The unread count is matched as the quoted text "3" in the screen dump.
        assertTrue(screen, screen.contains("小美赞了你的技术") && screen.contains("\"3\"")
                && screen.contains("退款小助手") && screen.contains("陪练已同意退款，¥60已退回你的余额"));
    }
}
