/*
 * Opens the order detail screen for an unpaid and a paid order made by the fixtures and checks
 * what each offers. The unpaid one is cancelled through the title bar action and its confirm
 * dialog, after which the status and the hidden action are checked. The paid one opens the
 * evaluation screen with the order and partner ids. Both tests share open, which waits for the
 * status text before any check.
 */
package wang.kaihei.app.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.server.OrderApi;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * Launches with the order id and returns only after the status text is filled, since the rest
     * of the screen is read right after.
     */
    private static Activity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        Activity detail = TestSupport.launch(intent.putExtra(OrderDetailActivity.PARAM_ORDER_ID, orderId));
        TextView status = detail.findViewById(R.id.text_order_status);
        TestSupport.runUntil(() -> status.getText().length() > 0, 10000);
        return detail;
    }

    @Test
    public void unpaidOrderCanBeCancelled() {
        OrderFixtures f = new OrderFixtures("139162000");
        // Game "5" with service "2" is the 语音陪聊 service the screen must name.
        String orderId = f.placeOrder("5", "2");
        Activity detail = open(orderId);
        String screen = TestSupport.screen(detail);
        assertTrue(screen, screen.contains("待支付") && screen.contains("未支付") && screen.contains("取消订单") && screen.contains("语音陪聊"));
        // The receive tip stays hidden for this unpaid order.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_receive_tip).getVisibility());

        ((CommonTitleBar) detail.findViewById(R.id.title_bar)).getTextRight().performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_button_confirm).performClick();
        // Cancelling reloads the status; the wait ends once it reads 已关闭, within 10 seconds.
        TestSupport.runUntil(() -> "已关闭".contentEquals(((TextView) detail.findViewById(R.id.text_order_status)).getText()), 10000);
        assertEquals("取消订单成功!", ShadowToast.getTextOfLatestToast());
        // With the order closed, the cancel action is no longer offered.
        assertEquals(View.GONE, ((CommonTitleBar) detail.findViewById(R.id.title_bar)).getTextRight().getVisibility());
    }

    @Test
    public void paidOrderOffersEvaluationAndRefund() {
        OrderFixtures f = new OrderFixtures("139162100");
        String orderId = f.placeOrder();
        OrderApi.paid(orderId);
        Activity detail = open(orderId);
        String screen = TestSupport.screen(detail);
        assertTrue(screen, screen.contains("进行中") && screen.contains("已支付") && screen.contains("申请退款"));

        // Evaluating starts SubmitEvluationActivity; its extras carry the order id and the
        // partner's user id as mentorId.
        detail.findViewById(R.id.text_evaluate).performClick();
        Intent evaluate = TestSupport.nextStarted(2000);
        assertEquals(SubmitEvluationActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(orderId, evaluate.getStringExtra("orderId"));
        assertEquals(f.partner.basicInfo.userId, evaluate.getStringExtra("mentorId"));
    }
}
