/*
 * Keeps contact users, robot users and two named string lists in three tables of the database that
 * DBManager hands out. The constructor creates those tables if they are missing, so every other
 * method relies on an instance having been built first. Contact and robot saves wipe and rewrite
 * their whole table inside one transaction. Reads rebuild the rows into maps keyed by username.
 * Each named list is stored as one JSON array string in the preference table. Every public method
 * is synchronized on the instance.
 */
package wang.kaihei.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.domain.easemob.RobotUser;
import wang.kaihei.app.reborn.db.DBManager;

/**
 * 环信好友、机器人与免打扰列表，存在应用数据库(kaihei.db)的三张表里
 */
public class UserDao {

    private static final String CONTACT_TABLE = "em_contacts";
    private static final String ROBOT_TABLE = "em_robots";
    private static final String PREF_TABLE = "em_pref";
    private static final String DISABLED_GROUPS = "disabled_groups";
    private static final String DISABLED_IDS = "disabled_ids";

    private final SQLiteDatabase db;

    public UserDao(Context context) {
        db = DBManager.getDBManagerInstance().getDatabase();
        // IF NOT EXISTS lets the constructor run again on each new instance without error, but a
        // table that already exists keeps its old columns even if these statements change.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + CONTACT_TABLE + " (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ROBOT_TABLE + " (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + PREF_TABLE + " (name TEXT PRIMARY KEY, value TEXT)");
    }

    /**
     * Uses replace, not insert: username is the primary key, so saving the same username again
     * overwrites the earlier row instead of failing.
     */
    private void saveUser(String table, EaseUser user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNick());
        values.put("avatar", user.getAvatar());
        db.replace(table, null, values);
    }

    /**
     * 用新列表整体替换好友表
     */
    public synchronized void saveContactList(List<EaseUser> contactList) {
        db.beginTransaction();
        try {
            // Deleting first makes users missing from the new list disappear, so an empty list
            // empties the table. Because the delete is inside the transaction, anything thrown in
            // the loop (a null element, say) rolls the delete back as well and leaves the old
            // rows.
            db.delete(CONTACT_TABLE, null, null);
            for (EaseUser user : contactList) {
                saveUser(CONTACT_TABLE, user);
            }
            // Without this mark, endTransaction in the finally block would roll back the delete
            // and every row written.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void saveContact(EaseUser user) {
        saveUser(CONTACT_TABLE, user);
    }

    public synchronized Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new HashMap<>();
        Cursor c = db.query(CONTACT_TABLE, new String[]{"username", "nick", "avatar"}, null, null, null, null, null);
        try {
            // Rows come back in no set order. A NULL nick or avatar column is read as null.
            while (c.moveToNext()) {
                EaseUser user = new EaseUser(c.getString(0));
                user.setNick(c.getString(1));
                user.setAvatar(c.getString(2));
                users.put(user.getUsername(), user);
            }
        } finally {
            c.close();
        }
        return users;
    }

    /**
     * RobotUser is passed to saveUser as an EaseUser, so robots use the same three columns and the
     * same wipe-then-rewrite rule as contacts.
     */
    public synchronized void saveRobotUser(List<RobotUser> robotList) {
        db.beginTransaction();
        try {
            db.delete(ROBOT_TABLE, null, null);
            for (RobotUser user : robotList) {
                saveUser(ROBOT_TABLE, user);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized Map<String, RobotUser> getRobotUser() {
        Map<String, RobotUser> users = new HashMap<>();
        Cursor c = db.query(ROBOT_TABLE, new String[]{"username", "nick", "avatar"}, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                RobotUser user = new RobotUser(c.getString(0));
                user.setNick(c.getString(1));
                user.setAvatar(c.getString(2));
                users.put(user.getUsername(), user);
            }
        } finally {
            c.close();
        }
        return users;
    }

    /**
     * The whole list becomes one JSON text, so ["g1","g2"] is stored as the string ["g1","g2"].
     * Replace overwrites any earlier value stored under the same name.
     */
    private void setList(String name, List<String> list) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", JSON.toJSONString(list));
        db.replace(PREF_TABLE, null, values);
    }

    private List<String> getList(String name) {
        Cursor c = db.query(PREF_TABLE, new String[]{"value"}, "name=?", new String[]{name}, null, null, null);
        try {
            // No row, or a NULL value, gives an empty list. A stored value always comes back as a
            // new ArrayList that the caller may change.
            if (c.moveToFirst() && c.getString(0) != null) {
                return new ArrayList<>(JSON.parseArray(c.getString(0), String.class));
            }
        } finally {
            c.close();
        }
        return new ArrayList<>();
    }

    /**
     * Overwrites the whole stored list rather than adding to it, so to add one group, read the
     * list, change it and store it again.
     */
    public synchronized void setDisabledGroups(List<String> groups) {
        setList(DISABLED_GROUPS, groups);
    }

    public synchronized List<String> getDisabledGroups() {
        return getList(DISABLED_GROUPS);
    }

    public synchronized void setDisabledIds(List<String> ids) {
        setList(DISABLED_IDS, ids);
    }

    public synchronized List<String> getDisabledIds() {
        return getList(DISABLED_IDS);
    }
}
