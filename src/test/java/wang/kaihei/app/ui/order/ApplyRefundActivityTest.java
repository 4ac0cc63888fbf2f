/*
 * Fills in and sends a refund request for a paid order, then opens the refund detail of that
 * order. The apply screen is launched with the order model read from the server and waits for its
 * reason rows to load. It rejects a submit with no amount through a dialog; after a valid submit
 * the test reads the stored refund record to see which reasons went out. The detail screen is then
 * checked against the amount, reason, description and partner name that were sent.
 */
package wang.kaihei.app.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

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
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class ApplyRefundActivityTest {

    @Test
    public void appliesForARefundAndShowsItsDetail() {
        OrderFixtures f = new OrderFixtures("139164000");
        String orderId = f.placeOrder();
        OrderApi.paid(orderId);
        // as RefundHelperActivity opens it for the order of the detail screen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyRefundActivity.class)
                .putExtra("orderDetail", OrderFixtures.detailModel(orderId));
        Activity apply = TestSupport.launch(intent);
        LinearLayout reasons = apply.findViewById(R.id.layout_reason_container);
        // The reason rows arrive after launch, and the test waits for both before clicking them by
        // index.
        TestSupport.runUntil(() -> reasons.getChildCount() == 2, 10000);
        EditText phone = apply.findViewById(R.id.edt_phone);
        // Prefilled with the signed-in player's number: the fixture appends "02" to the prefix, so
        // "139164000" gives "13916400002".
        assertEquals("13916400002", phone.getText().toString());
        // The submit action is the title bar's right-hand text, not a button in the form.
        TextView submit = ((CommonTitleBar) apply.findViewById(R.id.title_bar)).getTextRight();

        // no amount yet: the screen says so and sends nothing
        submit.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        assertEquals("退款金额输入异常，请重新输入", message.getText().toString());

        ((EditText) apply.findViewById(R.id.edit_refund_amount)).setText("30");
        ((EditText) apply.findViewById(R.id.et_refund_desc)).setText("陪玩迟到了半小时");
        // the reasons are a single choice: the second one, then the first, then the first again (already
        // checked), sends only the first, once
        reasons.getChildAt(1).performClick();
        reasons.getChildAt(0).performClick();
        reasons.getChildAt(0).performClick();
        submit.performClick();
        TestSupport.runUntil(apply::isFinishing, 10000);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // Reads the first stored refund for this order; its reasons list shows what the screen
        // sent, here a single entry with id 1.
        JSONArray sent = Records.first("refunds", "orderId", orderId).getJSONArray("reasons");
        assertEquals(1, sent.size());
        assertEquals(1, sent.getJSONObject(0).getIntValue("id"));

        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class)
                .putExtra("orderId", orderId).putExtra("mentorId", f.partner.basicInfo.userId);
        Activity detail = TestSupport.launch(detailIntent);
        TextView status = detail.findViewById(R.id.tv_refund_status);
        // The status text is empty until the detail loads, so its first content marks the screen
        // as ready.
        TestSupport.runUntil(() -> status.getText().length() > 0, 10000);
        String screen = TestSupport.screen(detail);
        // The screen text is the failure message, so a miss shows everything displayed; 30元 is the
        // typed amount and 小美 the partner's profile name.
        assertTrue(screen, screen.contains("正在审核") && screen.contains("30元") && screen.contains("陪玩未按时上线")
                && screen.contains("陪玩迟到了半小时") && screen.contains("小美"));
    }
}
