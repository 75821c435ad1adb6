/*
 * Replacement for Realm's PrimaryKey annotation (stubs/io/realm): copyToRealmOrUpdate replaces
 * the stored object whose field with this annotation holds the same value.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
