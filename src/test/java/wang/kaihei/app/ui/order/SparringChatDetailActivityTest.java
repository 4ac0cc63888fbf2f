/*
 * Opens the sparring chat detail for a paid order, passing the order bean read from
 * /api/v3/yuedan/detail, and checks that it lists the order's players with the duration and hourly
 * price.
 */
package wang.kaihei.app.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.server.OrderApi;

@RunWith(RobolectricTestRunner.class)
public class SparringChatDetailActivityTest {

    @Test
    public void showsTheOrderAndItsPlayers() {
        OrderFixtures f = new OrderFixtures("139167000");
        String orderId = f.placeOrder();
        OrderApi.paid(orderId);
        // as the sparring chat opens it for its order
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SparringChatDetailActivity.class)
                .putExtra("orderDetail", OrderFixtures.detail(orderId));
        Activity chatDetail = TestSupport.launch(intent);
        ListView players = chatDetail.findViewById(R.id.lv_sparring_list);
        // the header, the captain (who ordered) and the partner
        assertEquals(3, players.getAdapter().getCount());
        String screen = TestSupport.screen(chatDetail);
        // ￥30/小时 matches the fixture's 60 over 2 hours; 阿强 placed the order and 小美 is the partner.
        assertTrue(screen, screen.contains("共2小时") && screen.contains("￥30/小时") && screen.contains("队长")
                && screen.contains("阿强") && screen.contains("小美"));
    }
}
