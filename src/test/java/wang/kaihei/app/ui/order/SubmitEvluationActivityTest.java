/*
 * Evaluates the partner of a paid order, opened the way the detail screen's evaluation action
 * opens it. A submit with no rating only shows a toast and keeps the screen open. After a rating
 * of 4 and a text, the screen closes, and the order reread from the server reads 已完成 with 4 stars
 * stored for the partner.
 */
package wang.kaihei.app.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.ui.order.bean.OrderDetail;
import wang.kaihei.server.OrderApi;

@RunWith(RobolectricTestRunner.class)
public class SubmitEvluationActivityTest {

    @Test
    public void evaluatesThePartnerOfAPaidOrder() {
        OrderFixtures f = new OrderFixtures("139165000");
        String orderId = f.placeOrder();
        OrderApi.paid(orderId);
        // as the order detail's "立即评价" opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitEvluationActivity.class)
                .putExtra("orderId", orderId).putExtra("mentorId", f.partner.basicInfo.userId);
        Activity evaluate = TestSupport.launch(intent);

        evaluate.findViewById(R.id.btn_submit_evluation).performClick();
        assertEquals("请打个分吧！", ShadowToast.getTextOfLatestToast());
        // Without a rating nothing is sent, so the screen stays open.
        assertFalse(evaluate.isFinishing());
        TestSupport.run(100);

        ((RatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.et_evluation_content)).setText("很耐心，带我上分");
        evaluate.findViewById(R.id.btn_submit_evluation).performClick();
        // A successful submit finishes the activity, which ends the wait.
        TestSupport.runUntil(evaluate::isFinishing, 10000);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // detailModel reads /v12/order/detail, whose status name changes once the evaluation is
        // in.
        assertEquals("已完成", OrderFixtures.detailModel(orderId).orderStatusName);
        OrderDetail.OrderUser partner = OrderFixtures.detail(orderId).getConfirmUsers().get(0);
        assertEquals(3, partner.getReviewState());
        // The stars stored are the rating set on the bar, 4.
        assertEquals(4f, partner.getStars(), 0.01f);
    }
}
