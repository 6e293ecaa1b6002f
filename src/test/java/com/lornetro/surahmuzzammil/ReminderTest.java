/*
 * Robolectric tests for the daily reminder and promotion notifications: alarms set by AlarmHelper,
 * posts made by AlarmReceiver, the counter and flags in SettingsSharedPref, and how MainActivity
 * handles a notification's extras and the settings switch. Alarms are found in the shadow
 * AlarmManager by the "ID" extra of their saved intent, "1" for the reminder and "2" for the
 * promotion, and notifications by ids 1 and 2. Tests that change the default time zone or locale
 * depend on the @After method to restore them.
 */
package com.lornetro.surahmuzzammil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.rahmanindonesian.sharedpreference.SettingsSharedPref;

import app.alarm.AlarmHelper;
import app.alarm.AlarmReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SettingsSharedPref prefs = new SettingsSharedPref(context);
    /**
     * The default zone and locale are captured when the instance is built, before any test changes
     * them.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreZoneAndLocale() {
        // Restores the defaults that today() and the locale test replace, so later tests see the
        // original ones.
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Returns the first scheduled alarm whose pending intent carries this ID, or null when none is
     * left; tests use the null to check cancellation.
     */
    private ShadowAlarmManager.ScheduledAlarm alarm(String id) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms())
            if (id.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("ID")))
                return alarm;
        return null;
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /**
     * Calls onReceive directly, as a firing alarm would, with only the ID extra set.
     */
    private void receive(String id) {
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class).putExtra("ID", id));
    }

    /**
     * The trigger must be 06:00 local time, strictly in the future, at most one day ahead, and
     * repeat daily. For example, at 07:00 now the next trigger is 06:00 tomorrow, 23 hours away.
     */
    private static void assertDailyAtSix(ShadowAlarmManager.ScheduledAlarm alarm) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
        assertTrue(at.getTimeInMillis() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }

    @Test
    public void firstLaunchPostsThePromotionAndSetsTheDailyAlarmsOnce() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Nine seconds after the first launch the promotion is not yet posted; one more second
        // posts it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(notification(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Lil Muslim", notification(2).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm("2").getIntervalMs());
        assertDailyAtSix(alarm("1"));
        // The first launch leaves the counter at 2 and clears the first-launch flag.
        assertEquals(2, prefs.getNotiCounter());
        assertFalse(prefs.isFirstLaunch());

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Clearing the posts and the reminder alarm shows that a second launch sets and posts
        // neither again.
        new AlarmHelper(context).cancelAlarm(1);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(notification(2));
        assertNull(alarm("1"));
    }

    /**
     * Shifts the default zone by whole days so that the local weekday becomes the requested one.
     * If UTC is Tuesday (3) and Friday (6) is wanted, (6 - 3 + 7) % 7 = 3 days, or 259,200,000 ms.
     * The largest shift, six days, still fits in an int.
     */
    private void today(int dayOfWeek) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int days = (dayOfWeek - now.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        TimeZone.setDefault(new SimpleTimeZone(days * 24 * 3600 * 1000, "Shifted"));
    }

    @Test
    public void reminderAlarmPostsTheFridayReminderOnlyOnFriday() {
        today(Calendar.THURSDAY);
        receive("1");
        assertNull(notification(1));
        today(Calendar.FRIDAY);
        // The Friday reminder must still be posted under a German default locale, and its text is
        // the app's notification_msg string.
        Locale.setDefault(Locale.GERMAN);
        receive("1");
        assertEquals(context.getString(R.string.notification_msg), notification(1).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void promotionAlarmPostsUntilTheCounterPassesThreeThenCancelsItself() {
        // The promotion alarm is set first so the test can see the receiver cancel it.
        new AlarmHelper(context).setDailyLilMuslimAlarm();
        prefs.setNotiCounter(3);
        // At counter 3 the receiver still posts and raises the counter to 4.
        receive("2");
        assertEquals("Lil Muslim", notification(2).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(4, prefs.getNotiCounter());
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // At 4 nothing is posted, alarm 2 is gone, the counter stays at 4, and
        // notificationOnReboot is set in "app_settings".
        receive("2");
        assertNull(notification(2));
        assertNull(alarm("2"));
        assertEquals(4, prefs.getNotiCounter());
        assertTrue(context.getSharedPreferences("app_settings", 0).getBoolean("notificationOnReboot", false));
    }

    @Test
    public void notificationTapsOpenTheSurahOrThePromotion() throws Exception {
        SurahHost.registerAudio(context);
        // A reminder tap (notificationID 1) opens the Surah screen with its 21 rows, and it does
        // so again after a recreate. Back then returns to the home screen.
        ActivityController<MainActivity> reminder = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("notificationID", 1)).setup();
        assertEquals(21, SurahHost.surah(reminder.get()).customAdapter.getCount());
        MainActivity main = reminder.recreate().get();
        assertEquals(21, SurahHost.surah(main).customAdapter.getCount());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof HomeFragment);

        new AlarmHelper(context).setDailyLilMuslimAlarm();
        // A promotion tap (notificationID 2) starts an activity whose data names the promoted
        // package, cancels alarm 2, sets the counter to 4 and stays on the home screen. A recreate
        // must not start that activity again.
        ActivityController<MainActivity> promotion = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("notificationID", 2)).setup();
        main = promotion.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("id=com.lornetro.muslim.kids"));
        assertNull(alarm("2"));
        assertEquals(4, prefs.getNotiCounter());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof HomeFragment);
        main = promotion.recreate().get();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void savingTheNotificationSwitchCancelsOrSetsTheReminder() throws Exception {
        SurahHost.registerAudio(context);
        // A reminder alarm exists before launch, so turning the switch off has an alarm to cancel.
        new AlarmHelper(context).setAlarmEveryDay(System.currentTimeMillis() + 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each pass flips the notification switch and saves. The first pass turns it off and
        // removes alarm 1; the second turns it on and sets the 06:00 daily alarm again.
        for (boolean on : new boolean[] {false, true}) {
            // The Surah button is pressed only when the home screen is shown, since after a save
            // the Surah screen may already be in the frame.
            if (main.getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof HomeFragment)
                main.findViewById(R.id.yasinBtn).performClick();
            SurahHost.surah(main).btnSettings.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.notificationLayout).performClick();
            main.findViewById(R.id.btn_save).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(on, prefs.isNotification());
            if (on)
                assertDailyAtSix(alarm("1"));
            else
                assertNull(alarm("1"));
        }
    }
}
