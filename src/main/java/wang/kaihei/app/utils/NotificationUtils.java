/*
 * Posts notifications on one shared channel and keeps two static stores. One is a set of tags for
 * conversations currently on screen, which the show methods don't read themselves; callers query
 * it through isShowNotification. The other holds unread counters keyed by a type prefix plus an
 * id. Counted notifications use the key's hash code as their id, so each new message replaces its
 * conversation's earlier notification with a running count, until the matching clear method resets
 * the counter. Uncounted notifications use either a caller's fixed id or a time-based one.
 */
package wang.kaihei.app.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 通知栏消息。正在前台显示的会话(tag)不弹通知；各类消息按会话累计未读条数，
 * 同一会话的通知互相替换并显示条数。
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "kaihei_message";
    /**
     * The prefixes keep ids of different message types apart: user 42 and team 42 count as
     * private_42 and team_42.
     */
    private static final String PRIVATE = "private_";
    private static final String TEAM_CHAT = "team_";
    private static final String TEAM_OPER = "team_oper_";
    private static final String SPARRING = "sparring_";
    /**
     * A fixed key, so all these messages share one counter and one notification.
     */
    private static final String XIAOMI = "xiaomi";

    /**
     * Process-wide; every read and write of both stores happens in synchronized static methods of
     * this class.
     */
    private static final Set<String> tags = new HashSet<>();
    private static final Map<String, Integer> counters = new HashMap<>();

    public static synchronized void addTag(String tag) {
        // Null tags are ignored. A tag added twice is held only once, so one removeTag clears it.
        if (tag != null) tags.add(tag);
    }

    public static synchronized void removeTag(String tag) {
        tags.remove(tag);
    }

    /**
     * 会话未在前台显示时才需要通知
     */
    public static synchronized boolean isShowNotification(String tag) {
        // A null tag is never stored, so it always gives true.
        return !tags.contains(tag);
    }

    /**
     * Counters are only ever stored at 1 or more, so any entry means unread messages remain.
     */
    public static synchronized boolean hasUnreadMessage() {
        for (Integer count : counters.values()) {
            if (count != null && count > 0) return true;
        }
        return false;
    }

    private static synchronized int increase(String key) {
        Integer count = counters.get(key);
        // The first message gives 1 and each later one adds 1; a cleared key starts again at 1.
        int value = count == null ? 1 : count + 1;
        counters.put(key, value);
        return value;
    }

    private static synchronized void clear(String key) {
        counters.remove(key);
    }

    public static void clearPrivateChatMsgCount(String userId) {
        clear(PRIVATE + userId);
    }

    public static void clearTeamChatMsgCount(String teamId) {
        clear(TEAM_CHAT + teamId);
    }

    public static void clearTeamOperMsgCount(String teamId) {
        clear(TEAM_OPER + teamId);
    }

    public static void clearSparringChatMsgCount(String orderId) {
        clear(SPARRING + orderId);
    }

    public static void clearXiaomiMsgCount() {
        clear(XIAOMI);
    }

    public static synchronized void resetAllCounters() {
        // Clears every counter but leaves already posted notifications in the bar.
        counters.clear();
    }

    public static void showPrivateChatNotification(Context context, String userId, String title, String content,
                                                   String ticker, Intent intent, Bitmap largeIcon) {
        showCounted(context, PRIVATE + userId, title, content, ticker, intent, largeIcon);
    }

    public static void showTeamChatMessage(Context context, String teamId, String title, String content,
                                           String ticker, Intent intent) {
        showCounted(context, TEAM_CHAT + teamId, title, content, ticker, intent, null);
    }

    public static void showTeamOperation(Context context, String teamId, String title, String content,
                                         String ticker, Intent intent, Bitmap largeIcon) {
        showCounted(context, TEAM_OPER + teamId, title, content, ticker, intent, largeIcon);
    }

    public static void showXiaomiMessage(Context context, String title, String content, String ticker,
                                         Intent intent, Bitmap largeIcon) {
        showCounted(context, XIAOMI, title, content, ticker, intent, largeIcon);
    }

    public static void showNotification(Context context, String title, String content, String ticker, Intent intent) {
        // Uses the current milliseconds cast to int as the id, so calls made at different
        // milliseconds stack instead of replacing each other. The same value is the PendingIntent
        // request code.
        notify(context, (int) System.currentTimeMillis(), title, content, ticker, intent, null);
    }

    /**
     * 固定 notifyId 的通知，新的替换旧的
     */
    public static void showNotification(Context context, Bitmap largeIcon, String title, String content,
                                        Intent intent, int notifyId) {
        // With no ticker given, notify uses the content text as the ticker.
        notify(context, notifyId, title, content, null, intent, largeIcon);
    }

    private static void showCounted(Context context, String key, String title, String content, String ticker,
                                    Intent intent, Bitmap largeIcon) {
        int count = increase(key);
        // For example, the third message in one conversation shows "[3条]" before its content,
        // while the first shows the content alone.
        String text = count > 1 ? "[" + count + "条]" + content : content;
        // The key's hash is both the notification id and the PendingIntent request code, so with
        // FLAG_UPDATE_CURRENT a conversation's newest intent extras replace the older ones.
        notify(context, key.hashCode(), title, text, ticker, intent, largeIcon);
    }

    private static void notify(Context context, int id, String title, String content, String ticker,
                               Intent intent, Bitmap largeIcon) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        // From API 26 a channel must exist before posting. The first call creates it, and later
        // calls find it and skip creation.
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Falls back to a system chat icon when the application info gives no icon.
        int icon = context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker != null ? ticker : content)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (intent != null) {
            // FLAG_IMMUTABLE, available from API 23, stops the receiver from changing the intent,
            // while FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the
            // same request code.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent, flags));
        }
        // Posting with an id that is already showing replaces that notification.
        nm.notify(id, builder.build());
    }
}
