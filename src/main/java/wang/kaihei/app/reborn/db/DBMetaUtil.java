/*
 * Reads and writes rows of the meta key/value table through the shared DBManager database. A read
 * queries the single "value" column for one key. Every write goes through replace, which issues an
 * INSERT OR REPLACE, and the list form runs all of its writes in one transaction. A null key is
 * ignored on both paths.
 */
package wang.kaihei.app.reborn.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.List;

import wang.kaihei.app.reborn.framework.Constants;

/**
 * meta 表读写，key 见 Constants.Table.META_KEY_*
 */
public class DBMetaUtil {

    private static final String TABLE = Constants.Table.META_TABLE_NAME;

    /**
     * 没有这一行时为 null
     */
    public static String getValueByKey(Integer key) {
        // A null key returns null without touching the database, the same answer as a missing row.
        if (key == null) {
            return null;
        }
        Cursor cursor = DBManager.getDBManagerInstance().getDatabase()
                .query(TABLE, new String[]{"value"}, "key=?", new String[]{String.valueOf(key)}, null, null, null);
        try {
            // When no row matches, moveToFirst is false and the result is null. A stored SQL NULL
            // value also reads back as null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // The cursor is closed in finally, so it is released even if getString throws.
            cursor.close();
        }
    }

    public static void update(Integer key, String value) {
        replace(DBManager.getDBManagerInstance().getDatabase(), key, value);
    }

    public static void update(Integer key, int value) {
        // The int is stored as decimal text, so 42 is written as "42" and getValueByKey returns
        // "42".
        update(key, String.valueOf(value));
    }

    /**
     * 在一个事务里写入多行
     */
    public static void update(List<Pair<Integer, String>> list) {
        SQLiteDatabase db = DBManager.getDBManagerInstance().getDatabase();
        db.beginTransaction();
        try {
            for (Pair<Integer, String> pair : list) {
                replace(db, pair.first, pair.second);
            }
            db.setTransactionSuccessful();
        } finally {
            // If a replace throws partway through, endTransaction runs without
            // setTransactionSuccessful, and every row written in this call is rolled back. An
            // empty list commits nothing.
            db.endTransaction();
        }
    }

    private static void replace(SQLiteDatabase db, Integer key, String value) {
        if (key == null) {
            // A null key writes nothing and raises no error, so inside the list form that pair is
            // skipped while the others still commit.
            return;
        }
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        db.replace(TABLE, null, values);
    }
}
