/*
 * Counts today's undelivered clients and, when there is at least one, posts a tappable
 * notification that opens Home. The work runs in onCreate each time the service starts, which is
 * how the daily alarm from AlarmService reaches it. onHandleIntent only shows a toast.
 */
package com.ralbevia.bondokfashion.services;

import android.app.Application;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.ralbevia.bondokfashion.R;
import com.ralbevia.bondokfashion.activity.Home;
import com.ralbevia.bondokfashion.model.Client;
import com.ralbevia.bondokfashion.realm.RealmControler;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;

public class NotificationService extends IntentService {
    ArrayList<Client> clientsOfToday = new ArrayList<>();
    String TAG = getClass().getName() + getClass().getName();

    public NotificationService() {
        super("Notification Service");


    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "OnCreate ");
        // Realm must be initialised here before RealmControler calls Realm.getDefaultInstance.
        Realm.init(this);
        startnotify();
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Toast.makeText(this, "on handleintent", Toast.LENGTH_LONG).show();

    }

    private void startnotify() {
        Calendar currentCalendar = Calendar.getInstance();
        Long currentCalendarLong = currentCalendar.getTimeInMillis();
        // A service's application context is its Application object, so the cast holds; the search
        // matches the current calendar day.
        clientsOfToday = RealmControler.with(((Application) getApplicationContext())).searchClientByDate(currentCalendarLong);
        Log.v(TAG,clientsOfToday.toString());
        if (clientsOfToday.size() > 0) {
            Log.v(TAG,clientsOfToday.toString());
            Intent notificationIntent = new Intent(this, Home.class);
            // Home receives the query time under the key longCurrentTime.
            notificationIntent.putExtra("longCurrentTime",currentCalendarLong);
            // NEW_TASK is needed to start an activity from a service; CLEAR_TASK also clears any
            // task Home already had.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notify);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
            // tap always carries the latest time.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The text includes the client count; auto-cancel removes the notification on tap, and
            // the LED blinks blue 500 ms on and 500 ms off.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContentTitle("عملاء اليوم")
                    .setContentText(" يوجد اليوم " +clientsOfToday.size()+ " عملاء سيتم تسليمهم ")
                    .setContentIntent(pendingIntent)
                    .setSound(uri)
                    .setSmallIcon(R.drawable.icon_lanausher)
                    .setLights(Color.BLUE, 500, 500)
                    .setAutoCancel(true);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The fixed ID 2 makes each new notification replace the previous one rather than
            // stack.
            manager.notify(2, builder.build());
        }
    }









}
