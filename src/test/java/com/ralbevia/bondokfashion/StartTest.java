/*
 * Drives SplashScreen under Robolectric through the storage-permission start. With
 * WRITE_EXTERNAL_STORAGE granted, Home starts only after a delay. After Home is set up,
 * default.realm exists and AlarmService was started, and only on the first launch. When the
 * permission is denied, the splash shows a toast and then either asks again or finishes. deny
 * plays Android's answer by handing the pending request intent back as an activity result.
 */
package com.ralbevia.bondokfashion;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ralbevia.bondokfashion.activity.Home;
import com.ralbevia.bondokfashion.activity.SplashScreen;
import com.ralbevia.bondokfashion.services.AlarmService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void grantedStartMakesTheDatabaseStartsTheAlarmOnceAndOpensHome() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Home is started only after a delay, so nothing has started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the main looper two seconds runs the delayed start of Home.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(Home.class, home).setup();
        assertTrue(new File(app.getFilesDir(), "default.realm").exists());
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A later launch finds the database and does not start the alarm again.
        Robolectric.buildActivity(SplashScreen.class).setup();
        // getNextStartedService removes what it returns, so once the AlarmService start was taken
        // above, null means this launch started no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void deniedStorageShowsTheToastAndAsksAgainUnlessNeverToAskAgain() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, first.requestedPermissions[0]);

        // A plain denial: Android would still show its dialog again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Intent request = deny(splash, first);
        assertEquals("يجب اعطاء الصلاحية حتى نتحكم فى قاعدة بيانات العملاء", ShadowToast.getTextOfLatestToast());
        // Asking again starts a new request intent with the same action.
        assertEquals(request.getAction(), shadowOf(splash).getNextStartedActivity().getAction());
        // Even after the splash delay, neither Home nor the database appears while storage is
        // denied.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(new File(app.getFilesDir(), "default.realm").exists());

        // Denied with "never ask again": Android would deny each request at once, so none is made.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        // Clears the first toast so the next assertion sees one shown for the second denial.
        ShadowToast.reset();
        deny(splash, first);
        assertEquals("يجب اعطاء الصلاحية حتى نتحكم فى قاعدة بيانات العملاء", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    /** Android answers the pending request as an activity result, denied. */
    private static Intent deny(SplashScreen splash, ShadowActivity.PermissionsRequest asked) {
        // requestPermissions reaches Robolectric as an activity started for result; this takes the
        // pending one.
        Intent request = shadowOf(splash).getNextStartedActivityForResult().intent;
        // Clears the started list so the caller's getNextStartedActivity checks see only what the
        // splash starts in reply.
        shadowOf(splash).clearNextStartedActivities();
        // Activity turns a result for its permission-request intent into
        // onRequestPermissionsResult, reading names and grant results from these extras; RESULT_OK
        // with PERMISSION_DENIED is a denial.
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        return request;
    }
}
