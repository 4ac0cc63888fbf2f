/*
 * Walks orders created by a boss through partners taking them and the boss choosing one. The first
 * test follows the order from the partner's order helper conversation to taking it. It then signs
 * in as the boss, opens the taken order from the main screen's invite tab, chooses the partner and
 * pays through the alipay row, and finally checks the message the partner receives. The second
 * test opens the accept and choose screens directly and checks the charge handed to the payment
 * activity; the third checks that a partner cannot take an order they created. Each switch of user
 * goes through Peiwan.use before the next screen opens.
 */
package wang.kaihei.app.ui.peiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLocalServer;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.order.OrderHelperActivity;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class AcceptOrderActivityTest {

    @Test
    public void partnerTakesInvitationAndBossChoosesThem() {
        // Resets the local chat server so that the helper conversation checked at the end starts
        // without earlier tests' messages.
        EMLocalServer.get().reset();
        LoginDataModel partner = Peiwan.partner("13600000301", "2", "1");
        LoginDataModel boss = TestSupport.loginWithProfile("13600000302", "secret", "老板");
        // The boss, signed in last, creates the order; the pairs after the path are posted as form
        // fields, here one sub service for two hours.
        String orderId = JSON.parseObject(Peiwan.post("/v13/order/create", "subServiceId[0]", "2011",
                "startTime", "2030-01-01 20:00:00", "duration", "2", "payType", "1", "channel", "")).getString("orderId");

        // pushed to the partner: 消息 → 订单小助手 lists it, and its row opens it
        Peiwan.use(partner);
        // Goes through the message tab as a user would and returns the intent the conversation row
        // starts.
        Intent helperIntent = Peiwan.openConversation("订单小助手");
        assertEquals(OrderHelperActivity.class.getName(), helperIntent.getComponent().getClassName());
        Activity helper = TestSupport.launch(helperIntent);
        RecyclerView list = helper.findViewById(R.id.recyclerview);
        TestSupport.runUntil(() -> list.getAdapter().getItemCount() > 0, 5000);
        // Before anyone takes it, the order is listed as 待抢单.
        assertTrue(TestSupport.screen(helper).contains("待抢单"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = TestSupport.nextStarted(2000);
        assertEquals(orderId, open.getStringExtra("PARAM_ORDER_ID"));
        Activity accept = TestSupport.launch(open);
        assertEquals("¥40", Peiwan.text(accept, R.id.text_price));
        assertEquals("立即抢单", Peiwan.text(accept, R.id.text_action_button));
        accept.findViewById(R.id.text_action_button).performClick();
        // The take request needs time before the result text is read.
        TestSupport.run(1000);
        assertEquals("抢单成功", Peiwan.text(accept, R.id.text_accept_result));
        // After a successful take, the same button closes the screen.
        accept.findViewById(R.id.text_action_button).performClick();
        TestSupport.run(500);
        assertTrue(accept.isFinishing());

        // the boss, with 10 元 of the 40 元, finds the taken order under the invite button; its panel opens the choice
        Peiwan.use(boss);
        // Sets the boss's balance directly in the backend's user record, below the ¥40 price, and
        // reloads the app's copy so the payment dialog sees it.
        Records.first("users", "phoneNumber", "13600000302").put("userMoney", 10.0);
        TestSupport.reloadMyUserInfo();
        Activity main = Peiwan.open(MainActivity.class);
        main.findViewById(R.id.bottombar_invite).performClick();
        Peiwan.tap(main, "妹子陪玩");
        // Clears the activities started so far, so the next started intent is the one from the
        // accept panel.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.layout_accept_panel).performClick();
        Activity choose = TestSupport.launch(TestSupport.nextStarted(5000));
        assertTrue(TestSupport.screen(choose).contains("陪练0301"));
        Peiwan.tap(choose, "选他");
        choose.findViewById(R.id.text_confirm_choose).performClick();
        TestSupport.run(300);
        // With 10 in the balance against 40 due, the balance payment row is hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_payment_way_balance).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_payment_way_alipay).performClick();
        Intent pay = TestSupport.nextStarted(5000);
        assertEquals(ThirdPartPayActivity.class.getName(), pay.getComponent().getClassName());
        // The alipay row starts ThirdPartPayActivity for the chosen order.
        assertEquals(orderId, pay.getStringExtra("PARAM_ORDERID"));

        // the chosen partner hears of it from the order helper
        Peiwan.use(partner);
        Peiwan.openConversation("订单小助手");
        // Reads the last message of conversation "-7" after the partner has opened the helper
        // conversation.
        EMMessage chosen = EMClient.getInstance().chatManager().getConversation("-7").getLastMessage();
        assertTrue(((EMTextMessageBody) chosen.getBody()).getMessage().startsWith("老板 选择了你"));
    }

    @Test
    public void bossChoosesTheMasterWhoTookTheOrderAndPaysItsTotal() {
        LoginDataModel partner = Peiwan.partner("13600000304", "2", "4");
        LoginDataModel boss = TestSupport.loginWithProfile("13600000305", "secret", "老板");
        // This order has two sub services and a level, for one hour.
        String orderId = JSON.parseObject(Peiwan.post("/v13/order/create", "subServiceId[0]", "2041", "subServiceId[1]", "2042",
                "levelId", "5", "startTime", "2030-01-01 20:00:00", "duration", "1", "payType", "1")).getString("orderId");
        Peiwan.use(partner);
        // Opens the accept screen directly with the order id instead of going through the helper
        // list.
        Activity accept = Peiwan.open(AcceptOrderActivity.class, "PARAM_ORDER_ID", orderId);
        accept.findViewById(R.id.text_action_button).performClick();
        TestSupport.run(1000);
        assertEquals("抢单成功", Peiwan.text(accept, R.id.text_accept_result));

        Peiwan.use(boss);
        Activity choose = Peiwan.open(SparringChooseActivity.class, "PARAM_ORDER_ID", orderId);
        assertTrue(TestSupport.screen(choose).contains("陪练0304"));
        Peiwan.tap(choose, "选他");
        choose.findViewById(R.id.text_confirm_choose).performClick();
        TestSupport.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_payment_way_alipay).performClick();
        // ThirdPartPayActivity is launched so that it starts the payment activity whose intent is
        // read next.
        TestSupport.launch(TestSupport.nextStarted(5000));
        Intent payment = TestSupport.nextStarted(5000);
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The charge JSON in the extra must carry the order's total as amount 2250.
        assertTrue(payment.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("\"amount\":2250"));
    }

    @Test
    public void takingOwnOrderShowsTheReason() {
        Peiwan.partner("13600000303", "2", "1");
        String orderId = JSON.parseObject(Peiwan.post("/v13/order/create", "subServiceId[0]", "2011",
                "startTime", "2030-01-01 20:00:00", "duration", "1", "payType", "1")).getString("orderId");
        // Opening the accept screen on one's own order shows the reason as a toast.
        Peiwan.open(AcceptOrderActivity.class, "PARAM_ORDER_ID", orderId);
        assertEquals("不能接自己的订单", ShadowToast.getTextOfLatestToast());
    }
}
