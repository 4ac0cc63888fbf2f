package wang.kaihei.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The stand-in's state: named tables of JSON records, each record with a string "id" that counts
 * up per table from 1. Callers hold BackendStandIn's lock, so nothing here is synchronized.
 */
public final class Records {

    private static final Map<String, List<JSONObject>> TABLES = new HashMap<>();
    private static final Map<String, Integer> LAST_IDS = new HashMap<>();

    private Records() {
    }

    static void clear() {
        TABLES.clear();
        LAST_IDS.clear();
    }

    public static List<JSONObject> all(String table) {
        return TABLES.computeIfAbsent(table, t -> new ArrayList<>());
    }

    /** Stores the record under the next id of the table and returns it. */
    public static JSONObject insert(String table, JSONObject record) {
        int id = LAST_IDS.merge(table, 1, Integer::sum);
        record.put("id", String.valueOf(id));
        all(table).add(record);
        return record;
    }

    /** Records whose field equals the value (compared as strings). */
    public static List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : all(table)) {
            if (value != null && Objects.equals(r.getString(field), String.valueOf(value))) {
                found.add(r);
            }
        }
        return found;
    }

    public static JSONObject first(String table, String field, Object value) {
        List<JSONObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public static JSONObject byId(String table, Object id) {
        return first(table, "id", id);
    }

    public static boolean remove(String table, JSONObject record) {
        return all(table).remove(record);
    }

    /** A shallow copy without the given fields, for answers. */
    public static JSONObject view(JSONObject record, String... without) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(record);
        for (String field : without) {
            copy.remove(field);
        }
        return copy;
    }
}
