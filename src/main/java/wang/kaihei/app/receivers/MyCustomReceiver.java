/*
 * Declares integer message-type codes for system, team, secretary, companion invitation,
 * acceptance and no-show, and order creation and payment; its broadcast handler leaves every
 * received intent untouched.
 */
package wang.kaihei.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyCustomReceiver extends BroadcastReceiver {
    private static final String TAG = MyCustomReceiver.class.getSimpleName();

    public static final int MSG_TYPE_SYSTEM = 0; //系统消息
    public static final int MSG_TYPE_TEAM = 1;//球队消息
    public static final int MSG_TYPE_XIAOMI = 2;//小秘书
    /**
     * Companion codes sit in the thirties and order codes in the forties, apart from the
     * single-digit general types.
     */
    public static final int MSG_TYPE_PEIWAN_INVITATION = 31;//陪玩邀请
    public static final int MSG_TYPE_PEIWAN_ACCEPT = 32;//陪玩邀请接受
    public static final int MSG_TYPE_PEIWAN_QUIT = 33;//放鸽子
    public static final int MSG_TYPE_PEIWAN_ORDER_ESTABLISH = 41;//下单成功
    public static final int MSG_TYPE_PEIWAN_ORDER_PAY = 42;//支付成功

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
