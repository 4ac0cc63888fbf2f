/*
 * Stores an order notice for the partner through OrderMessageUtil, in the shape an arriving notice
 * is kept. It then opens OrderHelperActivity. The single row must show the remark's description,
 * price and duration. Tapping the row must start OrderDetailActivity with the orderId taken from
 * gotoInfo.
 */
package wang.kaihei.app.ui.helper.orderHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.chat.event.MessageChat;
import wang.kaihei.app.chat.event.MessageContent;
import wang.kaihei.app.chat.service.OrderMessageUtil;
import wang.kaihei.app.ui.order.OrderDetailActivity;
import wang.kaihei.app.ui.order.OrderFixtures;

@RunWith(RobolectricTestRunner.class)
public class OrderHelperActivityTest {

    @Test
    public void listsOrderNoticesAndOpensTheOrder() {
        OrderFixtures f = new OrderFixtures("139171000");
        // placeOrder's id goes into gotoInfo and is compared with the detail intent at the end.
        String orderId = f.placeOrder();
        OrderFixtures.use(f.partner);
        // the order notice as MessageHandler keeps it when it arrives (gotoType 5: an order's detail)
        JSONObject remark = new JSONObject();
        remark.put("yuedan_desc", "阿强约你陪玩");
        remark.put("service_type", "妹子陪玩");
        remark.put("price", "60元");
        remark.put("duration", "2小时");
        remark.put("nick_name", "阿强");
        MessageContent content = new MessageContent();
        content.remark = remark.toJSONString();
        content.gotoType = "5";
        // gotoInfo is itself a JSON object string holding the orderId, which the tap must hand on
        // to the order detail.
        content.gotoInfo = "{\"orderId\":\"" + orderId + "\"}";
        MessageChat notice = new MessageChat();
        notice.messageId = "m1";
        // The notice is saved under convId "orderHelper" with one unread message.
        notice.convId = "orderHelper";
        notice.timestamp = System.currentTimeMillis();
        notice.messageContent = content;
        notice.unreadCount = 1;
        OrderMessageUtil.saveOrderMessage(notice);

        Activity helper = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), OrderHelperActivity.class));
        ListView notices = helper.findViewById(R.id.order_message_list);
        // The count is asserted right after launch without polling, and footer views are
        // subtracted from getCount.
        assertEquals(1, notices.getCount() - notices.getFooterViewsCount());
        String screen = TestSupport.screen(helper);
        assertTrue(screen, screen.contains("阿强约你陪玩") && screen.contains("60元") && screen.contains("2小时"));

        helper.findViewById(R.id.item_root).performClick();
        Intent detail = TestSupport.nextStarted(2000);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The orderId must arrive unchanged under OrderDetailActivity.PARAM_ORDER_ID.
        assertEquals(orderId, detail.getStringExtra(OrderDetailActivity.PARAM_ORDER_ID));
    }
}
