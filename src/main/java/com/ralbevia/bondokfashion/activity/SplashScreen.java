/*
 * Launch screen that prepares the Realm database and the alarm service before opening Home. It
 * initialises Mobile Ads and creates a RealmBackupRestore. On Android 6.0 and later, it then waits
 * for the write-external-storage permission, either already granted or granted through the request
 * callback, before calling initRealm and then endActivity. On older versions it calls both at
 * once. initRealm restores a backup when no local database exists, and starts AlarmService once,
 * remembered in a shared-preferences flag. endActivity opens Home after a two-second delay.
 */
package com.ralbevia.bondokfashion.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.ralbevia.bondokfashion.R;
import com.ralbevia.bondokfashion.services.AlarmService;
import com.ralbevia.bondokfashion.utilis.RealmBackupRestore;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

public class SplashScreen extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String TAG = SplashScreen.class.getName();
    /**
     * Ties the storage request to the check in onRequestPermissionsResult.
     */
    int PERMISSION_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plash_screen);
        MobileAds.initialize(this,getResources().getString(R.string.app_admob_id));


        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        // The new instance is not kept. initRealm later calls only static methods of
        // RealmBackupRestore.
        new RealmBackupRestore(this);

        // Runtime permissions start at Android 6.0 (M). Below that, permissions are granted at
        // install, so setup runs straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkStoargepermission();
        } else {
            initRealm();
            endActivity();
        }

    }

    private void checkStoargepermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            initRealm();
            endActivity();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODE) {
            // An empty result array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "permission is granted");
                initRealm();
                endActivity();

            } else {
                Toast.makeText(this, "يجب اعطاء الصلاحية حتى نتحكم فى قاعدة بيانات العملاء", Toast.LENGTH_LONG).show();
                // A denial shows the toast and asks again, so Home is never opened until storage
                // permission is granted. After "never ask again" Android would deny every request
                // at once, so the splash closes instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
                else
                    finish();

            }
        }
    }

    public void initRealm() {
        // Whether default.realm exists in the private files directory decides if this is the first
        // launch.
        File realm = new File(this.getFilesDir(), "default.realm");
        if (!realm.exists()) {
            Log.v(TAG, "First time app is open");
            // With no local database, a backup is restored if one exists. Otherwise a fresh
            // configuration named default.realm at schema version 0 becomes the default.
            if (!RealmBackupRestore.checkRealmBackupFile()) {
                Log.v(TAG, "backup file is not exist" + RealmBackupRestore.checkRealmBackupFile().toString());
                Realm.init(this);
                int version = 0; //incremental number

                RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                        .name("default.realm")
                        .schemaVersion(version)
                        .build();
                Realm.setDefaultConfiguration(realmConfig);

            } else {
                Log.v(TAG, "backup file is  exist" + RealmBackupRestore.checkRealmBackupFile().toString());
                // Here the restore runs before Realm.init.
                RealmBackupRestore.restore();
                Realm.init(this);

            }
            // The flag is written only after AlarmService is started. commit saves it
            // synchronously, so later launches skip starting the service again while the
            // preference is kept.
            Boolean alarmSet = sharedPreferences.getBoolean("alarmSet",false);
            if(!alarmSet) {
                Intent intent = new Intent(this, AlarmService.class);
                startService(intent);

                editor.putBoolean("alarmSet",true);
                editor.commit();
            }
        } else {
            // An existing database is opened with Realm's default setup. The alarm check below
            // repeats the one in the first-launch branch.
            Realm.init(this);


            Boolean alarmSet = sharedPreferences.getBoolean("alarmSet",false);
            if(!alarmSet) {
                Intent intent = new Intent(this, AlarmService.class);
                startService(intent);
                editor.putBoolean("alarmSet",true);
                editor.commit();
            }

        }

    }

    private void endActivity() {


        //delay 2 second
        Handler handelr = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this, Home.class);
                // NEW_TASK together with CLEAR_TASK starts Home as the root of a cleared task,
                // which removes this splash screen from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);


            }
        };
        handelr.postDelayed(runnable, 2000);


    }
}
