/*
 * Keeps a home-screen widget showing six daily times and highlighting the next one. A one-shot
 * alarm fires at each minute boundary, reaches onReceive, and calls triggerWidgetUpdate, which
 * broadcasts a standard update that the base class routes to onUpdate. The receiver then books the
 * following minute's alarm. onUpdate calls times() first, which fills the instance fields from
 * shared preferences, and only then renders every widget from those fields.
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
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class Widget11 extends AppWidgetProvider {

    private static final String TAG = "CepVakitWidget11";
    /**
     * Custom alarm action; scheduleNextUpdate and onDisabled must build the PendingIntent with
     * this same action and request code 31, otherwise the cancel would not match the booked alarm.
     */
    public static final String ACTION_PERIODIC_SYNC = "com.obriro.WIDGET11_PERIODIC_SYNC";

    /**
     * "-" is the sentinel for no stored data; onUpdate checks for it to choose the error layout.
     */
    private String vakit_data = "-";
    /**
     * Display strings "HH:mm" for the six slots, derived from vakiti by times().
     */
    private String[] vakits = {"-", "-", "-", "-", "-", "-"};
    /**
     * Minute-of-day values for the six slots, after the stored offset is added.
     */
    private int[] vakiti = {0, 0, 0, 0, 0, 0};
    private Calendar cal;
    /**
     * Index 0–5 of the next upcoming slot, or 6 when every slot today has passed, so that no row
     * gets the accent color.
     */
    private int nextPrayerIndex;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class handles the framework's widget actions, including
        // ACTION_APPWIDGET_UPDATE, which leads to onUpdate.
        super.onReceive(context, intent);
        String action = intent.getAction();
        Log.d(TAG, "onReceive called with action: " + action);

        if (ACTION_PERIODIC_SYNC.equals(action)) {
            Log.d(TAG, "Updating widget due to time change or alarm");
            // Each alarm is one-shot, so the chain only continues because every firing books the
            // next minute here.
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
            Log.d(TAG, "Cancelling all alarms for Widget11.");
            // A matching intent (same component, action and request code) identifies the pending
            // alarm, so this cancels the chain started by scheduleNextUpdate.
            alarmManager.cancel(getPendingIntentForAlarm(context, ACTION_PERIODIC_SYNC, 31));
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
        Intent intent = new Intent(context, Widget11.class);
        intent.setAction(action);
        // FLAG_UPDATE_CURRENT reuses one PendingIntent per request code instead of creating
        // duplicates; from API 31 a mutability flag is required, hence FLAG_IMMUTABLE.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12 (API 31)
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

        // Rounds up to the next whole minute: at 10:15:42.300, adding a minute gives 10:16:42.300,
        // and zeroing seconds and milliseconds gives 10:16:00.000.
        Calendar nextMinuteCal = Calendar.getInstance();
        nextMinuteCal.add(Calendar.MINUTE, 1);
        nextMinuteCal.set(Calendar.SECOND, 0);
        nextMinuteCal.set(Calendar.MILLISECOND, 0);
        long triggerAtMillis = nextMinuteCal.getTimeInMillis();

        int requestCode = 31;
        PendingIntent syncPendingIntent = getPendingIntentForAlarm(context, ACTION_PERIODIC_SYNC, requestCode);

        Log.d(TAG, "Scheduling next widget update for exactly: " + nextMinuteCal.getTime());

        try {
            // On API 31+ exact alarms need permission, so without it a plain set() is used and the
            // system may deliver late; API 23–30 uses the idle-permitting exact call, and older
            // APIs use set().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, syncPendingIntent);
                    Log.d(TAG, "Scheduled exact sync alarm.");
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, syncPendingIntent);
                    Log.w(TAG, "Scheduled non-exact sync alarm due to lack of permission.");
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, syncPendingIntent);
                Log.d(TAG, "Scheduled exact sync alarm (pre-S).");
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, syncPendingIntent);
            }
        } catch (SecurityException se) {
            Log.e(TAG, "SecurityException: Cannot schedule exact alarms without permission.", se);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Books the next minute's refresh: after a reboot or an update only onUpdate runs.
        scheduleNextUpdate(context);
        Log.d(TAG, "onUpdate called for " + appWidgetIds.length + " widgets.");
        // Must run before anything below reads vakit_data, vakits or nextPrayerIndex, since those
        // fields are only filled here.
        times(context);

        if (vakit_data.equals("-")) {
            Log.w(TAG, "Location is not selected. Showing error view for widgets.");
            for (int gurup = 0; gurup < appWidgetIds.length; gurup++) {
                RemoteViews errorViews = new RemoteViews(context.getPackageName(), R.layout.widget_error);
                errorViews.setTextViewText(R.id.error_message, context.getString(R.string.widget_select_location_error));
                appWidgetManager.updateAppWidget(appWidgetIds[gurup], errorViews);
            }
        } else {
            WidgetConfigureActivity.WidgetConfig config = WidgetConfigureActivity.getWidgetConfig(context);
            String[] baslikStringleri;
            try {
                baslikStringleri = context.getResources().getStringArray(R.array.prayer_time_names);
            } catch (Exception e) {
                Log.e(TAG, "Error loading string resources for widget", e);
                for (int gurup = 0; gurup < appWidgetIds.length; gurup++) {
                    RemoteViews errorViews = new RemoteViews(context.getPackageName(), R.layout.widget_error);
                    errorViews.setTextViewText(R.id.error_message, context.getString(R.string.widget_loading_resources_error));
                    appWidgetManager.updateAppWidget(appWidgetIds[gurup], errorViews);
                }
                return;
            }

            for (int gurup = 0; gurup < appWidgetIds.length; gurup++) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget11);

                int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                boolean isDark;
                // The "system" theme follows the device night-mode bit; any other value is dark
                // only when it equals "dark".
                if ("system".equals(config.theme)) {
                    isDark = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
                } else {
                    isDark = "dark".equals(config.theme);
                }

                int backgroundDrawableRes = isDark ? R.drawable.widget_background_dark : R.drawable.widget_background_light;
                views.setInt(R.id.mainLayout, "setBackgroundResource", backgroundDrawableRes);

                int textColor = ContextCompat.getColor(context, isDark ? R.color.widget_text_dark : R.color.widget_text_light);
                int accentColor = ContextCompat.getColor(context, isDark ? R.color.widget_accent_dark : R.color.widget_accent_light);

                int[] prayerTimeTextViewIds = {
                        R.id.textViewImsakTime, R.id.textViewGunesTime, R.id.textViewOgleTime,
                        R.id.textViewIkindiTime, R.id.textViewAksamTime, R.id.textViewYatsiTime
                };
                int[] prayerNameTextViewIds = {
                        R.id.textViewImsakLabel, R.id.textViewGunesLabel, R.id.textViewOgleLabel,
                        R.id.textViewIkindiLabel, R.id.textViewAksamLabel, R.id.textViewYatsiLabel
                };

                for (int k = 0; k < 6; k++) {
                    views.setTextColor(prayerNameTextViewIds[k], textColor);
                }
                for (int k = 0; k < 6; k++) {
                    views.setTextColor(prayerTimeTextViewIds[k], textColor);
                }

                Intent appIntent = new Intent(context, MainActivity.class);
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                int piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    piFlags |= PendingIntent.FLAG_IMMUTABLE;
                }
                // Using the widget id as the request code gives each widget its own PendingIntent
                // rather than one shared one.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetIds[gurup], appIntent, piFlags);
                views.setOnClickPendingIntent(R.id.mainLayout, pendingIntent);

                if (vakits != null && vakits.length >= 6 && baslikStringleri != null && baslikStringleri.length >= 6) {
                    for (int k = 0; k < 6; k++) {
                        views.setTextViewText(prayerTimeTextViewIds[k], vakits[k]);
                        views.setTextViewText(prayerNameTextViewIds[k], baslikStringleri[k]);

                        // Only the row equal to nextPrayerIndex gets the accent color; with index
                        // 6 every row keeps textColor.
                        int currentPrayerTextColor = (nextPrayerIndex == k) ? accentColor : textColor;
                        views.setTextColor(prayerTimeTextViewIds[k], currentPrayerTextColor);
                        views.setTextColor(prayerNameTextViewIds[k], currentPrayerTextColor);
                    }
                } else {
                    Log.e(TAG, "vakits or resources are null or insufficient for widget.");
                    // Fallback shows default time text in gray and uses a label from resources
                    // where one exists.
                    for (int k = 0; k < 6; k++) {
                        views.setTextViewText(prayerTimeTextViewIds[k], context.getString(R.string.widget_default_prayer_time_text));
                        if (k < 6 && baslikStringleri != null && k < baslikStringleri.length) {
                            views.setTextViewText(prayerNameTextViewIds[k], baslikStringleri[k]);
                        } else {
                            views.setTextViewText(prayerNameTextViewIds[k], context.getString(R.string.widget_default_prayer_name_text));
                        }
                        views.setTextColor(prayerTimeTextViewIds[k], Color.GRAY);
                        views.setTextColor(prayerNameTextViewIds[k], Color.GRAY);
                    }
                }

                // Final size is 9sp plus the configured adjustment, e.g. an adjustment of 2 gives
                // 11sp for both times and labels.
                float baseDefaultFontSize = 9f;
                float adjustment = config.fontSizeAdjustment;

                for (int k = 0; k < 6; k++) {
                    views.setTextViewTextSize(prayerTimeTextViewIds[k], TypedValue.COMPLEX_UNIT_SP, baseDefaultFontSize + adjustment);
                }
                for (int k = 0; k < 6; k++) {
                    views.setTextViewTextSize(prayerNameTextViewIds[k], TypedValue.COMPLEX_UNIT_SP, baseDefaultFontSize + adjustment);
                }
                appWidgetManager.updateAppWidget(appWidgetIds[gurup], views);
            }
        }
    }

    public static void triggerWidgetUpdate(Context context) {
        if (context == null) {
            Log.e(TAG, "Context is null in triggerWidgetUpdate, cannot proceed.");
            return;
        }
        Log.d(TAG, "triggerWidgetUpdate called.");
        // Explicit ACTION_APPWIDGET_UPDATE broadcast carrying all current ids of this provider, so
        // onUpdate redraws every instance.
        Intent intent = new Intent(context, Widget11.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, Widget11.class));

        // With no widget instances nothing is sent, and onUpdate does not run.
        if (ids != null && ids.length != 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        } else {
            Log.d(TAG, "No widget instances found to update via trigger.");
        }
    }

    private void times(Context context) {
        SharedPreferences getDataSave = context.getSharedPreferences("MyPrefs3a", Context.MODE_PRIVATE);
        // Stored integer added to every parsed time as a minute offset; it defaults to 0.
        int selectedIlce = getDataSave.getInt("ilce", 0);
        vakit_data = getDataSave.getString("vakit_data", "-");

        // Any missing value is normalized to "-" so onUpdate shows the error view.
        if (vakit_data.equals("-") || vakit_data == null || vakit_data.isEmpty()) {
            vakit_data = "-";
            Log.d(TAG, "times() get vakit_data problem");
            return;
        }

        cal = Calendar.getInstance();
        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);

        // Each day takes 28 characters, as 4-digit minute values, and only the first six fields
        // are read. For day 3 the base is 56, so i=2 reads characters 64–68. A string that is too
        // short makes substring throw, and non-digit text makes parseInt throw; neither is caught
        // here.
        for (int i = 0; i < 6; i++) {
            vakiti[i] = Integer.parseInt(vakit_data.substring((28 * (dayOfYear - 1)) + 4 * i, (28 * (dayOfYear - 1)) + 4 * i + 4)) + selectedIlce;
            // vakiti[i] dakika cinsinden tam zamanı verir.
            vakits[i] = String.format("%02d:%02d", vakiti[i] / 60, vakiti[i] % 60);
        }

        // Current minute of the day, compared against the slot values below.
        int currentTime = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        int minTimeDiff;

        // Picks the slot with the smallest positive gap from now. At 13:00 (780), with slots 300,
        // 380, 760, 950, 1100 and 1200, slot 0 has passed, so the baseline is 1440 and the index
        // is 6. Slot 3 gives 169 and wins, slot 4 gives 319 and loses, and the index ends at 3.
        if (vakiti[0] > currentTime) {
            minTimeDiff = vakiti[0] - currentTime - 1;
            nextPrayerIndex = 0;
        } else {
            minTimeDiff = 24 * 60; // Eğer imsak geçtiyse bir sonraki güne işaret eder
            nextPrayerIndex = 6;
        }

        if (vakiti[1] > currentTime && (minTimeDiff > vakiti[1] - currentTime -1)) { minTimeDiff = vakiti[1] - currentTime -1; nextPrayerIndex = 1;}
        if (vakiti[2] > currentTime && (minTimeDiff > vakiti[2] - currentTime -1)) { minTimeDiff = vakiti[2] - currentTime -1; nextPrayerIndex = 2;}
        if (vakiti[3] > currentTime && (minTimeDiff > vakiti[3] - currentTime -1)) { minTimeDiff = vakiti[3] - currentTime -1; nextPrayerIndex = 3;}
        if (vakiti[4] > currentTime && (minTimeDiff > vakiti[4] - currentTime -1)) { minTimeDiff = vakiti[4] - currentTime -1; nextPrayerIndex = 4;}
        // Being last, this check does not need to update minTimeDiff, which only serves these
        // comparisons.
        if (vakiti[5] > currentTime && (minTimeDiff > vakiti[5] - currentTime -1)) { nextPrayerIndex = 5;}
    }
}
