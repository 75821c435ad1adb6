/*
 * Checks the backup path of the app. A saved client reaches a default.realm file in external
 * storage. A simulated reinstall followed by the SplashScreen brings that client back into Home's
 * list. A restore with no backup file logs at error level. Client.createClientList builds numbered
 * sample clients.
 */
package com.ralbevia.bondokfashion;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.support.v7.widget.RecyclerView;

import com.ralbevia.bondokfashion.activity.Home;
import com.ralbevia.bondokfashion.activity.SplashScreen;
import com.ralbevia.bondokfashion.model.Client;
import com.ralbevia.bondokfashion.utilis.RealmBackupRestore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackupTest extends AppTest {
    /**
     * The place where the tests expect the backup copy: default.realm at the root of the emulated
     * external storage directory.
     */
    private final File backup = new File(Environment.getExternalStorageDirectory(), "default.realm");

    @Test
    public void firstLaunchRestoresTheBackupAndHomeListsItsClient() throws Exception {
        // Saving through the app copies the database to external storage.
        saveClient(1, "ليلى", System.currentTimeMillis(), false);
        assertTrue(backup.exists());
        // Uninstall and install again: the app's files and static state are gone, the backup stays.
        assertTrue(new File(app.getFilesDir(), "default.realm").delete());
        freshInstall();

        // The write-external-storage permission is granted before the splash screen is built,
        // since the restore reads the file from external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advances the main looper by two seconds so delayed work posted by the splash screen runs
        // and its next activity is started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Home is built from the exact intent SplashScreen started, so any extras it carried reach
        // Home as they would on a device.
        Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
        RecyclerView list = home.findViewById(R.id.homeAllClientsRecycerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("ليلى", Home.clientAdapter.clientsList.get(0).getName());
    }

    @Test
    public void restoreWithoutABackupLogsAFailureNotThatItIsDone() {
        assertFalse(backup.exists());
        new RealmBackupRestore(app);
        RealmBackupRestore.restore();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(RealmBackupRestore.class.getName());
        // Only the last entry logged under the class's name is checked, so earlier entries from
        // the constructor or the restore steps do not affect the result.
        assertEquals(Log.ERROR, logs.get(logs.size() - 1).type);
    }

    @Test
    public void createClientListBuildsNumberedSampleClients() {
        List<Client> clients = Client.createClientList(3);
        assertEquals(3, clients.size());
        assertEquals("عميل رقم 2", clients.get(2).getName());
        // Index 0 shows that numbering starts at zero, and the expected model text begins with a
        // space.
        assertEquals(" موديل رقم 0", clients.get(0).getModel());
        assertTrue(Client.createClientList(0).isEmpty());
    }
}
