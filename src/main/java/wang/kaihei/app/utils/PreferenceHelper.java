/*
 * Typed reads and writes on one private preferences file, opened on each call through the
 * application instance so callers need no Context; only the conditional remove takes a Context,
 * and it opens the same file.
 */
package wang.kaihei.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import wang.kaihei.app.reborn.framework.KaiheiApplication;

/**
 * 应用的通用 SharedPreferences 读写(文件 kaihei_preference)
 */
public class PreferenceHelper {

    public static final String FILE_NAME = "kaihei_preference";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        return sp(KaiheiApplication.getInstance());
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after a write already sees the new value.
     */
    public static void write(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void write(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void write(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void write(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static String readString(String key) {
        return readString(key, null);
    }

    public static String readString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static boolean readBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static int readInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static long readLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    /**
     * 仅当 key 中存的正是 value 时删除该 key
     */
    public static void remove(Context context, String key, String value) {
        SharedPreferences sp = sp(context);
        // TextUtils.equals counts two nulls as equal, so a null value matches an absent key, whose
        // removal changes nothing; a stored "a" checked against "b" is kept.
        if (TextUtils.equals(sp.getString(key, null), value)) {
            sp.edit().remove(key).apply();
        }
    }
}
