/*
 * Drives the sparring order flow in Robolectric as a buyer would. A partner is registered with
 * Peiwan.partner and a buyer signs in. The confirm, waiting, main and payment screens are then
 * launched one after another, each from the intent the previous step started. Checks read both the
 * views and backend answers fetched with Peiwan.post. The screens act for the user signed in last,
 * or the one made current again by Peiwan.use, so the order of sign-ins inside each test matters.
 */
package wang.kaihei.app.ui.peiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.PaymentActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.server.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class InvitationConfirmActivityTest {

    /**
     * A single base sub-service priced 2000, which the service screen shows as 20.00; the first
     * test's 40.00元 total is twice that amount.
     */
    private static final String SERVICES = "[{\"subServiceId\":2011,\"subServiceName\":\"陪玩开黑\",\"unitPrice\":2000,\"isBase\":1}]";
    /** 大神陪练 at 钻石 (level 5): 15.00 + 7.50 an hour. */
    private static final String MASTER = "[{\"subServiceId\":2041,\"subServiceName\":\"陪练一局\",\"unitPrice\":1500,\"isBase\":1},"
            + "{\"subServiceId\":2042,\"subServiceName\":\"复盘讲解\",\"unitPrice\":750,\"isBase\":0}]";

    /**
     * JUnit runs this before each test in the class, so every test begins right after
     * BackendStandIn.reset instead of after the previous test's calls.
     */
    @Before
    public void freshBackend() {
        BackendStandIn.reset();
    }

    /**
     * A buyer opens the confirm screen for game 2, service 1 with one matching partner registered.
     * Submitting must start WaittingAcceptOrderActivity, which reports that one partner received
     * the order. The order id it carries must appear among the buyer's current orders.
     */
    @Test
    public void invitationReachesPartnersAndWaits() {
        Peiwan.partner("13600000201", "2", "1");
        TestSupport.loginWithProfile("13600000202", "secret", "老板");
        // Requested as the buyer with mentorType 1 for game 2; only its credit field is used,
        // passed on as PARAM_CREDIT so tv_credit can be checked against it.
        JSONObject info = JSON.parseObject(Peiwan.post("/v13/game/gameserviceinfo", "mentorType", "1", "gameId", "2"));
        // Peiwan.open puts Integer values in as int extras and all others as strings, so
        // PARAM_UNTI_PRICE arrives as an int while the ids and names are strings.
        Activity confirm = Peiwan.open(InvitationConfirmActivity.class, "PARAM_TYPE", "1", "PARAM_UNI", "元/小时",
                "PARAM_UNTI_PRICE", 2000, "PARAM_GAME_ID", "2", "PARAM_GAME_NAME", "王者荣耀", "PARAM_REGION_ID", "2",
                "PARAM_REGION_NAME", "QQ区", "PARAM_SERVICE_ID", "1", "PARAM_SERVICE_LIST", SERVICES,
                "PARAM_CREDIT", info.getString("credit"));
        assertTrue(Peiwan.text(confirm, R.id.tv_credit).startsWith("信用分100"));
        assertEquals("开始约单", Peiwan.text(confirm, R.id.submit));
        // 40.00元 equals 2 × 20.00, built from the unit price 2000 passed in PARAM_UNTI_PRICE.
        assertEquals("40.00元", Peiwan.text(confirm, R.id.text_total_money));

        confirm.findViewById(R.id.submit).performClick();
        // Waits up to 5000 ms for the intent the submit starts; its PARAM_ORDER_ID is what the
        // readcurrent check below looks for.
        Intent waiting = TestSupport.nextStarted(5000);
        assertEquals(WaittingAcceptOrderActivity.class.getName(), waiting.getComponent().getClassName());
        Activity wait = TestSupport.launch(waiting);
        assertEquals("您的订单已推送给1位陪练，等待陪练接单。", Peiwan.text(wait, R.id.text_receive_number));
        assertTrue(Peiwan.post("/v12/order/readcurrent").contains(waiting.getStringExtra("PARAM_ORDER_ID")));
    }

    @Test
    public void chatInvitationFromTheMainScreenReachesAChatPartnerAndIsShownAgain() {
        LoginDataModel partner = Peiwan.partner("13600000205", "5", "2");
        LoginDataModel boss = TestSupport.loginWithProfile("13600000206", "secret", "老板");
        Activity main = Peiwan.open(MainActivity.class);
        // Drops whatever MainActivity started on launch, so the next nextStarted returns the
        // screen opened by the tap.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.bottombar_invite).performClick();
        Peiwan.tap(main, "妹子聊天");
        Intent service = TestSupport.nextStarted(5000);
        assertEquals(SparringChooseServiceActivity.class.getName(), service.getComponent().getClassName());
        TestSupport.launch(service).findViewById(R.id.tv_choose).performClick();
        Activity confirm = TestSupport.launch(TestSupport.nextStarted(5000));
        // The receive count appears only after the screen loads, so the check polls for up to 5000
        // ms until it reads 1.
        assertTrue(TestSupport.runUntil(() -> "1".equals(Peiwan.text(confirm, R.id.text_receive_number)), 5000));
        assertEquals("位陪练即将收到订单！", Peiwan.text(confirm, R.id.text_receive_tip));
        confirm.findViewById(R.id.submit).performClick();
        Activity wait = TestSupport.launch(TestSupport.nextStarted(5000));
        assertEquals("您的订单已推送给1位陪练，等待陪练接单。", Peiwan.text(wait, R.id.text_receive_number));
        // the waiting screen sends on the chat type (3) it got with the order, in its requests and to the choice
        assertEquals("3", wait.getIntent().getStringExtra(WaittingAcceptOrderActivity.PARAM_MENTOR_TYPE));

        main.findViewById(R.id.bottombar_invite).performClick();
        Peiwan.tap(main, "妹子聊天");
        // The earlier order is still waiting, so the same entry now gives this toast instead of
        // starting a new service screen.
        assertEquals("您有正在约的订单", ShadowToast.getTextOfLatestToast());

        // the order still waits: once a partner takes it, the boss's main screen shows the accept panel
        Peiwan.use(partner);
        Activity accept = Peiwan.open(AcceptOrderActivity.class, "PARAM_ORDER_ID", wait.getIntent().getStringExtra("PARAM_ORDER_ID"));
        accept.findViewById(R.id.text_action_button).performClick();
        // Lets the accept request finish before the buyer is made current again; otherwise the
        // main screen could load before the acceptance exists.
        TestSupport.run(1000);
        Peiwan.use(boss);
        Activity back = Peiwan.open(MainActivity.class);
        // The accept panel fills in after MainActivity loads, so its text is polled for up to 5000
        // ms before the count is read.
        assertTrue(TestSupport.runUntil(() -> TestSupport.screen(back).contains("人已接单"), 5000));
        assertEquals("1", Peiwan.text(back, R.id.tv_accept_number));
    }

    @Test
    public void directInvitationPaidThroughThirdPartyStaysUnpaid() {
        LoginDataModel partner = Peiwan.partner("13600000203", "2", "4");
        TestSupport.loginWithProfile("13600000204", "secret", "老板");
        Activity pay = Peiwan.open(ThirdPartPayActivity.class, "PARAM_SUBSERVICEID", 1,
                "PARAM_SINGLE_ID", partner.basicInfo.userId, "PARAM_PAY_CHANNEL", "alipay", "PARAM_SERVICE_TYPE", "4",
                "PARAM_LEVEL_ID", "5", "PARAM_START_TIME", "2030-01-01 20:00:00", "PARAM_DURATION", "1",
                "PARAM_SERVICE_LIST", MASTER);
        Intent payment = TestSupport.nextStarted(5000);
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertTrue(payment.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("\"amount\":2250"));

        // setup() takes the provider through its lifecycle, so its result code and result intent
        // exist when they are read on the next line.
        Activity provider = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        shadowOf(pay).receiveResult(payment, shadowOf(provider).getResultCode(), shadowOf(provider).getResultIntent());
        // Gives the pay screen 300 ms to handle the result before its layout visibility is
        // checked.
        TestSupport.run(300);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_pay_failed).getVisibility());
        assertTrue(Peiwan.post("/api/v9/order/list").contains("待支付"));
    }

    @Test
    public void masterOrderHandsTheShownTotalToPayment() {
        TestSupport.loginWithProfile("13600000241", "secret", "老板");
        Activity confirm = Peiwan.open(InvitationConfirmActivity.class, "PARAM_MASTER", 1, "PARAM_UNTI_PRICE", 2250,
                "PARAM_SUBSERVICEID", 1, "PARAM_SERVICE_LIST", MASTER);
        assertEquals("22.50元", Peiwan.text(confirm, R.id.text_total_money));
        confirm.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_payment_way_alipay).performClick();
        assertEquals(2250L, TestSupport.nextStarted(5000).getLongExtra("PARAM_MONEY", 0));
    }

    @Test
    public void waitingOrderWhoseTimeRunsOutShowsItExpired() {
        TestSupport.loginWithProfile("13600000242", "secret", "老板");
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 15 * 60 * 1000));
        String orderId = JSON.parseObject(Peiwan.post("/v13/order/create", "subServiceId[0]", "2011", "duration", "2",
                "startTime", start, "channel", "", "payType", "1")).getString("orderId");
        Peiwan.open(WaittingAcceptOrderActivity.class, "PARAM_ORDER_ID", orderId, "PARAM_GAME_ID", "2",
                "PARAM_SERVICE_TYPE", "1", "PARAM_MENTOR_TYPE", "1");
        // Advances Robolectric's main-looper clock and runs the tasks that come due within those
        // 16 minutes, so the test does not wait in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        assertEquals("您的订单已过期", message.getText().toString());
    }
}
