/*
 * Handles an incoming-call broadcast: only while the chat helper reports a logged-in session, it
 * reads the caller and call type from the intent extras and logs that a call arrived.
 */
package wang.kaihei.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;

import wang.kaihei.app.reborn.third.easemob.EasemobHelper;

/**
 * 环信消息接收者
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (EasemobHelper.getInstance().isLoggedIn()) {
            String from = intent.getStringExtra("from");
            String type = intent.getStringExtra("type");
            EMLog.d("CallReceiver", "app received a incoming call");
        }
    }
}
