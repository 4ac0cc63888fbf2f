/*
 * Opens the order chat screen by order id alone, as the "spa_order_id" extra. One test fills the
 * order's room with an order card and a plain message, and checks that the card's fields and the
 * text reach the screen. The other opens an order the fixtures never placed, and expects the
 * server's message as a toast and an empty list.
 */
package wang.kaihei.app.chat;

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
import wang.kaihei.app.UiActions;

@RunWith(RobolectricTestRunner.class)
public class SparringChatActivityTest {

    private static Activity open(String orderId) {
        // as the order notification and the message list open it
        return TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringChatActivity.class)
                .putExtra("spa_order_id", orderId));
    }

    @Test
    public void showsTheOrderRoomWithItsOrderMessages() {
        ChatFixtures f = new ChatFixtures("139172000");
        String orderId = f.orders.placeOrder();
        // The remark travels as a JSON string inside the card, not as a nested object.
        // JSONObject(true) keeps the keys in insertion order.
        JSONObject remark = new JSONObject(true);
        remark.put("nick_name", "阿强");
        remark.put("server", "电信一");
        remark.put("price", "60元");
        remark.put("game_type", "排位");
        remark.put("time", "明晚八点");
        remark.put("city", "上海");
        remark.put("game_times", "2局");
        JSONObject card = ChatFixtures.content(8, "阿强向你下了一单");
        card.put("remark", remark.toJSONString());
        // Messages go to the conversation named "order_room_" plus the order id, the room the
        // screen loads for that order.
        f.partnerSays("order_room_" + orderId, card);
        f.partnerSays("order_room_" + orderId, ChatFixtures.content(-1, "收到，准时上线"));

        Activity chat = open(orderId);
        // One row per posted message: the card and the plain text.
        TestSupport.runUntil(() -> ((ListView) chat.findViewById(R.id.chat_list)).getCount() == 2, 5000);
        String screen = TestSupport.screen(chat);
        assertTrue(screen, screen.contains("阿强的陪玩房间") && screen.contains("收到，准时上线")
                && screen.contains("60元") && screen.contains("电信一") && screen.contains("上海"));
    }

    @Test
    public void anOrderThatIsNotMineShowsTheServersMessage() {
        new ChatFixtures("139173000");
        // "999" is not an order placed by these fixtures.
        Activity chat = open("999");
        assertEquals("订单不存在", UiActions.toast("订单不存在"));
        // After the refusal, no messages are loaded into the list.
        assertEquals(0, ((ListView) chat.findViewById(R.id.chat_list)).getCount());
    }
}
