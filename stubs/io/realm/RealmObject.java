/*
 * Replacement for Realm's RealmObject (stubs/io/realm): Realm's Android library cannot run on a
 * JVM, so model objects are plain serializable Java objects kept in the store of Realm.java.
 */
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {
}
