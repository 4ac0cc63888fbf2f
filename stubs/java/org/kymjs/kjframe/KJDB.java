// Stand-in for KJFrame (org.kymjs.kjframe): stores annotated objects in SQLite. A class maps to
// the table of its @Table name (else its class name with '_'), its @Id field (else the field
// "id" or "_id") to the primary key (an integer key is given by SQLite when 0), its plain fields
// (strings, numbers, booleans, dates) to columns of their names, a @ManyToOne field to a column
// holding the other object's id, and a @OneToMany OneToManyLazyLoader field to the rows of the
// other class whose manyColumn holds this id. Tables are created on first use; values always go
// in as parameters.
package org.kymjs.kjframe;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.kymjs.kjframe.database.DbModel;
import org.kymjs.kjframe.database.OneToManyLazyLoader;
import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.ManyToOne;
import org.kymjs.kjframe.database.annotate.OneToMany;
import org.kymjs.kjframe.database.annotate.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class KJDB {
    private static final Map<Class<?>, Entity> META = new ConcurrentHashMap<Class<?>, Entity>();
    private final SQLiteDatabase db;
    private final boolean debug;
    private final Set<String> tables = new HashSet<String>();

    private KJDB(SQLiteDatabase db, boolean debug) {
        this.db = db;
        this.debug = debug;
    }

    /** Opens (creating if needed) the database file dbName of the app; isDebug logs the SQL. */
    public static KJDB create(Context context, String dbName, boolean isDebug) {
        return new KJDB(context.getApplicationContext()
                .openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null), isDebug);
    }

    /** Inserts a new row; throws (e.g. SQLiteConstraintException) when the id is taken. */
    public void save(Object entity) {
        Entity e = table(entity.getClass());
        List<String> cols = new ArrayList<String>();
        List<Object> args = new ArrayList<Object>();
        Object id = e.id.value(entity);
        if (!(e.autoId && (id == null || ((Number) id).longValue() == 0))) {
            cols.add(e.id.name);
            args.add(id);
        }
        for (Column c : e.columns) {
            cols.add(c.name);
            args.add(c.value(entity));
        }
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < cols.size(); i++) marks.append(i == 0 ? "?" : ",?");
        exec("INSERT INTO " + q(e.table) + " (" + join(cols, "") + ") VALUES (" + marks + ")", args);
    }

    /** Writes all columns of the row with the entity's id. */
    public void update(Object entity) {
        Entity e = table(entity.getClass());
        if (e.columns.isEmpty()) return;
        List<String> cols = new ArrayList<String>();
        List<Object> args = new ArrayList<Object>();
        for (Column c : e.columns) {
            cols.add(c.name);
            args.add(c.value(entity));
        }
        args.add(e.id.value(entity));
        exec("UPDATE " + q(e.table) + " SET " + join(cols, "=?") + " WHERE " + q(e.id.name) + "=?", args);
    }

    public void deleteById(Class<?> clazz, Object id) {
        Entity e = table(clazz);
        List<Object> args = new ArrayList<Object>();
        args.add(id);
        exec("DELETE FROM " + q(e.table) + " WHERE " + q(e.id.name) + "=?", args);
    }

    /** Deletes the rows matching the SQL condition where (all rows if empty). */
    public void deleteByWhere(Class<?> clazz, String where) {
        Entity e = table(clazz);
        exec("DELETE FROM " + q(e.table) + (where == null || where.isEmpty() ? "" : " WHERE " + where),
                new ArrayList<Object>());
    }

    public <T> T findById(Object id, Class<T> clazz) {
        List<T> list = findAllByWhere(clazz, q(table(clazz).id.name) + "=?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The objects whose rows match the SQL condition where, with args for its '?' marks. */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String... args) {
        Entity e = table(clazz);
        String sql = "SELECT * FROM " + q(e.table) + (where == null || where.isEmpty() ? "" : " WHERE " + where);
        log(sql);
        List<T> list = new ArrayList<T>();
        Cursor c = db.rawQuery(sql, args);
        try {
            while (c.moveToNext()) list.add(read(clazz, e, c));
        } finally {
            c.close();
        }
        return list;
    }

    /** The rows of any SQL query, each as a DbModel by column name. */
    public List<DbModel> findDbModelListBySQL(String sql) {
        log(sql);
        List<DbModel> list = new ArrayList<DbModel>();
        Cursor c = db.rawQuery(sql, null);
        try {
            while (c.moveToNext()) {
                DbModel m = new DbModel();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    switch (c.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER: m.set(c.getColumnName(i), c.getLong(i)); break;
                        case Cursor.FIELD_TYPE_FLOAT: m.set(c.getColumnName(i), c.getDouble(i)); break;
                        case Cursor.FIELD_TYPE_STRING: m.set(c.getColumnName(i), c.getString(i)); break;
                        case Cursor.FIELD_TYPE_BLOB: m.set(c.getColumnName(i), c.getBlob(i)); break;
                        default: m.set(c.getColumnName(i), null);
                    }
                }
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** The first row of the query, or null. */
    public DbModel findDbModelBySQL(String sql) {
        List<DbModel> list = findDbModelListBySQL(sql);
        return list.isEmpty() ? null : list.get(0);
    }

    private void exec(String sql, List<Object> args) {
        log(sql);
        db.execSQL(sql, args.toArray());
    }

    private void log(String sql) {
        if (debug) Log.d("KJDB", sql);
    }

    private static String q(String name) {
        return '"' + name + '"';
    }

    private static String join(List<String> cols, String suffix) {
        StringBuilder sb = new StringBuilder();
        for (String c : cols) sb.append(sb.length() == 0 ? "" : ",").append(q(c)).append(suffix);
        return sb.toString();
    }

    private <T> T read(Class<T> clazz, Entity e, Cursor c) {
        try {
            Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            T o = ctor.newInstance();
            e.id.set(o, c);
            for (Column col : e.columns) col.set(o, c);
            Object id = e.id.field.get(o);
            for (Field f : e.oneToMany) {
                if (f.getType() != OneToManyLazyLoader.class) continue;
                Class<?> many = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[1];
                f.set(o, loader(many, f.getAnnotation(OneToMany.class).manyColumn(), id));
            }
            return o;
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("KJDB cannot read " + clazz.getName(), ex);
        }
    }

    private <M> OneToManyLazyLoader<Object, M> loader(Class<M> many, String column, Object id) {
        return new OneToManyLazyLoader<Object, M>(this, many, column, id);
    }

    /** The entity's metadata, its table created if not done yet by this KJDB. */
    private Entity table(Class<?> clazz) {
        Entity e = meta(clazz);
        synchronized (tables) {
            if (tables.add(e.table)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(e.table))
                        .append(" (").append(q(e.id.name))
                        .append(e.autoId ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
                for (Column c : e.columns) {
                    sql.append(", ").append(q(c.name));
                    if (!c.ref) sql.append(' ').append(sqlType(c.field.getType()));
                }
                exec(sql.append(")").toString(), new ArrayList<Object>());
            }
        }
        return e;
    }

    private static Entity meta(Class<?> clazz) {
        Entity e = META.get(clazz);
        if (e != null) return e;
        e = new Entity();
        Table t = clazz.getAnnotation(Table.class);
        e.table = t != null && !t.name().isEmpty() ? t.name() : clazz.getName().replace('.', '_');
        for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                f.setAccessible(true);
                Id id = f.getAnnotation(Id.class);
                ManyToOne m = f.getAnnotation(ManyToOne.class);
                if (id != null) {
                    e.id = new Column(f, id.column().isEmpty() ? f.getName() : id.column(), false);
                } else if (f.isAnnotationPresent(OneToMany.class)) {
                    e.oneToMany.add(f);
                } else if (m != null) {
                    e.columns.add(new Column(f, m.column().isEmpty() ? f.getName() : m.column(), true));
                } else if (sqlType(f.getType()) != null) {
                    e.columns.add(new Column(f, f.getName(), false));
                }
            }
        }
        for (int i = 0; e.id == null && i < e.columns.size(); i++) {
            String n = e.columns.get(i).name;
            if (!e.columns.get(i).ref && (n.equals("id") || n.equals("_id"))) e.id = e.columns.remove(i);
        }
        if (e.id == null) throw new IllegalArgumentException(clazz.getName() + " has no id field");
        Class<?> idType = e.id.field.getType();
        e.autoId = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
        META.put(clazz, e);
        return e;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || Date.class.isAssignableFrom(t)) return "INTEGER";
        return null;
    }

    private static final class Entity {
        String table;
        Column id;
        boolean autoId;
        final List<Column> columns = new ArrayList<Column>();
        final List<Field> oneToMany = new ArrayList<Field>();
    }

    private static final class Column {
        final Field field;
        final String name;
        final boolean ref;

        Column(Field field, String name, boolean ref) {
            this.field = field;
            this.name = name;
            this.ref = ref;
        }

        /** The value as stored: a referenced object's id, booleans as 1/0, dates as millis. */
        Object value(Object entity) {
            try {
                Object v = field.get(entity);
                if (v == null) return null;
                if (ref) return meta(v.getClass()).id.value(v);
                if (v instanceof Boolean) return (Boolean) v ? 1L : 0L;
                if (v instanceof Date) return ((Date) v).getTime();
                if (v instanceof Character) return v.toString();
                return v;
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
        }

        /** Sets the field from the cursor; a reference gets a new object holding just the id. */
        void set(Object o, Cursor c) throws ReflectiveOperationException {
            int i = c.getColumnIndex(name);
            if (i < 0 || c.isNull(i)) return;
            if (ref) {
                Entity other = meta(field.getType());
                Constructor<?> ctor = field.getType().getDeclaredConstructor();
                ctor.setAccessible(true);
                Object v = ctor.newInstance();
                other.id.field.set(v, get(c, i, other.id.field.getType()));
                field.set(o, v);
            } else {
                field.set(o, get(c, i, field.getType()));
            }
        }

        private static Object get(Cursor c, int i, Class<?> t) {
            if (t == int.class || t == Integer.class) return c.getInt(i);
            if (t == long.class || t == Long.class) return c.getLong(i);
            if (t == short.class || t == Short.class) return c.getShort(i);
            if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
            if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
            if (t == float.class || t == Float.class) return c.getFloat(i);
            if (t == double.class || t == Double.class) return c.getDouble(i);
            if (t == char.class || t == Character.class) return c.getString(i).charAt(0);
            if (Date.class.isAssignableFrom(t)) return new Date(c.getLong(i));
            return c.getString(i);
        }
    }
}
