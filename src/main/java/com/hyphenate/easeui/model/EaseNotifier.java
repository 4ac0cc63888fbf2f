package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import wang.kaihei.app.R;
import wang.kaihei.app.utils.AppUtil;

/**
 * Shows one system notification for new chat messages while the app is in the background; reset
 * removes it when the user looks at the messages.
 */
public class EaseNotifier {
    /** Id of the chat notification; other app notifications that should replace it use it too. */
    public static int notifyID = 341;
    private static final String CHANNEL_ID = "chat_message";

    protected Context appContext;
    protected NotificationManager notificationManager;
    private int newMsgCount;

    public void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public synchronized void reset() {
        newMsgCount = 0;
        if (notificationManager != null) {
            notificationManager.cancel(notifyID);
        }
    }

    /** Counts the message and, when the app is not in front, updates the notification. */
    public synchronized void onNewMsg(EMMessage message) {
        if (appContext == null || message == null) {
            return;
        }
        newMsgCount++;
        if (!AppUtil.isAppIsInBackground(appContext)) {
            return;
        }
        String nick = message.getStringAttribute("nickName", message.getFrom());
        Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        PendingIntent pending = intent == null ? null : PendingIntent.getActivity(appContext, notifyID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ease_default_avatar)
                .setContentTitle(nick)
                .setContentText(newMsgCount > 1 ? "[" + newMsgCount + "条] " + EaseCommonUtils.getMessageDigest(message, appContext)
                        : EaseCommonUtils.getMessageDigest(message, appContext))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if (pending != null) {
            builder.setContentIntent(pending);
        }
        notificationManager.notify(notifyID, builder.build());
    }
}
