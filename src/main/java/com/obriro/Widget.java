/*
 * Runs a home-screen widget that shows the date, a clock, the day's six stored times with the next
 * one highlighted, and the time left until that next one, refreshed every minute. An alarm set for
 * the next whole minute delivers ACTION_PERIODIC_SYNC to onReceive. onReceive then sends a
 * standard update broadcast for all instances and books the following alarm. onEnabled, onRestored
 * and onUpdate also book that alarm, and onDisabled cancels it. Each onUpdate first calls times(),
 * which reads the place, a minute offset and the year's time string from shared preferences into
 * instance fields, then builds one RemoteViews per widget from them, falling back to an error
 * layout when no data is stored.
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
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class Widget extends AppWidgetProvider {

    private static final String TAG = "ObriRoWidget";

    /**
     * Custom action of the minute alarm; the intent names this class explicitly, so it arrives in
     * onReceive.
     */
    public static final String ACTION_PERIODIC_SYNC = "com.obriro.WIDGET_PERIODIC_SYNC";

    /** Reset by Mlist when the place changes; the widget reads the place afresh on every update. */
    static int x0, x1, x2, x3, x4, x5;

    /**
     * The instance fields hold one update's computed data: times() writes them and onUpdate reads
     * them in the same call, so times() must run first. Here "-" marks missing data, which makes
     * onUpdate show the error layout.
     */
    private String vakit_data = "-";
    private String[] vakits = {"-", "-", "-", "-", "-", "-"};
    /**
     * Minutes since midnight for the six times, with the offset already added; vakits holds the
     * same values as H:MM text.
     */
    private int[] vakiti = {0, 0, 0, 0, 0, 0};
    private String remainingTime;
    private String cityName;
    private int ilce;

    private Calendar cal;
    /**
     * Index 0 to 5 of the next time today, or 6 when all have passed, in which case no row gets
     * the accent colour.
     */
    private int nextPrayerIndex;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive called with action: " + intent.getAction());
        // super runs first because it turns ACTION_APPWIDGET_UPDATE into onUpdate; it ignores the
        // custom sync action, leaving that to the check below.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (ACTION_PERIODIC_SYNC.equals(action)) {
            Log.d(TAG, "Updating widget due to time change or alarm");
            // The refresh goes out as a separate update broadcast, and the alarm is booked again
            // because each one fires only once.
            triggerWidgetUpdate(context);
            scheduleNextUpdate(context);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d(TAG, "onEnabled - First widget instance added.");
        scheduleNextUpdate(context);
        triggerWidgetUpdate(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d(TAG, "onDisabled - Last widget instance removed.");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Log.d(TAG, "Cancelling all alarms.");
            // This PendingIntent matches the scheduled one in component, action and request code
            // 30, so it cancels that alarm.
            alarmManager.cancel(getPendingIntentForAlarm(context, ACTION_PERIODIC_SYNC, 30));
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.d(TAG, "onRestored - Widgets restored.");
        scheduleNextUpdate(context);
        triggerWidgetUpdate(context);
    }

    private PendingIntent getPendingIntentForAlarm(Context context, String action, int requestCode) {
        Intent intent = new Intent(context, Widget.class);
        intent.setAction(action);
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent per action and code, so scheduling
        // again replaces the pending alarm instead of adding a second one.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    private void scheduleNextUpdate(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            Log.e(TAG, "AlarmManager is null, cannot schedule widget update.");
            return;
        }

        // Rounds up to the next whole minute: 14:37:42 plus one minute is 14:38:42, and zeroing
        // seconds and millis gives 14:38:00. At 23:59:30 Calendar rolls over to 00:00:00 the next
        // day.
        Calendar nextSyncTime = Calendar.getInstance();
        nextSyncTime.add(Calendar.MINUTE, 1);
        nextSyncTime.set(Calendar.SECOND, 0);
        nextSyncTime.set(Calendar.MILLISECOND, 0);

        long syncTriggerTime = nextSyncTime.getTimeInMillis();
        PendingIntent syncPendingIntent = getPendingIntentForAlarm(context, ACTION_PERIODIC_SYNC, 30);

        Log.d(TAG, "Scheduling next widget update for exactly: " + nextSyncTime.getTime());

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12, exact alarms depend on a permission the user can withhold;
                // without it the inexact set() is used and the clock may update late.
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, syncTriggerTime, syncPendingIntent);
                    Log.d(TAG, "Scheduled exact sync alarm.");
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, syncTriggerTime, syncPendingIntent);
                    Log.w(TAG, "Scheduled non-exact sync alarm due to lack of permission.");
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, syncTriggerTime, syncPendingIntent);
                Log.d(TAG, "Scheduled exact sync alarm (pre-S).");
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, syncTriggerTime, syncPendingIntent);
            }
        } catch (SecurityException e) {
            Log.e("Widget", "SecurityException: Cannot schedule exact alarms.", e);
            alarmManager.set(AlarmManager.RTC_WAKEUP, syncTriggerTime, syncPendingIntent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Books the next minute's refresh: after a reboot or an update only onUpdate runs.
        scheduleNextUpdate(context);
        Log.d(TAG, "onUpdate called for " + appWidgetIds.length + " widgets.");
        // Fills vakits, vakiti, nextPrayerIndex, remainingTime, cityName, ilce and cal. cal is
        // only set when data exists, which is why only the else branch reads it.
        times(context);

        if (vakit_data.equals("-")) {
            Log.w(TAG, "Location is not selected. Showing error view for widgets.");
            for (int appWidgetId : appWidgetIds) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_error);
                views.setTextViewText(R.id.error_message, context.getString(R.string.widget_select_location_error));
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        } else {
            WidgetConfigureActivity.WidgetConfig config = WidgetConfigureActivity.getWidgetConfig(context);

            String[] prayerNames;
            String[] localizedMonths;
            String[] localizedDays;
            try {
                prayerNames = context.getResources().getStringArray(R.array.prayer_time_names);
                localizedMonths = context.getResources().getStringArray(R.array.months_short);
                localizedDays = context.getResources().getStringArray(R.array.days_short);
            } catch (Exception e) {
                Log.e(TAG, "Error loading string resources for widget", e);
                for (int appWidgetId : appWidgetIds) {
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_error);
                    views.setTextViewText(R.id.error_message, context.getString(R.string.widget_loading_resources_error));
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                }
                return;
            }

            for (int appWidgetId : appWidgetIds) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

                boolean isDarkTheme = false;
                // "system" follows the device night mode, "dark" forces dark, and any other value
                // gives the light look.
                int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if ("system".equals(config.theme)) {
                    isDarkTheme = (currentNightMode == Configuration.UI_MODE_NIGHT_YES);
                } else {
                    isDarkTheme = "dark".equals(config.theme);
                }

                int backgroundId = isDarkTheme ? R.drawable.widget_background_dark : R.drawable.widget_background_light;
                views.setInt(R.id.mainLayout, "setBackgroundResource", backgroundId);

                int textColor = ContextCompat.getColor(context, isDarkTheme ? R.color.widget_text_dark : R.color.widget_text_light);
                int accentColor = ContextCompat.getColor(context, isDarkTheme ? R.color.widget_accent_dark : R.color.widget_accent_light);

                views.setTextColor(R.id.textViewTime, accentColor);

                int[] prayerTimeIds = {R.id.textViewImsakTime, R.id.textViewGunesTime, R.id.textViewOgleTime, R.id.textViewIkindiTime, R.id.textViewAksamTime, R.id.textViewYatsiTime};
                int[] prayerLabelIds = {R.id.textViewImsakLabel, R.id.textViewGunesLabel, R.id.textViewOgleLabel, R.id.textViewIkindiLabel, R.id.textViewAksamLabel, R.id.textViewYatsiLabel};

                for (int i = 0; i < 6; i++) {
                    views.setTextColor(prayerLabelIds[i], textColor);
                }

                for (int i = 0; i < 6; i++) {
                    views.setTextColor(prayerTimeIds[i], textColor);
                }

                Intent clickIntent = new Intent(context, MainActivity.class);
                clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntentFlags |= PendingIntent.FLAG_IMMUTABLE;
                }
                // Using the widget id as request code gives each instance its own PendingIntent
                // for opening MainActivity.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, clickIntent, pendingIntentFlags);
                views.setOnClickPendingIntent(R.id.mainLayout, pendingIntent);

                // MONTH is 0-based, so March 7 gives months_short[2] + ". 7"; an index outside the
                // array falls back to the default date text.
                if (cal.get(Calendar.MONTH) >= 0 && cal.get(Calendar.MONTH) < localizedMonths.length) {
                    views.setTextViewText(R.id.textViewDate, localizedMonths[cal.get(Calendar.MONTH)] + ". " + cal.get(Calendar.DAY_OF_MONTH));
                } else {
                    views.setTextViewText(R.id.textViewDate, context.getString(R.string.widget_default_date_text));
                    Log.w(TAG, "Invalid month index: " + cal.get(Calendar.MONTH));
                }

                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so days_short is read at 0 to 6 and needs
                // seven entries starting with Sunday.
                views.setTextViewText(R.id.textViewDay, localizedDays[cal.get(Calendar.DAY_OF_WEEK) - 1]);

                // Both parts are zero-padded: 9 hours and 5 minutes display as 09:05.
                String no = cal.get(Calendar.MINUTE) < 10 ? "0" + cal.get(Calendar.MINUTE) : String.valueOf(cal.get(Calendar.MINUTE));
                String nn = cal.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + cal.get(Calendar.HOUR_OF_DAY) : String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
                views.setTextViewText(R.id.textViewTime, nn + ":" + no);

                // Each row gets its stored time and its name; the row at nextPrayerIndex takes the
                // accent colour, all others the text colour.
                if (vakits != null && vakits.length >= 6 && prayerNames != null && prayerNames.length >= 6) {
                    for (int i = 0; i < 6; i++) {
                        views.setTextViewText(prayerTimeIds[i], vakits[i]);
                        views.setTextViewText(prayerLabelIds[i], prayerNames[i]);

                        int colorToUse = (nextPrayerIndex == i) ? accentColor : textColor;
                        views.setTextColor(prayerTimeIds[i], colorToUse);
                        views.setTextColor(prayerLabelIds[i], colorToUse);
                    }
                } else {
                    Log.e(TAG, "vakits or resources are null or insufficient for widget.");
                    // Fallback rows show the default time text in a fixed grey, keeping real names
                    // wherever the array has them.
                    for (int i = 0; i < 6; i++) {
                        views.setTextViewText(prayerTimeIds[i], context.getString(R.string.widget_default_prayer_time_text));
                        if (i < 6 && prayerNames != null && i < prayerNames.length) {
                            views.setTextViewText(prayerLabelIds[i], prayerNames[i]);
                        } else {
                            views.setTextViewText(prayerLabelIds[i], context.getString(R.string.widget_default_prayer_name_text));
                        }
                        views.setTextColor(prayerTimeIds[i], 0xFF888888);
                        views.setTextColor(prayerLabelIds[i], 0xFF888888);
                    }
                }

                views.setTextViewText(R.id.textViewRemainingTime, remainingTime != null ? remainingTime : "");
                views.setTextColor(R.id.textViewRemainingTime, accentColor);

                views.setTextColor(R.id.textViewDate, textColor);
                views.setTextColor(R.id.textViewDay, textColor);
                views.setTextColor(R.id.textViewLocationInfo, textColor);

                String locationText;
                // A non-zero offset follows the city name with its sign: 2 gives " [+2]", -3 gives
                // " [-3]".
                if (ilce == 0) {
                    locationText = cityName;
                } else {
                    String ilceString = ilce > 0 ? " [+" + ilce + "]" : " [" + ilce + "]";
                    locationText = cityName + ilceString;
                }
                views.setTextViewText(R.id.textViewLocationInfo, locationText);

                // Each text size is a base sp value plus the configured adjustment; an adjustment
                // of 3, for example, makes the clock 22sp.
                float fontSizeAdjustment = config.fontSizeAdjustment;
                views.setTextViewTextSize(R.id.textViewDate, TypedValue.COMPLEX_UNIT_SP, 4f + fontSizeAdjustment);
                views.setTextViewTextSize(R.id.textViewDay, TypedValue.COMPLEX_UNIT_SP, 4f + fontSizeAdjustment);
                views.setTextViewTextSize(R.id.textViewTime, TypedValue.COMPLEX_UNIT_SP, 19f + fontSizeAdjustment);
                for (int i = 0; i < 6; i++) {
                    views.setTextViewTextSize(prayerTimeIds[i], TypedValue.COMPLEX_UNIT_SP, 7f + fontSizeAdjustment);
                }
                for (int i = 0; i < 6; i++) {
                    views.setTextViewTextSize(prayerLabelIds[i], TypedValue.COMPLEX_UNIT_SP, 7f + fontSizeAdjustment);
                }
                views.setTextViewTextSize(R.id.textViewRemainingTime, TypedValue.COMPLEX_UNIT_SP, 8f + fontSizeAdjustment);
                views.setTextViewTextSize(R.id.textViewLocationInfo, TypedValue.COMPLEX_UNIT_SP, 4f + fontSizeAdjustment);

                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    public static void triggerWidgetUpdate(Context context) {
        if (context == null) {
            Log.e(TAG, "Context is null in triggerWidgetUpdate, cannot proceed.");
            return;
        }
        Log.d(TAG, "triggerWidgetUpdate called.");
        Intent intent = new Intent(context, Widget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Collects every placed instance; with none there is nothing to update and no broadcast is
        // sent.
        int[] appWidgetIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, Widget.class));
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            Log.d(TAG, "No widget instances found to update via trigger.");
            return;
        }
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // AppWidgetProvider.onReceive turns this broadcast into onUpdate with exactly these ids.
        context.sendBroadcast(intent);
    }

    public void times(Context context) {
        Log.d(TAG, "times() prossessing");
        SharedPreferences preferences = context.getSharedPreferences("MyPrefs3a", 0);
        // ilce is a signed minute offset added to every stored time; "in" is the place name shown
        // under the times.
        ilce = preferences.getInt("ilce", 0);
        cityName = preferences.getString("in", "ADANA");
        vakit_data = preferences.getString("vakit_data", "-");

        if (vakit_data.equals("-") || vakit_data == null || vakit_data.isEmpty()) {
            vakit_data = "-";
            Log.d(TAG, "times() get vakit_data problem");
            return;
        }

        // Each day takes 28 characters; every time is a 4-digit minute of the day
        cal = Calendar.getInstance();
        // Day d's record starts at (d-1)*28 and time i sits i*4 characters into it; for example
        // d=2, i=3 reads characters 40 to 44. Only the first 24 characters of each record are read
        // here.
        int d = cal.get(Calendar.DAY_OF_YEAR);
        for (int i = 0; i < 6; i++) {
            // The offset is added before formatting, so a stored 750 (12:30) with ilce 2 becomes
            // 752 and shows as 12:32.
            int tVal = Integer.parseInt(vakit_data.substring(d * 28 - 28 + i * 4, d * 28 - 24 + i * 4)) + ilce;
            vakiti[i] = tVal;
            vakits[i] = String.format("%d:%02d", tVal / 60, tVal % 60);
        }
        // Current minute of the day; 12:05 gives 725.
        int g = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        int r;
        int nextVakitIdx;

        // Keeps the earliest time still ahead of g. r is one less than the minute difference, so
        // with g=725 and a time of 750, r=24. A time equal to g counts as already passed.
        if (vakiti[0] > g) {
            r = (vakiti[0] - g - 1);
            nextPrayerIndex = 0;
            nextVakitIdx = 0;
        } else {
            // Starting r at 1440, a full day, lets any later time win the comparisons below; index
            // 6 means nothing is left today.
            nextPrayerIndex = 6;
            r = 1440;
            nextVakitIdx = 6;
        }
        if (vakiti[1] > g && r > (vakiti[1] - g - 1)) {
            r = (vakiti[1] - g - 1);
            nextPrayerIndex = 1;
            nextVakitIdx = 1;
        }
        if (vakiti[2] > g && r > (vakiti[2] - g - 1)) {
            r = (vakiti[2] - g - 1);
            nextPrayerIndex = 2;
            nextVakitIdx = 2;
        }
        if (vakiti[3] > g && r > (vakiti[3] - g - 1)) {
            r = (vakiti[3] - g - 1);
            nextPrayerIndex = 3;
            nextVakitIdx = 3;
        }
        if (vakiti[4] > g && r > (vakiti[4] - g - 1)) {
            r = (vakiti[4] - g - 1);
            nextPrayerIndex = 4;
            nextVakitIdx = 4;
        }
        if (vakiti[5] > g && r > (vakiti[5] - g - 1)) {
            r = (vakiti[5] - g - 1);
            nextPrayerIndex = 5;
            nextVakitIdx = 5;
        }

        if (nextVakitIdx != 6) {
            int hours = r / 60;
            // Under an hour only the minutes show: r=45 gives "45", while r=125 gives "2:05".
            if (hours != 0) {
                int minutes = r % 60;
                if (minutes < 10) {
                    remainingTime = hours + ":0" + minutes;
                } else {
                    remainingTime = hours + ":" + minutes;
                }
            } else {
                remainingTime = String.valueOf(r % 60);
            }
        } else {
            // Once the day's last time has passed, the text shows tomorrow's first two times, read
            // from record d+1.
            int tomorrowDay = d + 1;

            // When today's record is the last one in the data, for example a 365-day string on day
            // 365, there is no tomorrow to read and "-" is shown.
            if (vakit_data.length() / 28 == d) {
                remainingTime = "-";
            } else {
                int tVal0 = Integer.parseInt(vakit_data.substring(tomorrowDay * 28 - 28, tomorrowDay * 28 - 24)) + ilce;
                int tVal1 = Integer.parseInt(vakit_data.substring(tomorrowDay * 28 - 24, tomorrowDay * 28 - 20)) + ilce;

                remainingTime = String.format("%d:%02d", tVal0 / 60, tVal0 % 60) +
                        " / " +
                        String.format("%d:%02d", tVal1 / 60, tVal1 % 60);
            }
        }
    }
}
