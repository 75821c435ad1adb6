/*
 * Replacement for Realm's RealmChangeListener (stubs/io/realm): called after each committed
 * transaction.
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
