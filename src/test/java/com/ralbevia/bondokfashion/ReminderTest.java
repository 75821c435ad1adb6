/*
 * Checks the daily reminder path under Robolectric. AlarmService must schedule a daily wake-up
 * alarm at the next local noon that starts NotificationService. That service posts a notification
 * only when some client is due today. Tapping it opens Home filtered to those clients, and Home's
 * calendar toolbar item restores the full list. app, saveClient and idle come from AppTest.
 */
package com.ralbevia.bondokfashion;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.ralbevia.bondokfashion.activity.Home;
import com.ralbevia.bondokfashion.services.AlarmService;
import com.ralbevia.bondokfashion.services.NotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends AppTest {

    @Test
    public void alarmServiceSetsADailyAlarmForNotificationServiceAtTheNextNoon() {
        // The loop below shifts the default zone to fake the local hour, so the original is kept
        // and put back in finally for later tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            // In the morning the first alarm is today's noon; in the afternoon, tomorrow's.
            for (int hour : new int[]{6, 13}) {
                int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
                // Picks a GMT offset from -12 to +11 that makes the local hour equal hour: with
                // UTC at 20 and hour 6, floorMod(6 - 20 + 12, 24) - 12 = 22 - 12 = 10, giving
                // GMT+10 and local hour 30 mod 24 = 6.
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", Math.floorMod(hour - utcHour + 12, 24) - 12)));
                Robolectric.buildService(AlarmService.class).create();

                ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
                assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
                Calendar noon = Calendar.getInstance();
                noon.add(Calendar.DAY_OF_MONTH, hour < 12 ? 0 : 1);
                // set leaves the milliseconds as they were, so the assertion below compares whole
                // seconds.
                noon.set(noon.get(Calendar.YEAR), noon.get(Calendar.MONTH), noon.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
                assertEquals(noon.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
                assertEquals(NotificationService.class.getName(),
                        shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void notificationCountsTodaysClientsAndOpensHomeWithThem() {
        long now = System.currentTimeMillis();
        // A client due three days ahead does not count for today, so creating NotificationService
        // posts nothing.
        saveClient(1, "ليلى", now + 3 * AlarmManager.INTERVAL_DAY, false);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Robolectric.buildService(NotificationService.class).create();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // This client, due now, is the only one for today, so the text carries the count 1.
        saveClient(2, "منى", now, false);
        Robolectric.buildService(NotificationService.class).create();
        Notification notification = shadowOf(manager).getNotification(2);
        assertEquals(" يوجد اليوم 1 عملاء سيتم تسليمهم ", shadowOf(notification).getContentText().toString());

        // The tap opens Home with the longCurrentTime extra, which limits the list to today's
        // client (id 2) and gives the calendar item home_icon.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Home.class.getName(), open.getComponent().getClassName());
        assertTrue(open.hasExtra("longCurrentTime"));
        Home home = Robolectric.buildActivity(Home.class, open).setup().get();
        // Lets work that Home posted to the main looper run before the list is read.
        idle();
        RecyclerView list = home.findViewById(R.id.homeAllClientsRecycerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(2, Home.clientAdapter.clientsList.get(0).getID());
        Toolbar bar = home.findViewById(R.id.homeToolBar);
        assertEquals(R.drawable.home_icon,
                shadowOf(bar.getMenu().findItem(R.id.homeCalendar).getIcon()).getCreatedFromResId());
    }

    @Test
    public void notificationForADayWithoutClientsLetsTheCalendarItemRestoreTheList() {
        long now = System.currentTimeMillis();
        saveClient(1, "ليلى", now + 3 * AlarmManager.INTERVAL_DAY, false);
        // Only a client three days ahead exists, so Home opened with longCurrentTime now starts
        // with nothing due today.
        Home home = Robolectric.buildActivity(Home.class,
                new Intent(app, Home.class).putExtra("longCurrentTime", now)).setup().get();
        idle();
        Toolbar bar = home.findViewById(R.id.homeToolBar);
        // Running the calendar item brings back the full list of one client and switches its icon
        // to clock.
        bar.getMenu().performIdentifierAction(R.id.homeCalendar, 0);
        idle();
        RecyclerView list = home.findViewById(R.id.homeAllClientsRecycerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(R.drawable.clock,
                shadowOf(bar.getMenu().findItem(R.id.homeCalendar).getIcon()).getCreatedFromResId());
    }
}
