/*
 * Only equality conditions exist, and all must hold; Realm's query language has many more.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Realm query: field conditions are matched by reflection over the stored objects.
 */
public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> equals = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        equals.add(new Object[]{field(clazz, fieldName), value});
        return this;
    }

    /**
     * Returns a snapshot list; Realm's findAll results are live and follow later writes.
     */
    public RealmResults<E> findAll() {
        List<E> out = new ArrayList<>();
        for (E e : realm.all(clazz)) {
            if (matches(e)) {
                out.add(e);
            }
        }
        return new RealmResults<>(realm, out);
    }

    public E findFirst() {
        for (E e : realm.all(clazz)) {
            if (matches(e)) {
                return e;
            }
        }
        return null;
    }

    private boolean matches(E e) {
        for (Object[] c : equals) {
            if (!same(Realm.read((Field) c[0], e), c[1])) {
                return false;
            }
        }
        return true;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    static Field field(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + c.getSimpleName());
    }
}
