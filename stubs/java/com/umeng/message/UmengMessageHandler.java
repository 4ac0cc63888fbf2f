// Stand-in for the Umeng push SDK: com.umeng.message.UmengMessageHandler. A notification message is shown in
// the status bar; a custom message goes to dealWithCustomMessage.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler implements UHandler {
    @Override
    public void handleMessage(Context context, UMessage message) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(message.display_type)) {
            dealWithCustomMessage(context, message);
        } else {
            dealWithNotificationMessage(context, message);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage message) {
    }

    public void dealWithNotificationMessage(Context context, UMessage message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        // From API 26 a notification needs a channel, so one is created before the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("umeng_push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, "umeng_push");
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(message.title).setContentText(message.text).setAutoCancel(true);
        // Messages with the same msg_id get the same notification id, so a repeat replaces the
        // earlier notification.
        nm.notify(String.valueOf(message.msg_id).hashCode(), b.build());
    }
}
