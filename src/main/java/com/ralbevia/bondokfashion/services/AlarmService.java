/*
 * Schedules a daily wake-up alarm that starts NotificationService at 12:00 local time. The
 * scheduling happens in onCreate, so each start of this service registers the alarm again, while
 * onHandleIntent only logs.
 */
package com.ralbevia.bondokfashion.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Calendar;

public class AlarmService extends IntentService {
    String TAG = getClass().getName();

    public AlarmService() {
        super("Alarm Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent intent = new Intent(getApplicationContext(), NotificationService.class);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        Log.v(TAG, "Hour: " + calendar.get(Calendar.HOUR));
        Log.v(TAG, "Hour Of Day: " + calendar.get(Calendar.HOUR_OF_DAY));
        // After noon, today's noon is past and the alarm would fire at once, so it starts tomorrow.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 12)
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Example: started at 15:20, the date moves to tomorrow and the time becomes 12:00:00;
        // started at 09:00, it stays today at 12:00:00.
        calendar.set(calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Request code 0 and no flags reuse a matching PendingIntent, so setRepeating replaces the
        // earlier alarm rather than adding another.
        PendingIntent pintent = PendingIntent.getService(getApplicationContext(),0, intent, 0);

        // RTC_WAKEUP uses wall-clock time and wakes the device; the alarm then repeats every
        // INTERVAL_DAY after the first trigger.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pintent);
        Log.v(getClass().getName()," onCreate is called");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.v(getClass().getName(), " On HnaldeIntent is called");


    }


}
