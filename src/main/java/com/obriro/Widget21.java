/*
 * Renders a home-screen widget showing today's six prayer times, the clock, the date and weekday,
 * the location, and the time left until the next prayer, refreshed once a minute. A
 * self-rescheduling alarm fires ACTION_PERIODIC_SYNC at each minute boundary. onReceive then
 * broadcasts a standard widget update to this same class, and super.onReceive routes that to
 * onUpdate. onUpdate first calls times() to parse the stored day-packed time string into instance
 * fields. It then reads the global theme and font settings through WidgetConfigureActivity and
 * builds one RemoteViews per widget id. onEnabled and onRestored start the alarm chain, and
 * onDisabled cancels it.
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

/**
 * Implementation of App Widget functionality.
 */
public class Widget21 extends AppWidgetProvider {
    private static final String TAG = "CepVakitWidget21";

    /**
     * Filled by times() from preferences; "-" is the sentinel onUpdate checks to show the error
     * layout instead of the times.
     */
    private String vakit_data = "-"; // gün başına 28 karakterlik vakit verisi
    /**
     * Today's six times as "hh:mm" strings, written by times() and shown in the same order as the
     * view id arrays in onUpdate.
     */
    private String[] vakits = {"-", "-", "-", "-", "-", "-"};
    /**
     * Today's six times in minutes since midnight, each already shifted by ilce; times() compares
     * them with the current minute to find the next prayer.
     */
    private int[] vakiti = {0, 0, 0, 0, 0, 0};
    /**
     * Either a countdown such as "1:05" or "42", tomorrow's first two times as "hh:mm / hh:mm", or
     * "-" when no later day is stored.
     */
    private String remainingTime;
    /**
     * Stays null until times() finds data; onUpdate only reads it after the "-" check has passed,
     * so it is set by then.
     */
    private Calendar cal;
    /**
     * Holds 0–5 for the next prayer today, or 6 when all six have passed; 6 matches no row, so no
     * row gets the accent colour.
     */
    private int nextPrayerIndex; // Sıradaki vakti 'vakiti' dizisinde işaretlemek için
    /**
     * Signed minute offset added to every parsed time and shown after the location name, e.g. 3 →
     * "[+3]".
     */
    private int ilce;
    private String locationName;

    // Alarm Action String'leri
    public static final String ACTION_PERIODIC_SYNC = "com.obriro.WIDGET21_PERIODIC_SYNC"; // Benzersiz olmalı

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget actions (update, enabled, disabled,
        // restored) to the callbacks below, so only the custom alarm action needs handling here.
        super.onReceive(context, intent);
        String action = intent.getAction();
        Log.d(TAG, "onReceive called with action: " + action);

        // The alarm path refreshes every instance through a broadcast and books the next minute,
        // which keeps the chain going. onUpdate books it again, but both use the same
        // PendingIntent, so the later booking replaces the earlier one.
        if (ACTION_PERIODIC_SYNC.equals(action)) {
            Log.d(TAG, "Updating widget due to time change or alarm");
            triggerWidgetUpdate(context);
            // İlerideki güncellemeleri de planlamak için
            scheduleNextUpdate(context);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d(TAG, "onEnabled - First widget instance added.");
        // Planlanmış görevleri başlat
        scheduleNextUpdate(context);
        triggerWidgetUpdate(context); // İlk güncellemeyi hemen yap
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d(TAG, "onDisabled - Last widget instance removed.");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Log.d(TAG, "Cancelling all alarms.");
            // Periyodik senkronizasyon alarmını iptal et
            PendingIntent pendingIntentSync = getPendingIntentForAlarm(context, ACTION_PERIODIC_SYNC, 35);
            // This cancel matches the alarm booked by scheduleNextUpdate because the action, the
            // target component and request code 35 are identical.
            alarmManager.cancel(pendingIntentSync);
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.d(TAG, "onRestored - Widgets restored.");
        // Planlanmış görevleri yeniden başlat
        scheduleNextUpdate(context);
        triggerWidgetUpdate(context);
    }

    // Alarmları yönetmek için yardımcı metot
    private PendingIntent getPendingIntentForAlarm(Context context, String action, int requestCode) {
        // An explicit intent to this provider class, so the alarm broadcast reaches only onReceive
        // here.
        Intent intent = new Intent(context, Widget21.class);
        intent.setAction(action);
        // FLAG_UPDATE_CURRENT reuses the existing PendingIntent for the same action and request
        // code, so the schedule and cancel paths always refer to one alarm. API 31 and later also
        // require a mutability flag.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (android.os.Build.VERSION.SDK_INT >= 31) { // Android 12 (S) ve sonrası için
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    // Sonraki dakika güncellemesini planla
    private void scheduleNextUpdate(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            Log.e(TAG, "AlarmManager is null, cannot schedule widget update.");
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // Rounds up to the next whole minute. For example, 14:37:22.500 plus one minute is
        // 14:38:22.500, and zeroing the seconds and milliseconds gives 14:38:00.000, so the clock
        // on the widget changes close to the real minute change.
        calendar.add(Calendar.MINUTE, 1); // Sonraki dakika
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long triggerAtMillis = calendar.getTimeInMillis();

        PendingIntent pendingIntentSync = getPendingIntentForAlarm(context, ACTION_PERIODIC_SYNC, 35);

        Log.d(TAG, "Scheduling next widget update for exactly: " + calendar.getTime());
        try {
            if (android.os.Build.VERSION.SDK_INT >= 31) { // S ve üzeri
                // Without the exact-alarm permission, the plain set() call may fire late, and the
                // clock and countdown lag until it does.
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntentSync);
                    Log.d(TAG, "Scheduled exact sync alarm.");
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntentSync);
                    Log.w(TAG, "Scheduled non-exact sync alarm due to lack of permission.");
                }
            } else if (android.os.Build.VERSION.SDK_INT >= 23) { // M ve üzeri (Doze mode)
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntentSync);
                Log.d(TAG, "Scheduled exact sync alarm (pre-S).");
            } else { // M öncesi
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntentSync);
            }
        } catch (SecurityException e) {
            // When this throws, no alarm is booked, and the minute chain resumes only at the next
            // onUpdate, onEnabled or onRestored.
            Log.e(TAG, "SecurityException: Cannot schedule exact alarms without permission.", e);
        }
    }

    /**
     * Each update parses the times again, so the text always reflects the stored data at the
     * current minute rather than earlier field values.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Books the next minute's refresh: after a reboot or an update only onUpdate runs.
        scheduleNextUpdate(context);
        Log.d(TAG, "onUpdate called for " + appWidgetIds.length + " widgets.");

        times(context); // Vakitleri güncelle

        // times() leaves vakit_data as "-" when no time string is stored. Every instance then gets
        // the error layout, and the method returns before cal, which is still null, is used.
        if (vakit_data.equals("-")) {
            Log.w(TAG, "Location is not selected. Showing error view for widgets.");
            for (int appWidgetId : appWidgetIds) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_error);
                views.setTextViewText(R.id.error_message, context.getString(R.string.widget_select_location_error));
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
            return;
        }

        WidgetConfigureActivity.WidgetConfig config = WidgetConfigureActivity.getWidgetConfig(context);

        String[] localizedPrayerNamesArray;
        String[] localizedMonthsShortArray;
        String[] localizedDaysShortArray;

        // Any failure loading the three arrays shows the resource error layout on every instance
        // and skips the normal layout entirely.
        try {
            localizedPrayerNamesArray = context.getResources().getStringArray(R.array.prayer_time_names);
            localizedMonthsShortArray = context.getResources().getStringArray(R.array.months_short);
            localizedDaysShortArray = context.getResources().getStringArray(R.array.days_short);
        } catch (Exception e) {
            Log.e(TAG, "Error loading string resources for widget", e);
            for (int appWidgetId : appWidgetIds) {
                RemoteViews errorViews = new RemoteViews(context.getPackageName(), R.layout.widget_error);
                errorViews.setTextViewText(R.id.error_message, context.getString(R.string.widget_loading_resources_error));
                appWidgetManager.updateAppWidget(appWidgetId, errorViews);
            }
            return;
        }

        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget21);

            // Tema ayarla
            int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            boolean isDarkTheme;

            // "system" follows the device night mode, "dark" forces dark, and any other stored
            // value, including "light", renders light.
            if (WidgetConfigureActivity.THEME_SYSTEM.equals(config.theme)) {
                isDarkTheme = (currentNightMode == Configuration.UI_MODE_NIGHT_YES);
            } else {
                isDarkTheme = WidgetConfigureActivity.THEME_DARK.equals(config.theme);
            }

            int backgroundResId = isDarkTheme ? R.drawable.widget_background_dark : R.drawable.widget_background_light;
            views.setInt(R.id.mainLayout, "setBackgroundResource", backgroundResId);

            int textColor = ContextCompat.getColor(context, isDarkTheme ? R.color.widget_text_dark : R.color.widget_text_light);
            int accentColor = ContextCompat.getColor(context, isDarkTheme ? R.color.widget_accent_dark : R.color.widget_accent_light);

            // Renkleri ayarla (metod başında)
            views.setTextColor(R.id.textViewTime, accentColor);

            int[] prayerTimeViewIds = {R.id.textViewImsakTime, R.id.textViewGunesTime, R.id.textViewOgleTime, R.id.textViewIkindiTime, R.id.textViewAksamTime, R.id.textViewYatsiTime};
            int[] prayerNameViewIds = {R.id.textViewImsakLabel, R.id.textViewGunesLabel, R.id.textViewOgleLabel, R.id.textViewIkindiLabel, R.id.textViewAksamLabel, R.id.textViewYatsiLabel};

            for (int i = 0; i < prayerNameViewIds.length; i++) {
                views.setTextColor(prayerNameViewIds[i], textColor);
            }
            for (int i = 0; i < prayerTimeViewIds.length; i++) {
                views.setTextColor(prayerTimeViewIds[i], textColor);
            }

            // Widget'a tıklanınca MainActivity'yi aç
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntentFlags |= PendingIntent.FLAG_IMMUTABLE;
            }
            // Using the widget id as the request code gives each instance its own PendingIntent,
            // so FLAG_UPDATE_CURRENT on one does not overwrite another.
            PendingIntent widgetClickPendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, pendingIntentFlags);
            views.setOnClickPendingIntent(R.id.mainLayout, widgetClickPendingIntent);

            // Tarih ve Gün bilgilerini ayarla
            if (cal.get(Calendar.MONTH) >= 0 && cal.get(Calendar.MONTH) < localizedMonthsShortArray.length) {
                // Calendar months are 0-based: June is 5, so element 5 of months_short is shown,
                // followed by ". 14" on the 14th.
                views.setTextViewText(R.id.textViewDate, localizedMonthsShortArray[cal.get(Calendar.MONTH)] + ". " + cal.get(Calendar.DAY_OF_MONTH));
            } else {
                views.setTextViewText(R.id.textViewDate, context.getString(R.string.widget_default_date_text));
                Log.w(TAG, "Invalid month index: " + cal.get(Calendar.MONTH));
            }

            // Gün kısaltmalarını R.array.days_short'dan al
            // Calendar.DAY_OF_WEEK: SUNDAY=1, ..., SATURDAY=7
            int dayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
             // Sunday (1) maps to index 0 and Saturday (7) to index 6, so days_short must list the
             // week starting on Sunday.
             if (dayIndex >=0 && dayIndex < localizedDaysShortArray.length) {
                views.setTextViewText(R.id.textViewDay, localizedDaysShortArray[dayIndex]);
            } else {
                views.setTextViewText(R.id.textViewDay, "-");
                Log.w(TAG, "Invalid day index: " + cal.get(Calendar.DAY_OF_WEEK));
            }


            // Saat bilgisini ayarla
            String saat_dk = (cal.get(Calendar.MINUTE) < 10) ? "0" + cal.get(Calendar.MINUTE) : String.valueOf(cal.get(Calendar.MINUTE));
            String saat_ss = (cal.get(Calendar.HOUR_OF_DAY) < 10) ? "0" + cal.get(Calendar.HOUR_OF_DAY) : String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
            // Hours and minutes are zero-padded to two digits, e.g. 9:05 becomes "09:05".
            views.setTextViewText(R.id.textViewTime, saat_ss + ":" + saat_dk);

            // Namaz vakitlerini ayarla
            if (vakits != null && vakits.length >= 6 && localizedPrayerNamesArray != null && localizedPrayerNamesArray.length >= 6) {
                // All six rows take the base text colour, and only the row at nextPrayerIndex
                // takes the accent colour.
                for (int i = 0; i < 6; i++) {
                    views.setTextViewText(prayerTimeViewIds[i], vakits[i]);
                    views.setTextViewText(prayerNameViewIds[i], localizedPrayerNamesArray[i]);

                    // Bir sonraki namaz vaktini belirginleştir
                    int itemColor = (nextPrayerIndex == i) ? accentColor : textColor;
                    views.setTextColor(prayerTimeViewIds[i], itemColor);
                    views.setTextColor(prayerNameViewIds[i], itemColor);
                }
            } else {
                Log.e(TAG, "vakits or resources are null or insufficient for widget.");
                // Fallback rows show the default time text in grey and keep any localized names
                // that are present.
                for (int i = 0; i < 6; i++) {
                    views.setTextViewText(prayerTimeViewIds[i], context.getString(R.string.widget_default_prayer_time_text));
                    if (i < prayerNameViewIds.length && localizedPrayerNamesArray != null && i < localizedPrayerNamesArray.length) {
                         views.setTextViewText(prayerNameViewIds[i], localizedPrayerNamesArray[i]);
                    } else {
                        views.setTextViewText(prayerNameViewIds[i], context.getString(R.string.widget_default_prayer_name_text));
                    }
                    views.setTextColor(prayerTimeViewIds[i], Color.GRAY);
                    views.setTextColor(prayerNameViewIds[i], Color.GRAY);
                }
            }

            // Kalan süreyi ayarla
            views.setTextViewText(R.id.textViewRemainingTime, remainingTime != null ? remainingTime : "");
            views.setTextColor(R.id.textViewRemainingTime, accentColor);

            // Tarih ve Gün metinlerinin rengi de textColor olacak
            views.setTextColor(R.id.textViewDate, textColor);
            views.setTextColor(R.id.textViewDay, textColor);
            views.setTextColor(R.id.textViewLocationInfo, textColor);

            // Konum bilgisini View'a ata
            String locationInfoText;
            // An offset of 0 shows only the name. Otherwise the sign is shown explicitly, e.g. 3 →
            // "ADANA [+3]" and -2 → "ADANA [-2]".
            if (ilce == 0) {
                locationInfoText = locationName;
            } else {
                locationInfoText = locationName + (ilce > 0 ? " [+" : " [") + ilce + "]";
            }
            views.setTextViewText(R.id.textViewLocationInfo, locationInfoText);

            // Font boyutunu ayarla
            float baseFontSize = 6.0f;
            // The stored adjustment defaults to 6, giving 12sp. The date and day then use 11sp,
            // the clock 27sp, the prayer rows 14sp, the countdown 16sp and the location 12sp.
            float adjustedFontSizeValue = baseFontSize + config.fontSizeAdjustment;

            views.setTextViewTextSize(R.id.textViewDate, TypedValue.COMPLEX_UNIT_SP, adjustedFontSizeValue - 1.0f);
            views.setTextViewTextSize(R.id.textViewDay, TypedValue.COMPLEX_UNIT_SP, adjustedFontSizeValue - 1.0f);
            views.setTextViewTextSize(R.id.textViewTime, TypedValue.COMPLEX_UNIT_SP, adjustedFontSizeValue + 15.0f);

            for (int prayerTimeViewId : prayerTimeViewIds) {
                views.setTextViewTextSize(prayerTimeViewId, TypedValue.COMPLEX_UNIT_SP, adjustedFontSizeValue + 2.0f);
            }
            for (int prayerNameViewId : prayerNameViewIds) {
                views.setTextViewTextSize(prayerNameViewId, TypedValue.COMPLEX_UNIT_SP, adjustedFontSizeValue + 2.0f);
            }

            views.setTextViewTextSize(R.id.textViewRemainingTime, TypedValue.COMPLEX_UNIT_SP, adjustedFontSizeValue + 4.0f);
            views.setTextViewTextSize(R.id.textViewLocationInfo, TypedValue.COMPLEX_UNIT_SP, adjustedFontSizeValue + 0.0f);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Static, so other components can ask for a refresh; it sends the same update broadcast the
     * system would, carrying every placed id of this class.
     */
    public static void triggerWidgetUpdate(Context context) {
        if (context == null) {
            Log.e(TAG, "Context is null in triggerWidgetUpdate, cannot proceed.");
            return;
        }
        Log.d(TAG, "triggerWidgetUpdate called.");
        Intent widgetUpdateIntent = new Intent(context, Widget21.class);
        widgetUpdateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, Widget21.class);
        int[] ids = appWidgetManager.getAppWidgetIds(thisWidget);

        // With no placed instances, nothing is broadcast and onUpdate is not reached by this path.
        if (ids != null && ids.length > 0) {
            widgetUpdateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(widgetUpdateIntent);
        } else {
            Log.d(TAG, "No widget instances found to update via trigger.");
        }
    }

    /**
     * Reads location and time data from the "MyPrefs3a" preferences, then fills vakiti, vakits,
     * nextPrayerIndex, remainingTime, cal, ilce and locationName for onUpdate to render. It
     * returns early only when there is no time string.
     */
    public void times(Context context) {
        Log.d(TAG, "times() prossessing");
        SharedPreferences sp = context.getSharedPreferences("MyPrefs3a", Context.MODE_PRIVATE);
        ilce = sp.getInt("ilce", 0);
        // Stored under "in"; "ADANA" is used when the key is absent.
        locationName = sp.getString("in", "ADANA");

        vakit_data = sp.getString("vakit_data", "-");
        if (vakit_data.equals("-") || vakit_data == null || vakit_data.isEmpty()) {
            Log.d(TAG, "times() get vakit_data problem");
            vakit_data = "-";
            return;
        }

        cal = Calendar.getInstance();
        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);

        // vakiti zamanlarını al ve formatlı stringlere çevir
        for (int i = 0; i < 6; i++) {
            int[] vakiti = this.vakiti;
            String vakit_data = this.vakit_data;
            // Each day takes 28 characters, with day N (DAY_OF_YEAR is 1-based) starting at
            // (N-1)*28. The six times are 4-digit minute counts in the first 24 characters. For
            // example, day 2 and i=3 give the substring 40–44; "0765" gives 765, formatted as
            // "12:45".
            int start = (dayOfYear * 28) - 28 + (i * 4);
            int end = start + 4;
            vakiti[i] = Integer.parseInt(vakit_data.substring(start, end)) + ilce;
            vakits[i] = String.format("%02d:%02d", vakiti[i] / 60, vakiti[i] % 60);
        }

        // anlık zamana en yakın vakit zamanını bul
        int time = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        int index = 6;
        int difference = 24 * 60;
        if (vakiti[0] > time) {
            index = 0;
            difference = vakiti[0] - time - 1;
            nextPrayerIndex = 0; // nextPrayerIndex'i de güncelle
        } else {
            nextPrayerIndex = 6;
        }
        if (vakiti[1] > time && difference > vakiti[1] - time - 1) {
            index = 1;
            difference = vakiti[1] - time - 1;
            nextPrayerIndex = 1;
        }
        if (vakiti[2] > time && difference > vakiti[2] - time - 1) {
            index = 2;
            difference = vakiti[2] - time - 1;
            nextPrayerIndex = 2;
        }
        if (vakiti[3] > time && difference > vakiti[3] - time - 1) {
            index = 3;
            difference = vakiti[3] - time - 1;
            nextPrayerIndex = 3;
        }
        if (vakiti[4] > time && difference > vakiti[4] - time - 1) {
            index = 4;
            difference = vakiti[4] - time - 1;
            nextPrayerIndex = 4;
        }
        if (vakiti[5] > time && difference > vakiti[5] - time - 1) {
            index = 5;
            difference = vakiti[5] - time - 1;
            nextPrayerIndex = 5;
        }

        // The countdown drops the hour when under 60 and pads the minutes otherwise: 75 → "1:15",
        // 65 → "1:05", 42 → "42".
        if (index != 6) { // Bugün içindeki bir namaz vakti için kalan süre
            if (difference / 60 != 0) {
                remainingTime = (difference % 60 < 10) ? difference / 60 + ":0" + difference % 60 : difference / 60 + ":" + difference % 60;
            } else {
                remainingTime = String.valueOf(difference % 60);
            }
        } else { // Günün son vakti geçti, bir sonraki günün imsak ve güneş vakti
            // The data holds length/28 days. When today is not the last one, tomorrow's first two
            // 4-digit fields are shown instead of a countdown. On day 365 of 365-day data, "-" is
            // shown.
            if (vakit_data.length() / 28 != dayOfYear) {
                int time2 = Integer.parseInt(vakit_data.substring((dayOfYear + 1) * 28 - 28, (dayOfYear + 1) * 28 - 24)) + ilce;
                int time3 = Integer.parseInt(vakit_data.substring((dayOfYear + 1) * 28 - 24, (dayOfYear + 1) * 28 - 20)) + ilce;
                remainingTime = String.format("%02d:%02d / %02d:%02d", time2 / 60, time2 % 60, time3 / 60, time3 % 60);
            } else {
                // Verinin son günü, sonraki gün için veri yok
                remainingTime = "-";
            }
        }
    }
}
