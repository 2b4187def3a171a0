/*
 * Drives a home-screen widget that shows the next of today's six times, read from a stored string,
 * with a countdown to it that refreshes once a minute. An alarm set for each minute boundary
 * reaches onReceive. onReceive broadcasts a widget update back to this provider and books the
 * following alarm, so the chain keeps going until onDisabled cancels it. Each update runs times()
 * first to fill the shared fields (parsed times, chosen index, minutes left, countdown text).
 * onUpdate then reads those fields to build the views for every widget id, or shows an error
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
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class Widget11gv extends AppWidgetProvider {

    private static final String TAG = "CepVakitWidget11gv";
    /**
     * Index 0 to 5 of the upcoming time today, or 6 once all six have passed; times() sets it and
     * onUpdate reads it in the same call.
     */
    private int currentPrayerIndex;
    /**
     * Whole minutes left until the chosen time; stays 1440 when index is 6, which makes onUpdate
     * pick the blue background.
     */
    private int minutesUntilNextPrayer;
    /**
     * Countdown such as "2:05" or "49", or when the index is 6 the next day's first two times as
     * "05:12 / 06:40", or "-" if there is no next day.
     */
    private String remainingTimeText;
    /**
     * Raw stored string; "-" means nothing usable was stored and makes onUpdate show the error
     * layout.
     */
    private String vakit_data = "-";
    /**
     * Formatted "HH:MM" texts of the six values in vakiti, in the same order.
     */
    private String[] vakits = {"-", "-", "-", "-", "-", "-"};
    /**
     * Today's six times as minutes since midnight, with the stored offset already added.
     */
    private int[] vakiti = {0, 0, 0, 0, 0, 0};

    public static final String ACTION_PERIODIC_SYNC = "com.obriro.WIDGET11GV_PERIODIC_SYNC";

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts to onUpdate and the other callbacks,
        // including the update sent by triggerWidgetUpdate; only the custom alarm action is
        // handled below.
        super.onReceive(context, intent);
        String action = intent.getAction();
        Log.d(TAG, "onReceive called with action: " + action);

        if (ACTION_PERIODIC_SYNC.equals(action)) {
            Log.d(TAG, "Updating widget due to time change or alarm");
            triggerWidgetUpdate(context);
            // Each alarm fires once, so every tick must book the next one or the widget stops
            // refreshing.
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
            // Same action and request code 32 as in scheduleNextUpdate, so the returned
            // PendingIntent matches the one the alarm holds and cancel removes it.
            alarmManager.cancel(getPendingIntentForAlarm(context, ACTION_PERIODIC_SYNC, 32));
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.d(TAG, "onRestored - Widgets restored.");
        scheduleNextUpdate(context);
        triggerWidgetUpdate(context);
    }


    /**
     * Builds the broadcast aimed back at this provider; FLAG_UPDATE_CURRENT reuses one
     * PendingIntent per action and request code, and FLAG_IMMUTABLE is added on S and later, where
     * a mutability flag is required.
     */
    private PendingIntent getPendingIntentForAlarm(Context context, String action, int requestCode) {
        Intent intent = new Intent(context, Widget11gv.class);
        intent.setAction(action);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    /**
     * Books one alarm for the start of the next minute; passing the same PendingIntent each time
     * replaces any pending alarm instead of adding a second.
     */
    private void scheduleNextUpdate(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            Log.e(TAG, "AlarmManager is null, cannot schedule widget update.");
            return;
        }

        // Example: at 14:10:37, adding a minute gives 14:11:37 and zeroing seconds and
        // milliseconds gives 14:11:00, the next minute boundary.
        Calendar nextAlarmTime = Calendar.getInstance();
        nextAlarmTime.add(Calendar.MINUTE, 1);
        nextAlarmTime.set(Calendar.SECOND, 0);
        nextAlarmTime.set(Calendar.MILLISECOND, 0);

        long triggerAtMillis = nextAlarmTime.getTimeInMillis();
        PendingIntent pendingIntent = getPendingIntentForAlarm(context, ACTION_PERIODIC_SYNC, 32);

        Log.d(TAG, "Scheduling next widget update for exactly: " + nextAlarmTime.getTime());

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From S on, exact alarms need permission; without it the plain set call is used,
                // which may deliver later than the boundary.
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                    Log.d(TAG, "Scheduled exact sync alarm.");
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                    Log.w(TAG, "Scheduled non-exact sync alarm due to lack of permission.");
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                Log.d(TAG, "Scheduled exact sync alarm (pre-S).");
            } else {
                // Before M, setExactAndAllowWhileIdle is not available, so the plain set call is
                // used.
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
        } catch (SecurityException e) {
            // If the exact-alarm call is refused, no alarm is booked on this call and the
            // exception is only logged.
            Log.e(TAG, "SecurityException: Cannot schedule exact alarms without permission.", e);
        }
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Books the next minute's refresh: after a reboot or an update only onUpdate runs.
        scheduleNextUpdate(context);
        Log.d(TAG, "onUpdate called for " + appWidgetIds.length + " widgets.");
        // Must run before anything below, since every branch reads the fields it fills.
        this.times(context);

        // No stored data: every widget gets the error layout and nothing else is drawn.
        if (vakit_data.equals("-")) {
            Log.w(TAG, "Location is not selected. Showing error view for widgets.");
            for (int widgetId : appWidgetIds) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_error);
                views.setTextViewText(R.id.error_message, context.getString(R.string.widget_select_location_error));
                appWidgetManager.updateAppWidget(widgetId, views);
            }
            return;
        }

        // A single config is read for all widgets, so theme and font adjustment are the same on
        // each instance.
        WidgetConfigureActivity.WidgetConfig config = WidgetConfigureActivity.getWidgetConfig(context);

        // If the names array cannot be loaded, every widget gets the error layout instead.
        final String[] prayerNames;
        try {
            prayerNames = context.getResources().getStringArray(R.array.prayer_time_names);
        } catch (Exception e) {
            Log.e(TAG, "Error loading string resources for widget", e);
            for (int widgetId : appWidgetIds) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_error);
                views.setTextViewText(R.id.error_message, context.getString(R.string.widget_loading_resources_error));
                appWidgetManager.updateAppWidget(widgetId, views);
            }
            return;
        }

        for (int widgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget11gv);

            // Keeps only the night-mode bits of uiMode, so the comparison below ignores the other
            // mode flags.
            int currentNightMode = context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
            boolean isDarkMode;
            // "system" follows the device night mode, "dark" forces dark, and any other value
            // gives the light colours.
            if ("system".equals(config.theme)) {
                isDarkMode = currentNightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
            } else {
                isDarkMode = "dark".equals(config.theme);
            }

            // Define colors based on mode
            int textColor = ContextCompat.getColor(context, isDarkMode ? R.color.widget_text_dark : R.color.widget_text_light);
            int accentColor = ContextCompat.getColor(context, isDarkMode ? R.color.widget_accent_dark : R.color.widget_accent_light);

            views.setTextColor(R.id.w1l1, textColor);
            views.setTextColor(R.id.w1l2, textColor);
            views.setTextColor(R.id.w1l3, textColor);
            // w1l4 gets the accent here, but the background section further down sets w1l4 and
            // w1l5 colours again.
            views.setTextColor(R.id.w1l4, accentColor);
            views.setTextColor(R.id.w1l5, textColor);


            Intent mainActivityIntent = new Intent(context, MainActivity.class);
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            // The widget id is the request code, so each instance keeps its own PendingIntent
            // instead of sharing one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId, mainActivityIntent, flags);
            views.setOnClickPendingIntent(R.id.mainLayout, pendingIntent);

            // Update prayer time texts and colors
            if (vakits != null && prayerNames != null) {
                // The index picks the same entry from prayerNames and vakits, so prayerNames needs
                // at least six entries; w1l1 shows the name and w1l2 the time.
                if (currentPrayerIndex == 0) {
                    views.setTextViewText(R.id.w1l1, prayerNames[0]);
                    views.setTextViewText(R.id.w1l2, vakits[0]);
                }
                if (currentPrayerIndex == 1) {
                    views.setTextViewText(R.id.w1l1, prayerNames[1]);
                    views.setTextViewText(R.id.w1l2, vakits[1]);
                }
                if (currentPrayerIndex == 2) {
                    views.setTextViewText(R.id.w1l1, prayerNames[2]);
                    views.setTextViewText(R.id.w1l2, vakits[2]);
                }
                if (currentPrayerIndex == 3) {
                    views.setTextViewText(R.id.w1l1, prayerNames[3]);
                    views.setTextViewText(R.id.w1l2, vakits[3]);
                }
                if (currentPrayerIndex == 4) {
                    views.setTextViewText(R.id.w1l1, prayerNames[4]);
                    views.setTextViewText(R.id.w1l2, vakits[4]);
                }
                if (currentPrayerIndex == 5) {
                    views.setTextViewText(R.id.w1l1, prayerNames[5]);
                    views.setTextViewText(R.id.w1l2, vakits[5]);
                }
                // All times have passed: the brackets are cleared and w1l2 and w1l3 show the next
                // day's first two times under the next-day label.
                if (currentPrayerIndex == 6) {
                    views.setTextViewText(R.id.w1l4, "");
                    views.setTextViewText(R.id.w1l5, "");
                    views.setInt(R.id.w1l3, "setTextColor", textColor);
                    if (remainingTimeText.length() > 1 && remainingTimeText.contains("/")) {
                        views.setTextViewText(R.id.w1l1, context.getString(R.string.next_day));
                        // Example: "05:12 / 06:40" splits into "05:12 " and " 06:40", trimmed into
                        // w1l2 and w1l3.
                        String[] split = remainingTimeText.split("/");
                        views.setTextViewText(R.id.w1l2, split[0].trim());
                        views.setTextViewText(R.id.w1l3, split[1].trim());
                    } else {
                        // The last-day value "-" has no slash, so only a dash is shown.
                        views.setTextViewText(R.id.w1l1, context.getString(R.string.next_day));
                        views.setTextViewText(R.id.w1l2, "");
                        views.setTextViewText(R.id.w1l3, "-");
                    }
                } else {
                    // Update countdown timer color based on theme
                    views.setInt(R.id.w1l3, "setTextColor", accentColor);
                    // The countdown sits between the opening bracket in w1l4 and the closing one
                    // in w1l5.
                    views.setTextViewText(R.id.w1l3, this.remainingTimeText);
                    views.setTextViewText(R.id.w1l4, "( ");
                    views.setTextViewText(R.id.w1l5, " )");
                }
            } else {
                // Fallback texts so the widget still renders if either array is missing.
                Log.e(TAG, "vakits or resources are null or insufficient for widget.");
                views.setTextViewText(R.id.w1l1, context.getString(R.string.widget_default_prayer_name_text));
                views.setTextViewText(R.id.w1l2, context.getString(R.string.widget_default_prayer_time_text));
                views.setTextViewText(R.id.w1l3, "--");
                views.setTextViewText(R.id.w1l4, "( ");
                views.setTextViewText(R.id.w1l5, " )");
            }

            // Font size configuration
            float baseTextSize = 7;
            float baseTextSizeForNext = 6;
            // Sizes go through TextView.setTextSize, which takes sp; example: an adjustment of 2
            // gives 9 for the normal view and 8 for the next-day view.
            float finalTextSize = baseTextSize + config.fontSizeAdjustment;
            float finalNextSize = baseTextSizeForNext + config.fontSizeAdjustment;

            // In the next-day view w1l4 and w1l5 are empty, so only the first three lines are
            // resized.
            if (currentPrayerIndex == 6) {
                views.setFloat(R.id.w1l1, "setTextSize", finalNextSize);
                views.setFloat(R.id.w1l2, "setTextSize", finalNextSize);
                views.setFloat(R.id.w1l3, "setTextSize", finalNextSize);
            } else {
                views.setFloat(R.id.w1l1, "setTextSize", finalTextSize);
                views.setFloat(R.id.w1l2, "setTextSize", finalTextSize);
                views.setFloat(R.id.w1l3, "setTextSize", finalTextSize);
                views.setFloat(R.id.w1l4, "setTextSize", finalTextSize);
                views.setFloat(R.id.w1l5, "setTextSize", finalTextSize);
            }

            // Main background update based on remaining time
            if (this.minutesUntilNextPrayer > 89 || this.minutesUntilNextPrayer == -1) {
                views.setInt(R.id.mainLayout, "setBackgroundResource", isDarkMode ? R.drawable.w_r_blue_d : R.drawable.w_r_blue);
                views.setInt(R.id.w1l4, "setTextColor", Color.rgb(0, 174, 239));
                views.setInt(R.id.w1l5, "setTextColor", Color.rgb(0, 174, 239));
            } else if (this.minutesUntilNextPrayer > 44) {
                views.setInt(R.id.mainLayout, "setBackgroundResource", isDarkMode ? R.drawable.w_r_green_d : R.drawable.w_r_green);
                views.setInt(R.id.w1l4, "setTextColor", Color.rgb(0, 239, 174));
                views.setInt(R.id.w1l5, "setTextColor", Color.rgb(0, 239, 174));
            } else if (this.minutesUntilNextPrayer > 4) {
                views.setInt(R.id.mainLayout, "setBackgroundResource", isDarkMode ? R.drawable.w_r_yellow_d : R.drawable.w_r_yellow);
                views.setInt(R.id.w1l4, "setTextColor", Color.rgb(239, 239, 174));
                views.setInt(R.id.w1l5, "setTextColor", Color.rgb(239, 239, 174));
            } else {
                views.setInt(R.id.mainLayout, "setBackgroundResource", isDarkMode ? R.drawable.w_r_red_d : R.drawable.w_r_red);
                views.setInt(R.id.w1l4, "setTextColor", Color.rgb(239, 144, 144));
                views.setInt(R.id.w1l5, "setTextColor", Color.rgb(239, 144, 144));
            }

            // Pushes the finished views for this id; each id gets its own RemoteViews.
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

    /**
     * Static entry point usable without an instance: it sends ACTION_APPWIDGET_UPDATE with all
     * current ids of this provider, which arrives in onReceive and is passed on to onUpdate; with
     * no ids nothing is sent.
     */
    public static void triggerWidgetUpdate(Context context) {
        if (context == null) {
            Log.e(TAG, "Context is null in triggerWidgetUpdate, cannot proceed.");
            return;
        }
        Log.d(TAG, "triggerWidgetUpdate called.");
        Intent intent = new Intent(context, Widget11gv.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, Widget11gv.class));

        if (ids != null && ids.length > 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        } else {
            Log.d(TAG, "No widget instances found to update via trigger.");
        }
    }

    /**
     * Reads the stored offset and data, fills vakiti and vakits for today, then picks the nearest
     * later time and builds the countdown text.
     */
    public void times(Context context) {
        Log.d(TAG, "times() prossessing");
        SharedPreferences sharedPref = context.getSharedPreferences("MyPrefs3a", Context.MODE_PRIVATE);
        int ilce = sharedPref.getInt("ilce", 0);
        this.vakit_data = sharedPref.getString("vakit_data", "-");
        // Missing or empty data is normalised to "-" and the method returns early, leaving the
        // other fields unchanged from earlier runs on this instance.
        if (this.vakit_data.equals("-") || this.vakit_data == null || this.vakit_data.isEmpty()) {
            this.vakit_data = "-";
            Log.d(TAG, "times() get vakit_data problem");
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // Day of year starts at 1, so today's block begins at (day - 1) * 28.
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        for (int i = 0; i < 6; i++) {
            // Each day takes 28 characters and each time 4 of them; example: day 2, i = 3 gives 56
            // - 28 + 12 = 40, reading characters 40 to 43.
            int start = (day * 28) - 28 + (i * 4);
            this.vakiti[i] = Integer.parseInt(vakit_data.substring(start, start + 4)) + ilce;
            // Example: a value of 345 minutes gives "05:45".
            this.vakits[i] = String.format("%02d:%02d", vakiti[i] / 60, vakiti[i] % 60);
        }

        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        // Example: 14:10 gives 14 * 60 + 10 = 850.
        int minutesCurrent = (currentHour * 60) + currentMinute;

        // set difference to first prayer of the next day as default
        int minDifference = 1440;
        minutesUntilNextPrayer = 1440;
        currentPrayerIndex = 6;
        int nextPrayerIndex = 6;

        // Each later check needs a strictly smaller difference, so the nearest future time wins
        // and a tie keeps the earlier index.
        if (this.vakiti[0] > minutesCurrent) {
            // Subtracting one counts whole minutes left after the current one; example: now 850,
            // time 900 gives 49.
            minDifference = this.vakiti[0] - minutesCurrent - 1;
            minutesUntilNextPrayer = minDifference;
            currentPrayerIndex = 0;
            nextPrayerIndex = 0;
        }
        if (this.vakiti[1] > minutesCurrent && minDifference > this.vakiti[1] - minutesCurrent - 1) {
            minDifference = this.vakiti[1] - minutesCurrent - 1;
            minutesUntilNextPrayer = minDifference;
            currentPrayerIndex = 1;
            nextPrayerIndex = 1;
        }
        if (this.vakiti[2] > minutesCurrent && minDifference > this.vakiti[2] - minutesCurrent - 1) {
            minDifference = this.vakiti[2] - minutesCurrent - 1;
            minutesUntilNextPrayer = minDifference;
            currentPrayerIndex = 2;
            nextPrayerIndex = 2;
        }
        if (this.vakiti[3] > minutesCurrent && minDifference > this.vakiti[3] - minutesCurrent - 1) {
            minDifference = this.vakiti[3] - minutesCurrent - 1;
            minutesUntilNextPrayer = minDifference;
            currentPrayerIndex = 3;
            nextPrayerIndex = 3;
        }
        if (this.vakiti[4] > minutesCurrent && minDifference > this.vakiti[4] - minutesCurrent - 1) {
            minDifference = this.vakiti[4] - minutesCurrent - 1;
            minutesUntilNextPrayer = minDifference;
            currentPrayerIndex = 4;
            nextPrayerIndex = 4;
        }
        if (this.vakiti[5] > minutesCurrent && minDifference > this.vakiti[5] - minutesCurrent - 1) {
            minDifference = this.vakiti[5] - minutesCurrent - 1;
            minutesUntilNextPrayer = minDifference;
            currentPrayerIndex = 5;
            nextPrayerIndex = 5;
        }


        // if all of today's prayer times have passed, show the next day's first two times
        if (nextPrayerIndex == 6) {
            // Check whether the data holds an entry for the next day
            if ((vakit_data.length() / 28) != day) { // Next day available

                // Example: day 100 reads characters 2800 to 2803 and 2804 to 2807, the first two
                // times of day 101, each with the offset added.
                int nextDayFirstPrayer = Integer.parseInt(vakit_data.substring(((day + 1) * 28) - 28, ((day + 1) * 28) - 24)) + ilce;
                int nextDaySecondPrayer = Integer.parseInt(vakit_data.substring(((day + 1) * 28) - 24, ((day + 1) * 28) - 20)) + ilce;
                remainingTimeText = String.format("%02d:%02d / %02d:%02d", nextDayFirstPrayer / 60, nextDayFirstPrayer % 60, nextDaySecondPrayer / 60, nextDaySecondPrayer % 60);
            } else { // Last day in the data
                // onUpdate shows this as a dash in w1l3.
                remainingTimeText = "-";
            }
        } else {
            // Example: 125 minutes gives hours 2 and minutes 5; under an hour only the minutes are
            // shown, such as "49".
            int hours = minDifference / 60;
            int minutes = minDifference % 60;

            if (hours != 0) {
                if (minutes < 10) {
                    // minutesUntilNextPrayer equals minDifference here, so the zero is padded when
                    // the minutes are below 10, giving "2:05" rather than "2:5".
                    remainingTimeText = (minutesUntilNextPrayer / 60) + ":0" + (minutesUntilNextPrayer % 60);
                } else {
                    remainingTimeText = (minutesUntilNextPrayer / 60) + ":" + (minutesUntilNextPrayer % 60);
                }
            } else {
                remainingTimeText = String.valueOf(minutes);
            }
        }
    }
}
