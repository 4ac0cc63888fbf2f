/*
 * Keeps one static handle on the private "share_data" preferences file for boolean flags; reads
 * default to false.
 */
package wang.kaihei.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 在 Application.onCreate 最先 init，所有进程都可用
 */
public class SharePrefrenceUtil {

    private static SharedPreferences sp;

    /**
     * Until this runs, put and getBoolen throw NullPointerException.
     */
    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolen(String key) {
        return sp.getBoolean(key, false);
    }
}
