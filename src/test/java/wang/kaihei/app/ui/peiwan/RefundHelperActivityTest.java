/*
 * Follows one refund from both sides. The buyer orders from the partner, OrderApi marks the order
 * paid, and the buyer applies for a ¥40 refund. The buyer sees it under review; the partner
 * reaches it from the 退款小助手 conversation and refuses it. The buyer then reads the refusal in that
 * same conversation and escalates to customer service. EMLocalServer.reset runs before anyone
 * signs in.
 */
package wang.kaihei.app.ui.peiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMLocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.server.BackendStandIn;
import wang.kaihei.server.OrderApi;

@RunWith(RobolectricTestRunner.class)
public class RefundHelperActivityTest {

    @Test
    public void refundIsListedRefusedAndHandedToCustomerService() {
        EMLocalServer.get().reset();
        LoginDataModel partner = Peiwan.partner("13600000801", "2", "1");
        LoginDataModel boss = TestSupport.loginWithProfile("13600000802", "secret", "老板");
        // The order goes straight to this partner for game 2, service 1; only the orderId is kept
        // from the answer.
        String orderId = JSON.parseObject(Peiwan.post("/api/v9/order/tosingle", "userId", partner.basicInfo.userId,
                "duration", "2", "totalPrice", "40", "channel", "alipay", "startTime", "2030-01-01 20:00:00",
                "gameId", "2", "serviceType", "1")).getString("orderId");
        OrderApi.paid(orderId);
        // refundPrice 4000 appears as ¥40 in the conversation messages checked below.
        Peiwan.post("/v13/refund/apply", "orderId", orderId, "mentorId", partner.basicInfo.userId,
                "phone", "13600000802", "refundPrice", "4000", "reason", "[{\"id\":1,\"content\":\"陪玩未上线\"}]");

        // Opened for this order and partner, the helper lists the refund as 退款审核中. Tapping it
        // starts RefundInfoActivity, and the refundId in that intent is later compared with the
        // one the chat message opens.
        Activity helper = Peiwan.open(RefundHelperActivity.class, "ORDER_ID", orderId, "MENTOR_ID", partner.basicInfo.userId);
        assertTrue(TestSupport.screen(helper).contains("退款审核中"));
        Peiwan.tap(helper, "退款审核中");
        Intent info = TestSupport.nextStarted(5000);
        assertEquals(RefundInfoActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(TestSupport.screen(TestSupport.launch(info)).contains("撤销申请"));

        // the partner hears of it from 消息 → 退款小助手 and answers from its message
        Peiwan.use(partner);
        // openConversation ends the previous chat session and opens the main screen as the
        // partner, so this conversation belongs to the partner.
        Activity refundChat = TestSupport.launch(Peiwan.openConversation("退款小助手"));
        TestSupport.run(1000); // the message's row takes no tap within a second of the last one (CheckDoubleClick)
        Peiwan.tap(refundChat, "老板 申请退款¥40，请在48小时内处理");
        Intent fromMessage = TestSupport.nextStarted(3000);
        assertEquals(RefundInfoActivity.class.getName(), fromMessage.getComponent().getClassName());
        assertEquals(info.getStringExtra("refundId"), fromMessage.getStringExtra("refundId"));
        Activity partnerView = TestSupport.launch(fromMessage);
        Peiwan.tap(partnerView, "拒绝退款");
        // After the refusal, the partner's own refund screen changes to 陪练拒绝退款.
        assertTrue(TestSupport.screen(partnerView).contains("陪练拒绝退款"));

        // the buyer hears the answer there
        Peiwan.use(boss);
        String answer = TestSupport.screen(TestSupport.launch(Peiwan.openConversation("退款小助手")));
        // The buyer's conversation must carry the refusal and the hint to ask for customer
        // service.
        assertTrue(answer, answer.contains("陪练拒绝了你¥40的退款申请，可申请客服介入"));
        // info is launched afresh each time, so the second launch shows the state after the
        // escalation rather than the screen that was tapped.
        Peiwan.tap(TestSupport.launch(info), "申请客服介入");
        assertTrue(TestSupport.screen(TestSupport.launch(info)).contains("客服介入处理中"));
        // from the refund chat ("-8" → 查看全部): no order, the user's refunds
        assertTrue(TestSupport.screen(Peiwan.open(RefundHelperActivity.class, "userId", "-8")).contains("客服介入处理中"));
    }
}
