/*
 * Opens the app's SQLite file through one lazily built helper: getDatabase builds the helper on
 * first use from the application context, and SQLiteOpenHelper then creates the meta table the
 * first time the file is opened. The instance accessor and both methods are synchronized, so
 * concurrent first calls create one manager and one helper.
 */
package wang.kaihei.app.reborn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.framework.KaiheiApplication;

/**
 * 应用本地数据库 kaihei.db：meta 表存整数 key 对应的文本值
 */
public class DBManager {

    private static final String DB_NAME = "kaihei.db";
    private static final int DB_VERSION = 1;
    private static DBManager instance;
    private SQLiteOpenHelper helper;

    private DBManager() {
    }

    public static synchronized DBManager getDBManagerInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    public synchronized void initDBHelper() {
        // A helper already built is kept, so repeated calls are cheap.
        if (helper != null) {
            return;
        }
        Context context = KaiheiApplication.getInstance();
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + Constants.Table.META_TABLE_NAME
                        + " (key INTEGER PRIMARY KEY, value TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // IF NOT EXISTS makes this keep an existing meta table and its rows unchanged; it
                // only creates the table when missing.
                onCreate(db);
            }
        };
    }

    public synchronized SQLiteDatabase getDatabase() {
        initDBHelper();
        return helper.getWritableDatabase();
    }
}
