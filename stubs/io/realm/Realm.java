/*
 * Replacement for Realm (stubs/io/realm): Realm's Android library needs its native code and its
 * Gradle byte-code plug-in, neither of which runs here. An instance loads the objects that its
 * database file holds (Java serialization), queries return those objects, and each commit writes
 * them all back to the file.
 */
package io.realm;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Realm {
    static File directory;
    private static RealmConfiguration defaultConfiguration;

    private final File file;
    final ArrayList<RealmObject> store;
    private final List<RealmChangeListener<Realm>> listeners = new ArrayList<>();

    private Realm(File file, ArrayList<RealmObject> store) {
        this.file = file;
        this.store = store;
    }

    /** Makes default.realm in the app's files folder the default database, unless one is set. */
    public static synchronized void init(Context context) {
        directory = context.getFilesDir();
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /** Opens the default database file, creating it when it is absent. */
    public static synchronized Realm getDefaultInstance() {
        File file = defaultConfiguration.file;
        if (!file.exists()) {
            write(file, new ArrayList<>());
        }
        return new Realm(file, read(file));
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<RealmObject> read(File file) {
        try (InputStream in = new FileInputStream(file);
             ObjectInputStream objects = new ObjectInputStream(in) {
                 @Override
                 protected Class<?> resolveClass(ObjectStreamClass desc) throws ClassNotFoundException {
                     return Class.forName(desc.getName(), false, Realm.class.getClassLoader());
                 }
             }) {
            return (ArrayList<RealmObject>) objects.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private static void write(File file, ArrayList<RealmObject> store) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(store);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        listeners.add(listener);
    }

    /** Only one instance writes (RealmControler's), so its objects are already the newest. */
    public void refresh() {
    }

    public void beginTransaction() {
    }

    /** Writes the whole store to the file, then tells the change listeners. */
    public void commitTransaction() {
        write(file, store);
        for (RealmChangeListener<Realm> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        store.removeIf(clazz::isInstance);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public boolean isEmpty() {
        return store.isEmpty();
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        store.add(object);
        return object;
    }

    /** Replaces the stored object with the same primary key, or adds the object. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        String key = primaryKey(object.getClass());
        Object value = RealmQuery.value(object, key);
        for (int i = 0; i < store.size(); i++) {
            RealmObject stored = store.get(i);
            if (stored.getClass() == object.getClass() && Objects.equals(RealmQuery.value(stored, key), value)) {
                store.set(i, object);
                return object;
            }
        }
        return copyToRealm(object);
    }

    private static String primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                return field.getName();
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no primary key");
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public void writeCopyTo(File destination) {
        try {
            Files.copy(file.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot copy " + file + " to " + destination, e);
        }
    }

    public void close() {
    }
}
