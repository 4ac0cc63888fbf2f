/*
 * Opens the scoring screen for a paid order with the order's confirmed users as its list and
 * submits the default scores. It then rereads the order from the server to see the score stored
 * for the one partner.
 */
package wang.kaihei.app.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;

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
public class SparringCommentActivityTest {

    @Test
    public void scoresThePartnersOfAnOrder() {
        OrderFixtures f = new OrderFixtures("139166000");
        String orderId = f.placeOrder();
        OrderApi.paid(orderId);
        OrderDetail order = OrderFixtures.detail(orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SparringCommentActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("sparringList", new ArrayList<>(order.getConfirmUsers()));
        Activity comment = TestSupport.launch(intent);
        assertEquals(1, ((ListView) comment.findViewById(R.id.list)).getAdapter().getCount());

        // each partner starts at three stars
        comment.findViewById(R.id.submit).performClick();
        // The screen closes itself after a successful submit, so finishing marks the request as
        // done.
        TestSupport.runUntil(comment::isFinishing, 10000);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Read back from the server, not from the screen, so it shows what the submit stored.
        OrderDetail.OrderUser partner = OrderFixtures.detail(orderId).getConfirmUsers().get(0);
        assertEquals(3, partner.getReviewState());
        assertEquals(3f, partner.getStars(), 0.01f);
    }
}
