/*
 * Replacement for Realm's RealmConfiguration (stubs/io/realm): names the database file in the
 * folder that Realm.init was given.
 */
package io.realm;

import java.io.File;

public class RealmConfiguration {
    final File file;

    RealmConfiguration(File file) {
        this.file = file;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** The stored objects are plain serialized Java objects, so there is no schema to version. */
        public Builder schemaVersion(long version) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(Realm.directory, name));
        }
    }
}
