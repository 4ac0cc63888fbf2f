/*
 * Unlike Realm's live results, the list ignores later writes; only deleteAllFromRealm changes it.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for Realm query results: the matches at query time, deletable from their store.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return items.get(0);
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean any = !items.isEmpty();
        for (E e : items) {
            realm.remove(e);
        }
        items.clear();
        return any;
    }
}
