// Stand-in for KJFrame (org.kymjs.kjframe): one row of a KJDB SQL query, by column name.
package org.kymjs.kjframe.database;

import java.util.HashMap;

public class DbModel {
    private final HashMap<String, Object> dataMap = new HashMap<String, Object>();

    public void set(String column, Object value) {
        dataMap.put(column, value);
    }

    public Object get(String column) {
        return dataMap.get(column);
    }

    public String getString(String column) {
        Object v = dataMap.get(column);
        return v == null ? null : v.toString();
    }

    /** 0 for a null value. */
    public int getInt(String column) {
        Object v = dataMap.get(column);
        if (v == null) return 0;
        return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString().trim());
    }
}
