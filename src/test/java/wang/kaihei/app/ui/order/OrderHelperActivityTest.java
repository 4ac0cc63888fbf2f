/*
 * Signs the partner in and opens the order helper conversation as the conversation list would,
 * expecting the one order the player placed to be listed with its player, duration, state and
 * price. Its row opens AcceptOrderActivity for that order, whose action button is then checked.
 */
package wang.kaihei.app.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hyphenate.easeui.EaseConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.ui.peiwan.AcceptOrderActivity;

@RunWith(RobolectricTestRunner.class)
public class OrderHelperActivityTest {

    @Test
    public void partnerSeesTheOrdersPlacedWithThem() {
        OrderFixtures f = new OrderFixtures("139168000");
        String orderId = f.placeOrder();
        // The order is placed by the player, so the signed-in user is switched to the partner
        // before the list is opened.
        OrderFixtures.use(f.partner);
        // as the conversation list opens the order helper's conversation
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderHelperActivity.class)
                .putExtra(EaseConstant.EXTRA_USER_ID, EaseConstant.CHAT_ORDER_HELPER)
                .putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        Activity helper = TestSupport.launch(intent);
        RecyclerView list = helper.findViewById(R.id.recyclerview);
        TestSupport.runUntil(() -> list.getAdapter().getItemCount() == 1, 10000);
        // Runs a little longer after the count reaches one, before the screen text is read.
        TestSupport.run(300);
        String screen = TestSupport.screen(helper);
        // ¥60 is the fixture's total price, and 2小时 its duration.
        assertTrue(screen, screen.contains("阿强 约你线上陪玩2小时") && screen.contains("待支付") && screen.contains("¥60"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent accept = TestSupport.nextStarted(2000);
        assertEquals(AcceptOrderActivity.class.getName(), accept.getComponent().getClassName());
        assertEquals(orderId, accept.getStringExtra("PARAM_ORDER_ID"));
        TextView action = TestSupport.launch(accept).findViewById(R.id.text_action_button);
        // The wait's result is not asserted; the assertEquals below is the check, and it reports
        // the actual text on failure.
        TestSupport.runUntil(() -> "查看订单".contentEquals(action.getText()), 5000);
        assertEquals("查看订单", action.getText().toString());
    }
}
