/*
 * Home-screen widget provider that shows how many minutes remain until the next of six daily
 * times, read from a stored per-day string, and refreshes itself once a minute. A broadcast alarm
 * fires at the top of each minute. It is always built with the same action and request code, so
 * each new booking replaces the last. onReceive then rebooks the alarm and calls
 * triggerWidgetUpdate, whose update broadcast reaches onUpdate through the base class. onUpdate
 * first runs times(), which fills the instance fields with today's parsed times, the next index
 * and the countdown text, and only then builds the views from them. Enabling, restoring and every
 * update book the alarm, and disabling the last instance cancels it.
 */
package com.obriro;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class Widget11ks extends AppWidgetProvider {

    private static final String TAG = "CepVakitWidget11ks";
    /**
     * Action of the minute alarm's broadcast; apart from what the base class handles, onReceive
     * reacts only to this action.
     */
    public static final String ACTION_PERIODIC_SYNC = "com.obriro.WIDGET11KS_PERIODIC_SYNC";

    /**
     * Stored per-day time string, or "-" when none is stored; onUpdate checks it after times() to
     * choose the error layout.
     */
    private String vakitData = "-";
    private String countdownText;
    private String[] prayerTimeStrings = {"-", "-", "-", "-", "-", "-"};
    /**
     * Today's six times as minutes after midnight with the stored correction added;
     * prayerTimeStrings holds the same values as HH:MM.
     */
    private int[] prayerTimeMinutes = {0, 0, 0, 0, 0, 0};
    /**
     * 0 to 5 for the next time still ahead today, or 6 once all of today's times are past.
     */
    private int nextPrayerIndex;
    /**
     * Whole minutes left until that time, or 1440 when nextPrayerIndex is 6; the background color
     * is chosen from it.
     */
    private int minutesToNextPrayer;

    /**
     * The base class dispatches the standard widget broadcasts first. The minute alarm then
     * refreshes every instance and books the next minute, which keeps the chain going because each
     * alarm fires only once.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        Log.d(TAG, "onReceive called with action: " + action);

        if (ACTION_PERIODIC_SYNC.equals(action)) {
            Log.d(TAG, "Updating widget due to time change or alarm");
            triggerWidgetUpdate(context);
            scheduleNextUpdate(context); // Re-schedule for the next minute
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d(TAG, "onEnabled - First widget instance added.");
        // Schedule the next update precisely when the first widget is enabled.
        scheduleNextUpdate(context);
        triggerWidgetUpdate(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d(TAG, "onDisabled - Last widget instance removed.");
        // Cancel all pending alarms for this widget provider.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Log.d(TAG, "Cancelling all alarms.");
            // Matches the booked alarm because the PendingIntent is rebuilt with the same
            // component, action and request code 34; with a different code the alarm would stay in
            // place.
            alarmManager.cancel(getPendingIntentForAlarm(context, ACTION_PERIODIC_SYNC, 34));
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.d(TAG, "onRestored - Widgets restored.");
        // Reschedule the alarm and refresh the restored widgets.
        scheduleNextUpdate(context);
        triggerWidgetUpdate(context);
    }

    /**
     * Creates a PendingIntent for a specific alarm action.
     * @param context The application context.
     * @param action The action string for the intent.
     * @param requestCode A unique request code for the PendingIntent.
     * @return The configured PendingIntent.
     */
    private PendingIntent getPendingIntentForAlarm(Context context, String action, int requestCode) {
        // Explicit intent aimed at this class, so the alarm broadcast comes back to onReceive
        // here.
        Intent intent = new Intent(context, Widget11ks.class);
        intent.setAction(action);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // From API 31 a PendingIntent has to state its mutability, and this one is made immutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    /**
     * Schedules the next update at the start of the next minute,
     * so the widget's countdown display stays current.
     * On Android 12 (API 31) and higher it checks whether exact alarms may be scheduled.
     * @param context The application context.
     */
    private void scheduleNextUpdate(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            Log.e(TAG, "AlarmManager is null, cannot schedule widget update.");
            return;
        }

        // Calculate the exact time for the next update (top of the next minute).
        Calendar calendar = Calendar.getInstance();
        // Example: at 14:37:42.500, adding a minute gives 14:38:42.500, and zeroing seconds and
        // milliseconds yields 14:38:00.000, the next minute boundary.
        calendar.add(Calendar.MINUTE, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long triggerAtMillis = calendar.getTimeInMillis();

        PendingIntent pendingIntent = getPendingIntentForAlarm(context, ACTION_PERIODIC_SYNC, 34);
        Log.d(TAG, "Scheduling next widget update for exactly: " + calendar.getTime());

        try {
            // Use setExactAndAllowWhileIdle for precise updates, also when the device is in Doze mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // API 31 (Android 12)
                // On API 31 and up, exact alarms need a permission the user can withhold; checking
                // first picks the inexact path instead of hitting the SecurityException.
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                    Log.d(TAG, "Scheduled exact sync alarm.");
                } else {
                    // Not permitted: fall back to an inexact alarm.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                    Log.w(TAG, "Scheduled non-exact sync alarm due to lack of permission.");
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // API 23 (Android 6.0)
                // API 23 to 30 allow exact alarms during idle without a runtime check.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                Log.d(TAG, "Scheduled exact sync alarm (pre-S).");
            } else {
                // Legacy versions (API 22 and below)
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
        } catch (SecurityException e) {
            // When booking fails no alarm is pending, so the per-minute refresh stops until
            // onUpdate, onEnabled or onRestored books one again.
            Log.e(TAG, "SecurityException: Cannot schedule exact alarms without permission.", e);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Books the next minute's refresh: after a reboot or an update only onUpdate runs.
        scheduleNextUpdate(context);
        Log.d(TAG, "onUpdate called for " + appWidgetIds.length + " widgets.");

        times(context); // Read stored prayer times and calculate countdown

        // times() leaves vakitData as "-" when nothing usable is stored, so every instance gets
        // the location error layout instead of the countdown.
        if (vakitData.equals("-")) {
            // If location is not selected, show an error view for the widget.
            Log.w(TAG, "Location is not selected. Showing error view for widgets.");
            for (int widgetId : appWidgetIds) {
                RemoteViews errorViews = new RemoteViews(context.getPackageName(), R.layout.widget_error);
                errorViews.setTextViewText(R.id.error_message, context.getString(R.string.widget_select_location_error));
                appWidgetManager.updateAppWidget(widgetId, errorViews);
            }
        } else {
            // Theme and font size offset are read once and shared by all instances in this pass.
            WidgetConfigureActivity.WidgetConfig config = WidgetConfigureActivity.getWidgetConfig(context);
            String[] prayerNames;
            try {
                // Load prayer time names from resources.
                prayerNames = context.getResources().getStringArray(R.array.prayer_time_names);
            } catch (Exception e) {
                Log.e(TAG, "Error loading string resources for widget", e);
                for (int widgetId : appWidgetIds) {
                    RemoteViews errorViews = new RemoteViews(context.getPackageName(), R.layout.widget_error);
                    errorViews.setTextViewText(R.id.error_message, context.getString(R.string.widget_loading_resources_error));
                    appWidgetManager.updateAppWidget(widgetId, errorViews);
                }
                // After the resource error is shown on every instance, no instance gets the normal
                // layout in this pass.
                return;
            }
            for (int appWidgetId : appWidgetIds) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget11ks);

                // Apply theme-specific colors.
                boolean isDarkMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                // "system" follows the device night mode, "dark" forces dark colors, and any other
                // value gives light colors.
                boolean useDarkColors = "system".equals(config.theme) ? isDarkMode : "dark".equals(config.theme);

                int textColor = ContextCompat.getColor(context, useDarkColors ? R.color.widget_text_dark : R.color.widget_text_light);
                int accentColor = ContextCompat.getColor(context, useDarkColors ? R.color.widget_accent_dark : R.color.widget_accent_light);

                views.setTextColor(R.id.w1l10, textColor);

                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                int launchFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    launchFlags |= PendingIntent.FLAG_IMMUTABLE;
                }
                // The widget id serves as request code, so each instance gets its own
                // PendingIntent instead of sharing one.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, launchFlags);
                views.setOnClickPendingIntent(R.id.mainLayout, pendingIntent);

                String nexttime;
                if (prayerTimeStrings != null && prayerNames != null) {
                    // A time is still ahead today, so the countdown text is shown in the accent
                    // color.
                    if (nextPrayerIndex != 6) {
                        views.setInt(R.id.w1l10,"setTextColor",accentColor);
                        nexttime = countdownText;
                        views.setTextViewText(R.id.w1l10, nexttime);
                    } else {
                        views.setInt(R.id.w1l10,"setTextColor",textColor);
                        nexttime = countdownText;
                        // After the last time of the day, countdownText holds the next day's first
                        // two times as "HH:MM / HH:MM". For example, "05:12 / 06:45" becomes
                        // "05:12" over "06:45". A lone "-" has length 1 and is shown as it is.
                        if (nexttime.length() >1 && nexttime.contains("/")) {
                            String[] ts = nexttime.split("/");
                            nexttime = ts[0].trim() + "\n" + ts[1].trim();
                            views.setTextViewText(R.id.w1l10, nexttime);
                        } else {
                            nexttime = "-";
                            views.setTextViewText(R.id.w1l10, nexttime);
                        }
                    }
                } else {
                    Log.e(TAG, "vakits or resources are null or insufficient for widget.");
                    nexttime = context.getString(R.string.widget_default_prayer_time_text);
                    views.setTextViewText(R.id.w1l10, nexttime);
                }

                // Text size depends on the length of the countdown text.
                float buttonfontscale = config.fontSizeAdjustment;
                // The two-line next-day text gets the small offset of 5. A countdown gets a larger
                // size the shorter it is: "1:05" gets +15, "45" gets +19 and "7" gets +21, each
                // added to the configured adjustment and passed to TextView.setTextSize, which
                // uses sp.
                if (nextPrayerIndex == 6) {
                    views.setFloat(R.id.w1l10, "setTextSize", buttonfontscale +5.0f);
                } else {
                    if (countdownText.length() > 2) {
                        buttonfontscale += 15.0f;
                    } else if (countdownText.length() > 1) {
                        buttonfontscale += 19.0f;
                    } else {
                        buttonfontscale += 21.0f;
                    }
                    views.setFloat(R.id.w1l10, "setTextSize", buttonfontscale);
                }
                // Background color reflects the minutes left until the next prayer.
                if (minutesToNextPrayer <= 89 && minutesToNextPrayer != -1) {
                    // Bands: 45 to 89 minutes is green, 5 to 44 is yellow and 4 or fewer is red.
                    // 90 or more is blue, including the 1440 set when nothing is left today. Dark
                    // variants follow useDarkColors.
                    if (minutesToNextPrayer > 44) {
                        views.setInt(R.id.mainLayout, "setBackgroundResource", useDarkColors ? R.drawable.w_c_green_d : R.drawable.w_c_green);
                    } else if (minutesToNextPrayer > 4) {
                        views.setInt(R.id.mainLayout, "setBackgroundResource", useDarkColors ? R.drawable.w_c_yellow_d : R.drawable.w_c_yellow);
                    } else {
                        views.setInt(R.id.mainLayout, "setBackgroundResource", useDarkColors ? R.drawable.w_c_red_d : R.drawable.w_c_red);
                    }
                } else {
                    views.setInt(R.id.mainLayout, "setBackgroundResource", useDarkColors ? R.drawable.w_c_blue_d : R.drawable.w_c_blue);
                }
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    /**
     * Forces all active instances of this widget to refresh their UI.
     * @param context The application context.
     */
    public static void triggerWidgetUpdate(Context context) {
        if (context == null) {
            Log.e(TAG, "Context is null in triggerWidgetUpdate, cannot proceed.");
            return;
        }
        Log.d(TAG, "triggerWidgetUpdate called.");
        // Sent as an explicit broadcast to this provider, so super.onReceive routes it to onUpdate
        // with the ids attached.
        Intent updateIntent = new Intent(context, Widget11ks.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, Widget11ks.class));

        // With no instances on the home screen, no update broadcast is sent.
        if (ids == null || ids.length == 0) {
            Log.d(TAG, "No widget instances found to update via trigger.");
            return;
        }

        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(updateIntent);
    }

    /**
     * Extracts prayer times from the stored data
     * and calculates the time until the next prayer.
     * @param context The application context.
     */
    public void times(Context context) {
        Log.d(TAG, "times() prossessing");
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs3a", Context.MODE_PRIVATE);
        // Minute offset added to every parsed time, 0 when the key is absent.
        int vaktimecorrection = prefs.getInt("ilce", 0);
        vakitData = prefs.getString("vakit_data", "-");

        // Missing or empty data is set to "-", the marker onUpdate reads as no location selected.
        if (vakitData.equals("-") || vakitData == null || vakitData.isEmpty()) {
            vakitData = "-";
            Log.d(TAG, "times() get vakit_data problem");
            return;
        }

        Calendar currentCalendar = Calendar.getInstance();
        // DAY_OF_YEAR starts at 1, so the record for day d begins at offset (d - 1) * 28.
        int dayOfTheYear = currentCalendar.get(Calendar.DAY_OF_YEAR);

        // Parse prayer times from vakitData string (28 characters per day, 4 per time).
        for (int i = 0; i < 6; i++) {
            // Each field is four digits giving minutes after midnight. On day 2, field 1 spans
            // chars 32 to 36, and "0312" with a correction of 5 gives 317, formatted "05:17". Only
            // the first six of each day's seven fields are read.
            prayerTimeMinutes[i] = (Integer.parseInt(vakitData.substring(dayOfTheYear * 28 - 28 + i * 4, dayOfTheYear * 28 - 28 + 4 + i * 4)) + vaktimecorrection);
            prayerTimeStrings[i] = String.format("%02d:%02d", prayerTimeMinutes[i] / 60, prayerTimeMinutes[i] % 60);
        }

        int currentMinutes = currentCalendar.get(Calendar.HOUR_OF_DAY) * 60 + currentCalendar.get(Calendar.MINUTE);
        // 1440, a full day, stands for "none found" and is larger than any gap within the day.
        int nextPrayerMinutes = 1440;

        // Find the next upcoming prayer time.
        if (prayerTimeMinutes[0] > currentMinutes) { nextPrayerMinutes = prayerTimeMinutes[0] - currentMinutes -1; this.minutesToNextPrayer = nextPrayerMinutes; nextPrayerIndex = 0;  }
        else { this.minutesToNextPrayer = nextPrayerMinutes; nextPrayerIndex = 6; }

        // A later time replaces the current pick only when it is still ahead and nearer, so the
        // smallest gap wins. The gap leaves out the minute in progress: at 13:20 (800) with a time
        // at 13:45 (825), it is 825 - 800 - 1 = 24.
        if (prayerTimeMinutes[1] > currentMinutes && nextPrayerMinutes > (prayerTimeMinutes[1] - currentMinutes -1)) { nextPrayerMinutes = prayerTimeMinutes[1] - currentMinutes -1; this.minutesToNextPrayer = nextPrayerMinutes; nextPrayerIndex = 1; }
        if (prayerTimeMinutes[2] > currentMinutes && nextPrayerMinutes > (prayerTimeMinutes[2] - currentMinutes -1)) { nextPrayerMinutes = prayerTimeMinutes[2] - currentMinutes -1; this.minutesToNextPrayer = nextPrayerMinutes; nextPrayerIndex = 2; }
        if (prayerTimeMinutes[3] > currentMinutes && nextPrayerMinutes > (prayerTimeMinutes[3] - currentMinutes -1)) { nextPrayerMinutes = prayerTimeMinutes[3] - currentMinutes -1; this.minutesToNextPrayer = nextPrayerMinutes; nextPrayerIndex = 3; }
        if (prayerTimeMinutes[4] > currentMinutes && nextPrayerMinutes > (prayerTimeMinutes[4] - currentMinutes -1)) { nextPrayerMinutes = prayerTimeMinutes[4] - currentMinutes -1; this.minutesToNextPrayer = nextPrayerMinutes; nextPrayerIndex = 4; }
        if (prayerTimeMinutes[5] > currentMinutes && nextPrayerMinutes > (prayerTimeMinutes[5] - currentMinutes -1)) { nextPrayerMinutes = prayerTimeMinutes[5] - currentMinutes -1; this.minutesToNextPrayer = nextPrayerMinutes; nextPrayerIndex = 5; }

        // Format the countdown string.
        if ((nextPrayerIndex != 6) ) {
            // Under an hour shows bare minutes, such as "24". Otherwise it shows hours and
            // zero-padded minutes, so 125 gives "2:05" and 135 gives "2:15".
            if (nextPrayerMinutes/60==0) {
                countdownText = String.valueOf(nextPrayerMinutes%60);
            } else {
                if (nextPrayerMinutes%60 < 10) countdownText = (nextPrayerMinutes/60)+":0" + (this.minutesToNextPrayer%60);
                else countdownText = (nextPrayerMinutes/60)+":" + (this.minutesToNextPrayer%60);
            }
        }
        else if( vakitData.length()/28 != dayOfTheYear){
            // All of today's times have passed: show the first two times of the next day.
            int fajrTime = Integer.parseInt(vakitData.substring(dayOfTheYear * 28, dayOfTheYear * 28 + 4)) + vaktimecorrection;
            // The next day's record starts at dayOfTheYear * 28; on day 100 its first two fields
            // are chars 2800 to 2804 and 2804 to 2808. When the data length divided by 28 equals
            // today's day number, today is the last stored day, so countdownText becomes "-".
            int sunriseTime = Integer.parseInt(vakitData.substring(dayOfTheYear * 28 + 4, dayOfTheYear * 28 + 8)) + vaktimecorrection;
            countdownText = String.format("%02d:%02d / %02d:%02d", fajrTime / 60, fajrTime % 60, sunriseTime / 60, sunriseTime % 60);

        } else countdownText = "-";
    }
}
