/*
 * Base class for the Robolectric tests. Before each test it takes the test Application and uses
 * reflection to clear or empty static fields of RealmControler, Home, NewClient,
 * RealmBackupRestore and Realm's default configuration, so no value carries over from an earlier
 * test. Subclasses call saveClient to store rows through RealmControler, then stored to read one
 * back by ID through the default Realm. They call idle to run queued main-looper work before
 * checking views.
 */
package com.ralbevia.bondokfashion;

import android.app.Application;
import android.os.Looper;

import com.ralbevia.bondokfashion.activity.Home;
import com.ralbevia.bondokfashion.activity.NewClient;
import com.ralbevia.bondokfashion.model.Client;
import com.ralbevia.bondokfashion.realm.RealmControler;
import com.ralbevia.bondokfashion.utilis.RealmBackupRestore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import io.realm.Realm;
import io.realm.RealmList;

import static org.robolectric.Shadows.shadowOf;

/** Each test is a fresh install, as a new process would be: the app's static state is reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void freshInstall() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared so that a value RealmControler kept from an earlier test is not reused by this
        // one.
        setStatic(RealmControler.class, "instance", null);
        setStatic(Home.class, "clientAdapter", null);
        setStatic(NewClient.class, "selectImagesList", new RealmList<>());
        setStatic(NewClient.class, "imageArrayList", new ArrayList<>());
        setStatic(RealmBackupRestore.class, "realm", null);
        setStatic(RealmBackupRestore.class, "context", null);
        // Nulled so that a default configuration set during an earlier test is not reused;
        // Realm.init sets one again.
        setStatic(Realm.class, "defaultConfiguration", null);
    }

    /**
     * Writes a static field by reflection; setAccessible reaches private fields, and a wrong name
     * throws NoSuchFieldException, which fails the test.
     */
    protected static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Stores a client through RealmControler, as the app does. */
    protected Client saveClient(int id, String name, long deliveryDate, boolean delivered) {
        // Realm.init has to run before a Realm is opened, so calling it here lets a test store
        // clients before any activity has started.
        Realm.init(app);
        Client client = new Client();
        client.setID(id);
        client.setName(name);
        client.setModel("فستان");
        client.setPhoneNumber("0100");
        client.setNotes("لا يوجد");
        // The receipt date is one day (86400000 ms) before the delivery date, so rows show the two
        // on consecutive days.
        client.setReceiptDate(deliveryDate - 86400000L);
        client.setDeliveryDate(deliveryDate);
        client.setDelivered(delivered);
        RealmControler.with(app).saveClient(client);
        return client;
    }

    /** The client as the database file holds it, read by a newly opened Realm. */
    protected static Client stored(int id) {
        return Realm.getDefaultInstance().where(Client.class).equalTo("ID", id).findFirst();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
