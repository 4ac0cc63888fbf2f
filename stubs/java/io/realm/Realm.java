/*
 * Nothing is written to disk, unlike Realm's file, so all data is lost when the process ends.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

/**
 * Stand-in for Realm: one in-memory store per configuration name, shared by every Realm opened on
 * it. Objects are kept as given (copyToRealm returns the stored object), queried by field value
 * and deleted through their results. Writes happen in executeTransaction; a transaction that
 * throws is rolled back (which objects are stored, not their field changes) and rethrown.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Map<Class<?>, List<Object>>> stores = new HashMap<>();
    private static final Map<String, Long> versions = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<Object>> store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        synchronized (stores) {
            Map<Class<?>, List<Object>> s = stores.get(configuration.name);
            if (s == null) {
                s = new LinkedHashMap<>();
                stores.put(configuration.name, s);
            }
            store = s;
            Long stored = versions.get(configuration.name);
            if (stored != null && stored < configuration.schemaVersion && configuration.migration != null) {
                configuration.migration.migrate(new DynamicRealm(stored), stored, configuration.schemaVersion);
            }
            versions.put(configuration.name, configuration.schemaVersion);
        }
    }

    public static void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        Map<Class<?>, List<Object>> backup;
        synchronized (store) {
            backup = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : store.entrySet()) {
                backup.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
        inTransaction = true;
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            synchronized (store) {
                store.clear();
                store.putAll(backup);
            }
            throw e;
        } finally {
            inTransaction = false;
        }
    }

    /**
     * Realm would instead return a managed copy and leave the argument unmanaged.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (store) {
            Field key = primaryKey(object.getClass());
            if (key != null && find(object.getClass(), key, read(key, object)) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + read(key, object));
            }
            list(object.getClass()).add(object);
        }
        return object;
    }

    /**
     * Realm would update the stored object's fields in place and return that object; here the
     * caller's object takes its slot in the list.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        synchronized (store) {
            Field key = primaryKey(object.getClass());
            if (key == null) {
                throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
            }
            List<Object> list = list(object.getClass());
            Object old = find(object.getClass(), key, read(key, object));
            if (old != null) {
                list.set(list.indexOf(old), object);
            } else {
                list.add(object);
            }
        }
        return object;
    }

    public void close() {
        closed = true;
    }

    @SuppressWarnings("unchecked")
    <E> List<E> all(Class<E> clazz) {
        checkOpen();
        synchronized (store) {
            return new ArrayList<>((List<E>) (List<?>) list(clazz));
        }
    }

    void remove(Object object) {
        synchronized (store) {
            list(object.getClass()).remove(object);
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private List<Object> list(Class<?> clazz) {
        List<Object> l = store.get(clazz);
        if (l == null) {
            l = new ArrayList<>();
            store.put(clazz, l);
        }
        return l;
    }

    private Object find(Class<?> clazz, Field key, Object value) {
        for (Object o : list(clazz)) {
            if (RealmQuery.same(read(key, o), value)) {
                return o;
            }
        }
        return null;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
