// Stand-in for the LeanCloud SDK: com.avos.avoscloud.PushService. Channel subscriptions are kept in memory;
// deliver() hands a push to the app: data with an "action" goes out as a local broadcast of that action
// (extras com.avos.avoscloud.Channel / Data), other data becomes a notification opening the channel's activity.
package com.avos.avoscloud;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PushService {
    private static final Map<String, Class<? extends Activity>> channels = new LinkedHashMap<>();
    private static Class<? extends Activity> defaultCallback;

    public static synchronized void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultCallback = cls;
    }

    public static synchronized void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        channels.put(channel, cls);
    }

    public static synchronized void unsubscribe(Context context, String channel) {
        channels.remove(channel);
    }

    /** A push from the server to channel (null: to every installation). Returns false when not subscribed. */
    public static boolean deliver(Context context, String channel, String data) {
        Class<? extends Activity> target;
        synchronized (PushService.class) {
            if (channel != null && !channels.containsKey(channel)) {
                return false;
            }
            target = channel == null ? defaultCallback : channels.get(channel);
        }
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (Exception e) {
            return false;
        }
        String action = json.optString("action", null);
        Intent intent = new Intent().putExtra("com.avos.avoscloud.Channel", channel).putExtra("com.avos.avoscloud.Data", data);
        if (action != null) {
            context.sendBroadcast(intent.setAction(action).setPackage(context.getPackageName()));
            return true;
        }
        if (target == null) {
            target = defaultCallback;
        }
        if (target == null) {
            return false;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("avos_push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, "avos_push");
        } else {
            b = new Notification.Builder(context);
        }
        intent.setClass(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        b.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(json.optString("title"))
                .setContentText(json.optString("alert")).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        nm.notify(data.hashCode(), b.build());
        return true;
    }
}
