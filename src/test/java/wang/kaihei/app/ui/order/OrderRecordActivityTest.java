/*
 * Places two orders, lists them on the order record screen, opens the newest and cancels it from
 * its detail screen, then expects the record list to show one order left to pay. Both activities
 * are built with controllers kept in scope, so the test can take them through destroy at the end.
 */
package wang.kaihei.app.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.widget.CommonTitleBar;

@RunWith(RobolectricTestRunner.class)
public class OrderRecordActivityTest {

    @Test
    public void listsTheOrdersAndOpensOneOfThem() {
        OrderFixtures f = new OrderFixtures("139161000");
        // The first order uses the 语音陪聊 service and the second the default one, so the screen
        // holds both service names.
        f.placeOrder("5", "2");
        String second = f.placeOrder();
        ActivityController<OrderRecordActivity> shown = Robolectric.buildActivity(OrderRecordActivity.class).setup();
        Activity records = shown.get();
        ListView list = records.findViewById(R.id.lv_order_list);
        // The list carries footer views, so only the rows beyond them are counted against the two
        // orders.
        TestSupport.runUntil(() -> list.getCount() - list.getFooterViewsCount() == 2, 10000);
        String screen = TestSupport.screen(records);
        assertTrue(screen, screen.contains("待支付") && screen.contains("30元/小时") && screen.contains("2小时")
                && screen.contains("语音陪聊") && screen.contains("线上陪玩"));

        // the newest order is listed first
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = TestSupport.nextStarted(2000);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 is expected to open the order placed second.
        assertEquals(second, detail.getStringExtra(OrderDetailActivity.PARAM_ORDER_ID));

        // cancelling it there refreshes the list: one order is left to pay
        ActivityController<OrderDetailActivity> opened = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup();
        CommonTitleBar bar = opened.get().findViewById(R.id.title_bar);
        // The cancel action appears once the detail has loaded.
        TestSupport.runUntil(() -> bar.getTextRight().isShown(), 10000);
        bar.getTextRight().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();
        // Splitting with limit -1 keeps trailing empty parts and gives one more part than there
        // are matches: "a待支付b" gives two parts, so the wait ends when exactly one unpaid order
        // remains.
        assertTrue(TestSupport.screen(records), TestSupport.runUntil(
                () -> TestSupport.screen(records).split("待支付", -1).length == 2, 10000));
        // destroyed, both leave the bus, so later tests' events don't reach them
        opened.pause().stop().destroy();
        shown.pause().stop().destroy();
    }
}
