/*
 * Replacement for Realm's RealmList (stubs/io/realm): a plain list, stored with the object that
 * holds it.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmObject> extends ArrayList<E> {
}
