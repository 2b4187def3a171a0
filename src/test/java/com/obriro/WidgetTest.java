/*
 * Robolectric tests that place each home-screen widget provider through the shadow
 * AppWidgetManager, compare what it draws with the timetable the app stored, and check that it
 * books an alarm again after the alarms are cleared. setUp runs first: it starts the app, then
 * parses today's six minute-of-day values and the index of the next one from the stored data, and
 * the expected values are built from these. The helpers add a widget and return its view, read
 * text, format minutes and stage the reboot. Further tests cover missing data, the periodic sync
 * action, the service's wake-up broadcasts and saving a theme on the configure screen.
 */
package com.obriro;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    Application app;
    ShadowAppWidgetManager widgets;
    /**
     * Today's six times as minutes after midnight, in stored order.
     */
    int[] today = new int[6];
    /**
     * Index of the first of today's times later than now, or 6 once all have passed.
     */
    int next;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Must come before the preferences are read: if the key is missing, the default "-" is too
        // short and the substring below throws.
        MainScreenTest.start();
        // MainActivity.Load stored ADANA's timetable; today's six times, and the next of them.
        String data = app.getSharedPreferences(MainActivity.PREFS_NAME, 0).getString("vakit_data", "-");
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_YEAR);
        // Minutes since midnight, the same unit as the stored times; for example, 13:05 gives 785.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        next = 6;
        for (int i = 5; i >= 0; i--) {
            // Each day takes 28 characters, seven 4-digit fields of which only the first six are
            // read; on day 32, field 2 is characters 876 to 879.
            today[i] = Integer.parseInt(data.substring((day - 1) * 28 + i * 4, (day - 1) * 28 + i * 4 + 4));
            // The loop walks down from 5, so the last hit is the lowest index still ahead: at 785
            // with times 330, 400, 750, 900, 1100 and 1200, next ends at 3.
            if (today[i] > minute) next = i;
        }
    }

    View add(Class<? extends AppWidgetProvider> provider, int layout) {
        // One widget; the shadow inflates the layout and runs the provider's update, so the
        // returned view already holds what the provider drew.
        int id = widgets.createWidgets(provider, layout, 1)[0];
        return widgets.getViewFor(id);
    }

    /** A reboot clears the alarms and the widget then gets only its update: it books its next minute again. */
    boolean rearmedAfterReboot(Class<? extends AppWidgetProvider> provider) {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Empties the alarm list, so any alarm found afterwards was booked by the update below.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) alarms.cancel(a.operation);
        ComponentName widget = new ComponentName(app, provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(widget)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(app).getAppWidgetIds(widget)));
        // Delivers the broadcast before the alarms are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            // Counts only alarms whose PendingIntent targets this provider; alarms booked for
            // other widgets don't count.
            if (widget.equals(shadowOf(a.operation).getSavedIntent().getComponent())) return true;
        }
        return false;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    String hm(int minutes, String format) {
        // For example, 305 gives "5:05" with "%d:%02d" and "05:05" with "%02d:%02d"; Widget shows
        // unpadded hours, the other widgets padded ones.
        return String.format(format, minutes / 60, minutes % 60);
    }

    @Test
    public void widgetShowsTodaysTimesAndTheNextOne() {
        View view = add(Widget.class, R.layout.widget);
        assertEquals(hm(today[0], "%d:%02d"), text(view, R.id.textViewImsakTime));
        assertEquals(hm(today[5], "%d:%02d"), text(view, R.id.textViewYatsiTime));
        assertEquals("ADANA", text(view, R.id.textViewLocationInfo));
        // Only checked as non-empty, because the countdown depends on the clock.
        assertFalse(text(view, R.id.textViewRemainingTime).isEmpty());
        assertTrue(rearmedAfterReboot(Widget.class));
    }

    @Test
    public void widget21ShowsTodaysTimes() {
        View view = add(Widget21.class, R.layout.widget21);
        assertEquals(hm(today[2], "%02d:%02d"), text(view, R.id.textViewOgleTime));
        assertFalse(text(view, R.id.textViewRemainingTime).isEmpty());
        assertTrue(rearmedAfterReboot(Widget21.class));
    }

    @Test
    public void widget11ShowsTodaysTimes() {
        View view = add(Widget11.class, R.layout.widget11);
        assertEquals(hm(today[4], "%02d:%02d"), text(view, R.id.textViewAksamTime));
        assertTrue(rearmedAfterReboot(Widget11.class));
    }

    @Test
    public void widget11gvShowsTheNextTime() {
        View view = add(Widget11gv.class, R.layout.widget11gv);
        // Expects the name at index next, or the next-day text once all six times have passed.
        assertEquals(next < 6 ? app.getResources().getStringArray(R.array.prayer_time_names)[next] : app.getString(R.string.next_day), text(view, R.id.w1l1));
        assertFalse(text(view, R.id.w1l2).isEmpty());
        assertTrue(rearmedAfterReboot(Widget11gv.class));
    }

    @Test
    public void widget11gv2ShowsTheNextTime() {
        View view = add(Widget11gv2.class, R.layout.widget11gv2);
        // The label is checked exactly only after the last time; earlier in the day, only the
        // second line is checked.
        if (next == 6) assertEquals(app.getString(R.string.next_day), text(view, R.id.w1l1));
        assertFalse(text(view, R.id.w1l2).isEmpty());
        assertTrue(rearmedAfterReboot(Widget11gv2.class));
    }

    @Test
    public void widget11ksShowsTheCountdown() {
        View view = add(Widget11ks.class, R.layout.widget11ks);
        assertFalse(text(view, R.id.w1l10).isEmpty());
        assertTrue(rearmedAfterReboot(Widget11ks.class));
    }

    @Test
    public void withoutDataTheErrorShows() {
        // Runs after setUp has parsed the real data; "-" then leaves the widget without a
        // timetable, so it must show the location error.
        app.getSharedPreferences(MainActivity.PREFS_NAME, 0).edit().putString("vakit_data", "-").commit();
        View view = add(Widget.class, R.layout.widget);
        assertEquals(app.getString(R.string.widget_select_location_error), text(view, R.id.error_message));
    }

    @Test
    public void periodicSyncRedrawsAndRearms() {
        int id = widgets.createWidgets(Widget11ks.class, R.layout.widget11ks, 1)[0];
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        Intent sync = new Intent(app, Widget11ks.class).setAction("com.obriro.WIDGET11KS_PERIODIC_SYNC");
        // Calls onReceive directly, so the sync path runs without broadcast delivery; it must
        // leave an alarm booked and the countdown drawn.
        new Widget11ks().onReceive(app, sync);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertFalse(text(widgets.getViewFor(id), R.id.w1l10).isEmpty());
    }

    @Test
    public void serviceWakesEachWidgetThroughItsWakeUp() {
        widgets.createWidgets(Widget21.class, R.layout.widget21, 1);
        // Drops the broadcasts from widget creation, so the list holds only what the service run
        // sends.
        shadowOf(app).clearBroadcastIntents();
        MainScreenTest.service.withIntent(new Intent(app, ForegroundService.class).setAction("ACTION_RUN_IMMEDIATE")).startCommand(0, 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        java.util.List<String> sent = new java.util.ArrayList<>();
        // Each broadcast becomes its action, followed by the short class name of an explicit
        // target, for example ".Widget21" for a class in the app's package.
        for (Intent i : shadowOf(app).getBroadcastIntents()) sent.add(i.getAction() + (i.getComponent() == null ? "" : " " + i.getComponent().getShortClassName()));
        int wakeUp = sent.indexOf("com.myapp.WIDGET21_WAKEUP .WidgetAReceiver");
        assertTrue(sent.toString(), wakeUp >= 0);
        // The Widget21 update must come at or after the wake-up in send order; the whole list is
        // printed on failure.
        assertTrue(sent.toString(), sent.subList(wakeUp, sent.size()).contains(AppWidgetManager.ACTION_APPWIDGET_UPDATE + " .Widget21"));
    }

    @Test
    public void configureSaveStoresTheThemeAndRedraws() {
        int id = widgets.createWidgets(Widget.class, R.layout.widget, 1)[0];
        // setup() takes the activity through create, start and resume; the extra names the widget
        // being configured.
        WidgetConfigureActivity screen = Robolectric.buildActivity(WidgetConfigureActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        screen.findViewById(R.id.rbThemeDark).performClick();
        screen.findViewById(R.id.btnSaveWidgetConfig).performClick();
        assertEquals("dark", WidgetConfigureActivity.getWidgetConfig(app).theme);
        // Any update broadcast passes this check, whichever widget it names.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction())));
    }
}
