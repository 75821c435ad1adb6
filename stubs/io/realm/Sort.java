/*
 * Replacement for Realm's Sort (stubs/io/realm).
 */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
