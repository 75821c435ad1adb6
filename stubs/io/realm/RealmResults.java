/*
 * Replacement for Realm's RealmResults (stubs/io/realm): the stored objects that a query found,
 * in its order.
 */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    public E last() {
        return get(size() - 1);
    }

    /** Removes these objects from the store; called inside a transaction. */
    public boolean deleteAllFromRealm() {
        boolean removed = realm.store.removeIf(stored -> stream().anyMatch(found -> found == stored));
        clear();
        return removed;
    }
}
