/*
 * Saves and clears the state of one running kaihei search as four meta key/value rows through
 * DBMetaUtil, and schedules a wake-up broadcast to SearchKaiheiFinishReceiver for when the search
 * window ends. saveCurrentKaiheiInfo stamps the start time next to the record, room and
 * game-account values, resetCurrentKaiheiInfo blanks those same keys, and the getters read single
 * values back.
 */
package wang.kaihei.app.reborn.view.kaihei.component;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.receivers.SearchKaiheiFinishReceiver;

public class FindKaiheiMetaUtil {
    /**
     * Writes empty strings to the same four keys that saveCurrentKaiheiInfo sets, in one update
     * call, instead of removing the rows.
     */
    public static void resetCurrentKaiheiInfo() {
        List<Pair<Integer, String>> list = new ArrayList<Pair<Integer, String>>();

        list.add(new Pair<Integer, String>(Constants.Table.META_KEY_SEARCH_KAIHEI_START_TIME, ""));
        list.add(new Pair<Integer, String>(Constants.Table.META_KEY_SEARCH_KAIHEI_RECORD_ID, ""));
        list.add(new Pair<Integer, String>(Constants.Table.META_KEY_SEARCH_KAIHEI_ROOM_ID, ""));
        list.add(new Pair<Integer, String>(Constants.Table.META_KEY_SEARCH_KAIHEI_GAME_ACCOUNT, ""));
        DBMetaUtil.update(list);
    }

    public static Long getSearchKaiheiEffectiveTime() {
        // The search window is 10 * 60 * 1000 = 600000 ms, which is ten minutes; setAlarm adds it
        // to the current time.
        return 10 * 60 * 1000L;
    }

    public static void saveCurrentKaiheiInfo(String recordId, String roomId, String gameAccount) {
        List<Pair<Integer, String>> list = new ArrayList<Pair<Integer, String>>();

        // The start time is stored as the decimal string of System.currentTimeMillis().
        list.add(new Pair<Integer, String>(Constants.Table.META_KEY_SEARCH_KAIHEI_START_TIME, String.valueOf(System.currentTimeMillis())));
        list.add(new Pair<Integer, String>(Constants.Table.META_KEY_SEARCH_KAIHEI_RECORD_ID, recordId));
        list.add(new Pair<Integer, String>(Constants.Table.META_KEY_SEARCH_KAIHEI_ROOM_ID, roomId));
        list.add(new Pair<Integer, String>(Constants.Table.META_KEY_SEARCH_KAIHEI_GAME_ACCOUNT, gameAccount));
        DBMetaUtil.update(list);

    }

    /**
     * RTC_WAKEUP counts against wall-clock time and can wake the device. Request code 0 plus
     * FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this receiver on each call, so
     * only the newest alarm's broadcast is delivered.
     */
    public static void setAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + getSearchKaiheiEffectiveTime(),
                PendingIntent.getBroadcast(context, 0, new Intent(context, SearchKaiheiFinishReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT)
        );
    }

    public static String getSearchKaiheiStartTime() {
        return DBMetaUtil.getValueByKey(Constants.Table.META_KEY_SEARCH_KAIHEI_START_TIME);
    }

    public static String getSearchKaiheiRecordId() {
        return DBMetaUtil.getValueByKey(Constants.Table.META_KEY_SEARCH_KAIHEI_RECORD_ID);
    }

    public static String getSearchKaiheiRoomId() {
        return DBMetaUtil.getValueByKey(Constants.Table.META_KEY_SEARCH_KAIHEI_ROOM_ID);
    }
}
