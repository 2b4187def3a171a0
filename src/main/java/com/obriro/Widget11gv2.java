/*
 * Keeps a home-screen widget showing the next of six daily times, read from a per-day string
 * stored in shared preferences, and refreshes it once a minute. Lifecycle callbacks and a one-shot
 * alarm book a broadcast for the start of the next minute. When it arrives, onReceive calls
 * triggerWidgetUpdate, which sends an APPWIDGET_UPDATE broadcast back to this provider so that
 * onUpdate runs. onUpdate calls times() first, which fills the instance fields it then reads to
 * pick text, font size and a background colour for each widget.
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

public class Widget11gv2 extends AppWidgetProvider {

	private static final String TAG = "CepVakitWidget11gv2";
	/**
	 * Holds "-" when no data is stored; onUpdate checks it right after times() to choose the error
	 * view.
	 */
	private String vakit_data = "-";
	/**
	 * 0 to 5 points at the next time still ahead today; 6 means all of today's times have passed.
	 */
	private int nextPrayerIndex;
	/**
	 * For indexes 0 to 5 this is the time left, as "H:MM" or plain minutes; for index 6 it is
	 * tomorrow's first two times as "HH:MM / HH:MM", or "-" when there is no next day. onUpdate
	 * shows it only for index 6.
	 */
	private String remainingTimeText;
	/**
	 * Each entry is the matching vakiti value formatted as "HH:MM".
	 */
	private String[] vakits = { "-", "-", "-", "-", "-", "-" };
	/**
	 * Minute-of-day values for today, with the "ilce" offset already added.
	 */
	private int[] vakiti = { 0, 0, 0, 0, 0, 0 };
	/**
	 * One less than the minutes to the next time, or 1440 when none is left today; picks the
	 * background colour band.
	 */
	private int minutesUntilNextPrayer;

	/**
	 * Used both to book and to cancel the alarm, together with request code 33, so that both calls
	 * build a matching PendingIntent.
	 */
	public static final String ACTION_PERIODIC_SYNC = "com.obriro.WIDGET11GV2_PERIODIC_SYNC";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The superclass routes APPWIDGET_UPDATE to onUpdate, which the broadcast from
		// triggerWidgetUpdate depends on.
		super.onReceive(context, intent);
		String action = intent.getAction();
		Log.d(TAG, "onReceive called with action: " + action);
		if (ACTION_PERIODIC_SYNC.equals(action)) {
			Log.d(TAG, "Updating widget due to time change or alarm");
			triggerWidgetUpdate(context);
			// The alarm fires once, so each firing books the next minute to keep the chain going.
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
			// Cancelling only works because this PendingIntent has the same component, action and
			// request code as the one that was scheduled.
			alarmManager.cancel(getPendingIntentForAlarm(context, ACTION_PERIODIC_SYNC, 33));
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
		Intent intent = new Intent(context, Widget11gv2.class);
		intent.setAction(action);
		// FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new booking replaces the pending
		// alarm instead of adding a second one. Android 12 and later require FLAG_IMMUTABLE or
		// FLAG_MUTABLE.
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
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

		Calendar nextSync = Calendar.getInstance();
		// Adding a minute and then zeroing seconds and milliseconds aims at the start of the next
		// minute: 14:37:25.300 becomes 14:38:00.000.
		nextSync.add(Calendar.MINUTE, 1);
		nextSync.set(Calendar.SECOND, 0);
		nextSync.set(Calendar.MILLISECOND, 0);

		long triggerTime = nextSync.getTimeInMillis();
		PendingIntent pendingIntent = getPendingIntentForAlarm(context, ACTION_PERIODIC_SYNC, 33);

		Log.d(TAG, "Scheduling next widget update for exactly: " + nextSync.getTime());

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				// Without the exact-alarm permission the inexact set() is used, so the system may
				// deliver the refresh late.
				if (alarmManager.canScheduleExactAlarms()) {
					alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
					Log.d(TAG, "Scheduled exact sync alarm.");
				} else {
					alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
					Log.w(TAG, "Scheduled non-exact sync alarm due to lack of permission.");
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
				Log.d(TAG, "Scheduled exact sync alarm (pre-S).");
			} else {
				alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
			}
		} catch (SecurityException e) {
			Log.e(TAG, "SecurityException: Cannot schedule exact alarms without permission.", e);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// Books the next minute's refresh: after a reboot or an update only onUpdate runs.
		scheduleNextUpdate(context);
		Log.d(TAG, "onUpdate called for " + appWidgetIds.length + " widgets.");
		// Must run before anything below, because it fills the fields that the rest of this method
		// reads.
		times(context);

		if (vakit_data.equals("-")) {
			Log.w(TAG, "Location is not selected. Showing error view for widgets.");
			for (int appWidgetId : appWidgetIds) {
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_error);
				views.setTextViewText(R.id.error_message, context.getString(R.string.widget_select_location_error));
				appWidgetManager.updateAppWidget(appWidgetId, views);
			}
			return;
		}

		// Supplies the theme and font-size adjustment used for every widget in the loop below.
		WidgetConfigureActivity.WidgetConfig config = WidgetConfigureActivity.getWidgetConfig(context);
		String[] resourceStrings;
		try {
			resourceStrings = context.getResources().getStringArray(R.array.prayer_time_names);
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
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget11gv2);

			int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
			boolean isDarkMode;
			// The system night-mode bits matter only for "system"; any theme other than "dark"
			// gives the light colours.
			if ("system".equals(config.theme)) {
				isDarkMode = (currentNightMode == Configuration.UI_MODE_NIGHT_YES);
			} else {
				isDarkMode = "dark".equals(config.theme);
			}

			int textColor = ContextCompat.getColor(context,
					isDarkMode ? R.color.widget_text_dark : R.color.widget_text_light);
			int accentColor = ContextCompat.getColor(context,
					isDarkMode ? R.color.widget_accent_dark : R.color.widget_accent_light);

			views.setTextColor(R.id.w1l1, textColor);
			views.setTextColor(R.id.w1l2, textColor);

			Intent clickIntent = new Intent(context, MainActivity.class);
			clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
			}
			// Using the widget id as request code gives each widget its own PendingIntent.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, clickIntent, pendingFlags);
			views.setOnClickPendingIntent(R.id.mainLayout, pendingIntent);

			if (vakits != null && resourceStrings != null) {
				// Indexes 0 to 5 show the name at the same position in prayer_time_names, so that
				// array needs at least six entries.
				if (nextPrayerIndex == 0) {
					views.setTextViewText(R.id.w1l1, resourceStrings[0]);
					views.setTextViewText(R.id.w1l2, vakits[0]);
				}
				if (nextPrayerIndex == 1) {
					views.setTextViewText(R.id.w1l1, resourceStrings[1]);
					views.setTextViewText(R.id.w1l2, vakits[1]);
				}
				if (nextPrayerIndex == 2) {
					views.setTextViewText(R.id.w1l1, resourceStrings[2]);
					views.setTextViewText(R.id.w1l2, vakits[2]);
				}
				if (nextPrayerIndex == 3) {
					views.setTextViewText(R.id.w1l1, resourceStrings[3]);
					views.setTextViewText(R.id.w1l2, vakits[3]);
				}
				if (nextPrayerIndex == 4) {
					views.setTextViewText(R.id.w1l1, resourceStrings[4]);
					views.setTextViewText(R.id.w1l2, vakits[4]);
				}
				if (nextPrayerIndex == 5) {
					views.setTextViewText(R.id.w1l1, resourceStrings[5]);
					views.setTextViewText(R.id.w1l2, vakits[5]);
				}
				if (nextPrayerIndex == 6) {
					// remainingTimeText "05:12 / 06:45" is split into two lines, "05:12" and
					// "06:45"; "-" falls to the else branch.
					if (remainingTimeText.length() > 1 && remainingTimeText.contains("/")) {
						views.setTextViewText(R.id.w1l1, context.getString(R.string.next_day));
						String[] timeParts = remainingTimeText.split("/");
						views.setTextViewText(R.id.w1l2, timeParts[0].trim() + "\n" + timeParts[1].trim());
					} else {
						views.setTextViewText(R.id.w1l1, context.getString(R.string.next_day));
						views.setTextViewText(R.id.w1l2, "-");
					}
				}
			} else {
				Log.e(TAG, "vakits or resources are null or insufficient for widget.");
				views.setTextViewText(R.id.w1l1, context.getString(R.string.widget_default_prayer_name_text));
				views.setTextViewText(R.id.w1l2, context.getString(R.string.widget_default_prayer_time_text));
			}

			// The two-line next-day view uses adjustment + 6, all others use + 7; setTextSize with
			// a float is in sp.
			float baseFontSize = config.fontSizeAdjustment;
			if (nextPrayerIndex == 6) {
				views.setFloat(R.id.w1l1, "setTextSize", baseFontSize + 6f);
				views.setFloat(R.id.w1l2, "setTextSize", baseFontSize + 6f);
			} else {
				views.setFloat(R.id.w1l1, "setTextSize", baseFontSize + 7f);
				views.setFloat(R.id.w1l2, "setTextSize", baseFontSize + 7f);
			}

			// Bands: more than 89 minutes is blue, 45 to 89 green, 5 to 44 yellow, 0 to 4 red.
			// Index 6 sets 1440, which is blue, and 50 gives green.
			if (minutesUntilNextPrayer > 89 || minutesUntilNextPrayer == -1) {
				views.setInt(R.id.mainLayout, "setBackgroundResource", isDarkMode ? R.drawable.w_r_blue_d : R.drawable.w_r_blue);
			} else {
				if (minutesUntilNextPrayer > 44) {
					views.setInt(R.id.mainLayout, "setBackgroundResource", isDarkMode ? R.drawable.w_r_green_d : R.drawable.w_r_green);
				} else {
					if (minutesUntilNextPrayer > 4) {
						views.setInt(R.id.mainLayout, "setBackgroundResource", isDarkMode ? R.drawable.w_r_yellow_d : R.drawable.w_r_yellow);
					} else {
						views.setInt(R.id.mainLayout, "setBackgroundResource", isDarkMode ? R.drawable.w_r_red_d : R.drawable.w_r_red);
					}
				}
			}
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	/**
	 * Static so that other code can request a refresh. The broadcast carries every current widget
	 * id and comes back through onReceive to onUpdate. Nothing is sent when there are no
	 * instances.
	 */
	public static void triggerWidgetUpdate(Context context) {
		if (context == null) {
			Log.e(TAG, "Context is null in triggerWidgetUpdate, cannot proceed.");
			return;
		}
		Log.d(TAG, "triggerWidgetUpdate called.");
		Intent intent = new Intent(context, Widget11gv2.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] ids = AppWidgetManager.getInstance(context)
				.getAppWidgetIds(new ComponentName(context, Widget11gv2.class));
		if (ids != null && ids.length > 0) {
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
			context.sendBroadcast(intent);
		} else {
			Log.d(TAG, "No widget instances found to update via trigger.");
		}
	}

	public void times(Context context) {
		Log.d(TAG, "times() prossessing");
		int deviation;
		SharedPreferences preferences = context.getSharedPreferences("MyPrefs3a", Context.MODE_PRIVATE);
		// The stored integer is added to every parsed time as a minute offset.
		deviation = preferences.getInt("ilce", 0);
		vakit_data = preferences.getString("vakit_data", "-");

		// A missing or empty value leaves the "-" marker, and none of the fields below are
		// touched.
		if (vakit_data.equals("-") || vakit_data == null || vakit_data.isEmpty()) {
			vakit_data = "-";
			Log.d(TAG, "times() get vakit_data problem");
		} else {
			Calendar cal = Calendar.getInstance();
			int day = cal.get(Calendar.DAY_OF_YEAR);
			// 14:37 gives 877.
			int minutesOfDay = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);

			// Each day takes 28 characters: six 4-digit minute-of-day values plus padding
			for (int i = 0; i < 6; i++) {
				// Day d starts at (d - 1) * 28. For day 32, i = 2, the four digits are at 876 to
				// 879.
				int startIndex = (day - 1) * 28 + i * 4;
				vakiti[i] = Integer.parseInt(vakit_data.substring(startIndex, startIndex + 4)) + deviation;
				// 1085 formats as "18:05".
				vakits[i] = String.format("%02d:%02d", vakiti[i] / 60, vakiti[i] % 60);
			}

			// A time equal to the current minute counts as passed, since the test is strict. If
			// the first time is already over, the search starts from index 6 with 1440.
			if (vakiti[0] > minutesOfDay) {
				minutesUntilNextPrayer = vakiti[0] - minutesOfDay - 1;
				nextPrayerIndex = 0;
			} else {
				minutesUntilNextPrayer = 24 * 60;
				nextPrayerIndex = 6;
			}
			for (int i = 1; i < 6; i++) {
				// Keeps the nearest time still ahead. With now 877 and a time of 1085, the value
				// is 1085 - 877 - 1 = 207.
				if (vakiti[i] > minutesOfDay && minutesUntilNextPrayer > vakiti[i] - minutesOfDay - 1) {
					minutesUntilNextPrayer = vakiti[i] - minutesOfDay - 1;
					nextPrayerIndex = i;
				}
			}

			if (nextPrayerIndex != 6) {
				// 207 gives "3:27", 65 gives "1:05" because of the zero pad, and 42 gives "42".
				if (minutesUntilNextPrayer / 60 != 0) {
					remainingTimeText = (minutesUntilNextPrayer % 60) < 10
							? ((minutesUntilNextPrayer / 60) + ":0" + (minutesUntilNextPrayer % 60))
							: ((minutesUntilNextPrayer / 60) + ":" + (minutesUntilNextPrayer % 60));
				} else {
					remainingTimeText = String.valueOf(minutesUntilNextPrayer % 60);
				}
			} else {
				// When the data holds more days than today's number, the first two values of the
				// next day, at offset day * 28, are read. For day 32 that is offset 896. When
				// today is the last stored day, the text is "-".
				if (vakit_data.length() / 28 != day) {
					int dayIndex = (day + 1);
					int startIndex = dayIndex * 28 - 28;
					int prayers = Integer.parseInt(vakit_data.substring(startIndex, startIndex + 4)) + deviation;
					int interval = Integer.parseInt(vakit_data.substring(startIndex + 4, startIndex + 8)) + deviation;
					// This "HH:MM / HH:MM" shape is what onUpdate splits on "/".
					remainingTimeText = String.format("%02d:%02d / %02d:%02d", prayers / 60, prayers % 60, interval / 60, interval % 60);
				} else {
					remainingTimeText = "-";
				}
			}
		}
	}
}
