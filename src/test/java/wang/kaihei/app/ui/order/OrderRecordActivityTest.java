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

@RunWith(RobolectricTestRunner.class)
public class OrderRecordActivityTest {

    @Test
    public void listsTheOrdersAndOpensOneOfThem() {
        OrderFixtures f = new OrderFixtures("139161000");
        f.placeOrder();
        String second = f.placeOrder();
        Activity records = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), OrderRecordActivity.class));
        ListView list = records.findViewById(R.id.lv_order_list);
        TestSupport.runUntil(() -> list.getCount() - list.getFooterViewsCount() == 2, 10000);
        String screen = TestSupport.screen(records);
        assertTrue(screen, screen.contains("待支付") && screen.contains("30元/小时") && screen.contains("2小时"));

        // the newest order is listed first
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = TestSupport.nextStarted(2000);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(second, detail.getStringExtra(OrderDetailActivity.PARAM_ORDER_ID));
    }
}
