/*
 * Flattens arrays and lists into indexed form parameters in the given map, one entry per element.
 * For key "ids" and values {3, 5} it puts "ids[0]"="3" and "ids[1]"="5". An existing entry with
 * the same name is replaced, and an empty input adds nothing.
 */
package wang.kaihei.app.newhttp.utils;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.Map;

public class ParamsUtils {

    public static void putIntArray(@NonNull String key, @NonNull int[] values, @NonNull Map<String, String> params) {
        for (int i = 0; i < values.length; i ++) {
            params.put(key + "[" + i + "]", "" + values[i]);
        }
    }

    /**
     * A null element is written as the text "null", which is what string concatenation produces.
     */
    public static void putIntArray(@NonNull String key, @NonNull Integer[] values, @NonNull Map<String, String> params) {
        for (int i = 0; i < values.length; i ++) {
            params.put(key + "[" + i + "]", "" + values[i]);
        }
    }

    public static void putIntArray(@NonNull String key, @NonNull List<Integer> values, @NonNull Map<String, String> params) {
        for (int i = 0; i < values.size(); i ++) {
            params.put(key + "[" + i + "]", "" + String.valueOf(values.get(i)));
        }
    }

    /**
     * Null elements are put as null values; whether the map accepts them depends on the map.
     */
    public static void putStringArray(@NonNull String key, @NonNull String[] values, @NonNull Map<String, String> params) {
        for (int i = 0; i < values.length; i ++) {
            params.put(key + "[" + i + "]", values[i]);
        }
    }

    public static void putStringArray(@NonNull String key, @NonNull List<String> values, @NonNull Map<String, String> params) {
        for (int i = 0; i < values.size(); i ++) {
            params.put(key + "[" + i + "]", values.get(i));
        }
    }
}
