/*
 * Drives MainActivity and ForegroundService together under Robolectric. start() launches the
 * activity, then runStartedServices() plays each queued service intent into a ForegroundService
 * controller, so the static fields of both classes hold what a running phone would. The tests then
 * set or read those statics (vakiti, vakit_data, in, Ayarlar.ilce) directly and call the
 * activity's methods, so the order is start, change, run services, assert. start and
 * runStartedServices are package-visible and reused by the other test classes, which share the
 * cached service controller.
 */
package com.obriro;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Starts MainActivity as the launcher does and runs the services it asked for, as the phone would. */
    static MainActivity start() {
        // The statics of the app's classes outlive a test; a new test is a new phone.
        ForegroundService.isRunning = false;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        runStartedServices();
        return activity;
    }

    /**
     * Cached between calls so repeated start intents reach the same service instance; being
     * static, it can still refer to a service from an earlier test's application.
     */
    static ServiceController<ForegroundService> service;

    static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Polls until the queue of started-service intents is empty, so an intent the service
        // queues while handling a command is picked up by the same loop.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // A new controller is built and created when there is none, when the cached one
            // belongs to another Application (Robolectric gives each test a fresh one), or when
            // ForegroundService.isRunning is false; otherwise the intent goes to the existing
            // instance, as a second startService would on a device.
            if (service == null || service.get().getApplication() != app || !ForegroundService.isRunning) service = Robolectric.buildService(ForegroundService.class, intent).create();
            // Flags 0 and start id 1 are passed with the intent to onStartCommand.
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    static int minuteOfDay() {
        // Minutes since local midnight, e.g. 14:35 gives 14 * 60 + 35 = 875; the tests build
        // vakiti relative to this value.
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    @Test
    public void countdownBeforeBetweenAndAfterTheTimes() {
        MainActivity activity = start();
        int m = minuteOfDay();
        // Six times all ahead, the first 30 minutes away: the expected index is 0 and the asserts
        // expect 29 whole minutes, the current minute being partly spent.
        ForegroundService.vakiti = new int[]{m + 30, m + 200, m + 300, m + 400, m + 500, m + 600, 0};
        activity.time_calculation();
        assertEquals(0, Gview.glnv);
        assertEquals(29, Gview.ksi);
        // Under an hour the seconds show too: 29 minutes and some seconds, or 30:00 on the minute.
        assertTrue(Gview.kss, Gview.kss.matches("29:[0-5][0-9]|30:00"));

        // Two times already passed and the third 125 minutes ahead: index 2, 124 whole minutes,
        // and over an hour the text drops the seconds, 124 = 2 * 60 + 4 giving 2:04.
        ForegroundService.vakiti = new int[]{m - 300, m - 200, m + 125, m + 400, m + 500, m + 600, 0};
        activity.time_calculation();
        assertEquals(2, Gview.glnv);
        assertEquals(124, Gview.ksi);
        assertEquals("2:04", Gview.kss);

        // All six times passed: the index becomes 6 and Gview.kss takes the text of
        // ForegroundService.kss as it stands.
        ForegroundService.vakiti = new int[]{m - 700, m - 600, m - 500, m - 400, m - 300, m - 200, 0};
        ForegroundService.kss = "06:13 / 07:47";
        activity.time_calculation();
        assertEquals(6, Gview.glnv);
        assertEquals("06:13 / 07:47", Gview.kss);
    }

    @Test
    public void screenBackFromUnderASecondOneKeepsCounting() {
        // The first activity is the one checked; a second instance is created and fully destroyed
        // while the first is paused.
        org.robolectric.android.controller.ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        runStartedServices();
        first.pause();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // After resuming, the first screen must still be redrawn, so the second instance's destroy
        // must not stop the updates it relies on.
        first.resume();
        View gview = first.get().findViewById(R.id.gview);
        // Clearing the flag first means only an invalidation during the following 1100 ms of
        // main-looper time counts.
        shadowOf(gview).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertTrue(shadowOf(gview).wasInvalidated());
    }

    @Test
    public void newUserSeesAdanaAndTheNotificationCountsDown() {
        start();
        assertEquals("ADANA", ForegroundService.in);
        // A new user's timetable holds 365 days of 28 characters each; the first 4 characters of a
        // day parse to vakiti[0], so day 1 uses characters 0 to 3 and day 32 uses 868 to 871.
        assertEquals(365 * 28, ForegroundService.vakit_data.length());
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        assertEquals(Integer.parseInt(ForegroundService.vakit_data.substring((day - 1) * 28, (day - 1) * 28 + 4)), ForegroundService.vakiti[0]);

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification is looked up by NOTIFICATION_ID in the shadow NotificationManager.
        Notification n = shadowOf(manager).getNotification(ForegroundService.NOTIFICATION_ID);
        assertNotNull(n);
        String title = n.extras.getString(Notification.EXTRA_TITLE);
        int m = minuteOfDay();
        // next stops at the first of the six times still ahead; when all have passed (next == 6)
        // the title must start with the place name, otherwise it is that entry of vakitler and of
        // vakits joined by a space.
        int next = 0;
        while (next < 6 && ForegroundService.vakiti[next] <= m) next++;
        if (next == 6) assertTrue(title, title.startsWith("ADANA"));
        else assertEquals(ForegroundService.vakitler[next] + " " + ForegroundService.vakits[next], title);
    }

    @Test
    public void whenTheYearTurnsTheNextYearsTimetableIsTaken() {
        MainActivity activity = start();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String thisYear = ForegroundService.vakit_data;
        // A timetable for other arguments is loaded, then the stored year is marked as last year;
        // compute must see the year differs and reload, bringing back this year's data and storing
        // the year in both the static and the vakit_data_year preference.
        MainActivity.loadVakitDataForIi(activity, 9146, "2.json");
        ForegroundService.vakit_data_year = year - 1;
        ForegroundService.compute(activity);
        assertEquals(year, ForegroundService.vakit_data_year);
        assertEquals(thisYear, ForegroundService.vakit_data);
        assertEquals(year, activity.getSharedPreferences(MainActivity.PREFS_NAME, 0).getInt("vakit_data_year", 0));
    }

    @Test
    public void menuItemOpensItsScreen() {
        MainActivity activity = start();
        activity.onMenuButtonClick();
        // The bottom sheet is added by a fragment transaction that runs on the main looper, so the
        // looper is idled before the sheet is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MenuBottomSheetFragment");
        sheet.getDialog().findViewById(R.id.menu_ayarlar).performClick();
        assertEquals(Ayarlar.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingStoredByTheServiceIsReadBackByLoad() {
        MainActivity activity = start();
        Ayarlar.ilce = 7;
        // The service run by ACTION_RUN_IMMEDIATE stores Ayarlar.ilce; clearing the static before
        // Load means the 7 read back can only come from what was stored.
        activity.startService(new Intent(activity, ForegroundService.class).setAction("ACTION_RUN_IMMEDIATE"));
        runStartedServices();
        Ayarlar.ilce = 0;
        activity.Load(activity);
        assertEquals(7, Ayarlar.ilce);
    }
}
