/*
 * Builds a detail fragment from the order's /api/v3/yuedan/detail answer and hosts it in a bare
 * FragmentActivity, checking which fragment class is picked and what it shows. An unpaid order is
 * rechecked through its pay button. A paid one is viewed first by the player who placed it and
 * then by the partner. A cancelled one falls back to the yuedan page.
 */
package wang.kaihei.app.ui.order;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.server.OrderApi;

/** The order detail pages OrderDetailFragment.newInstance picks from the state of /api/v3/yuedan/detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailFragmentTest {

    /**
     * Asserts the fragment class before adding it, with the page's string form as the message, so
     * a wrong pick names the class that was chosen.
     */
    private static FragmentActivity show(String orderId, Class<?> expected) {
        OrderDetailFragment page = OrderDetailFragment.newInstance(OrderFixtures.detail(orderId));
        assertTrue(String.valueOf(page), expected.isInstance(page));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so its views exist when the test reads
        // the screen.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TestSupport.run(300);
        return host;
    }

    @Test
    public void unpaidOrderStaysUnpaidWhenRechecked() {
        OrderFixtures f = new OrderFixtures("139163000");
        FragmentActivity host = show(f.placeOrder(), UnpaidOrderDetailFragment.class);
        String screen = TestSupport.screen(host);
        // 2小时 comes from the fixture's duration "2", and 阿强 is the player whose order this is.
        assertTrue(screen, screen.contains("等待支付") && screen.contains("去支付") && screen.contains("2小时")
                && screen.contains("阿强"));

        host.findViewById(R.id.btn_goto_payed).performClick();
        // The pay button asks the server again, and the test waits until a dialog appears; the
        // order was never paid, so it must say 未支付.
        TestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
        Dialog retry = ShadowDialog.getLatestDialog();
        String message = ((TextView) retry.findViewById(R.id.dialog_content)).getText().toString();
        assertTrue(message, message.contains("未支付"));
    }

    @Test
    public void paidOrderShowsPartnersToTheCreatorAndThePartner() {
        OrderFixtures f = new OrderFixtures("139163100");
        String orderId = f.placeOrder();
        OrderApi.paid(orderId);
        String screen = TestSupport.screen(show(orderId, PaidOrderDetailFragment.class));
        assertTrue(screen, screen.contains("支付成功") && screen.contains("私聊陪练") && screen.contains("小美"));

        // Switching the signed-in user to the partner changes the pick for the same order to the
        // partner's page, which names the player.
        OrderFixtures.use(f.partner);
        screen = TestSupport.screen(show(orderId, PeiwanOrderDetailFragment.class));
        assertTrue(screen, screen.contains("去跟玩家聊天") && screen.contains("阿强"));
    }

    @Test
    public void cancelledOrderShowsAsYuedan() {
        OrderFixtures f = new OrderFixtures("139163200");
        String orderId = f.placeOrder();
        OrderFixtures.post("/api/v3/order/cancel", OrderFixtures.orderParam(orderId));
        String screen = TestSupport.screen(show(orderId, YuedanDetailFragment.class));
        // 30元/小时 matches the fixture's 60 over 2 hours.
        assertTrue(screen, screen.contains("订单已过期") && screen.contains("30元/小时"));
    }
}
