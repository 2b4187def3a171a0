package com.obriro;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.icu.util.IslamicCalendar;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Keeps today's times, the calendar texts and the status-bar countdown current. Each minute it
 * works out the day's data from vakit_data and Ayarlar.ilce; the screens read its static fields.
 * ACTION_RUN_IMMEDIATE stores what the screens set under the keys MainActivity.Load reads back.
 */
public class ForegroundService extends Service {

    static final String CHANNEL_ID = "vakit";
    static final int NOTIFICATION_ID = 10;

    static boolean isRunning;
    static Context context;

    // Place and timetable (MainActivity.Load, LocationList)
    static int ii = 9146, si = 500, ci = 2;
    static String in = "ADANA", sn = "ADANA", cn = "TÜRKİYE", cc = "TR";
    static String vakit_data = "-";
    static int vakit_data_year;
    static String sponsor = "-";

    // Today
    static int[] vakiti = new int[7];
    static String[] vakits = {"--:--", "--:--", "--:--", "--:--", "--:--", "--:--", "-"};
    static String kss = "-";
    // Blank until the service has loaded them, so that a screen drawn before that draws no names.
    static String[] vakitler = Collections.nCopies(6, "").toArray(new String[0]);
    static String[] aylar = Collections.nCopies(12, "").toArray(new String[0]);
    static String[] gunler = Collections.nCopies(7, "").toArray(new String[0]);
    static int yil, ayt, gunt, hgunt;
    static int orj_yil = MainActivity.orj_yil;
    static String[] hicri;
    static String hc = "";
    static String[] dinigunler;
    static String dg = "";
    static boolean dgb;
    static boolean b2 = true;

    // Settings and requests
    static boolean expandedNot = true;
    static boolean[] ringertype = new boolean[6];
    static boolean ringermode = true;
    static boolean SessizdeAktif;
    static boolean oneshot, ux3 = true, main_settings_save;
    static int ux1 = -1, ux2 = -1;
    static int sil, stext, vnot, monitor;
    /** The unmute last set, and the one the mute branch cancelled because the user had silenced the phone. */
    static long unmuteAt, unmuteCancelled;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
            Calendar now = Calendar.getInstance();
            handler.postDelayed(this, 60000 - now.get(Calendar.SECOND) * 1000L - now.get(Calendar.MILLISECOND));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        isRunning = true;
        if (UyarimAyari.cbg[0] == null) {
            // Started without the main screen (after a restart): the saved settings first.
            MainActivity.Load(this);
        }
        // How often the monitor's explanation has been shown (GviewActivity counts it).
        monitor = getSharedPreferences(MainActivity.PREFS_NAME, 0).getInt("monitor", 0);
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        loadNames(this);
        compute(this);
        startForeground(NOTIFICATION_ID, buildNotification(this));
        handler.post(ticker);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("ACTION_RUN_IMMEDIATE".equals(action)) {
            save(this);
            ux1 = -1;
            oneshot = true;
            tick();
            // WidgetAReceiver hands each wake-up to its widget.
            for (String widget : new String[]{"WIDGET", "WIDGET11", "WIDGET11gv", "WIDGET11gv2", "WIDGET11ks", "WIDGET21"}) {
                sendBroadcast(new Intent("com.myapp." + widget + "_WAKEUP").setClass(this, WidgetAReceiver.class));
            }
        } else if ("ACTION_RELOAD_LANGUAGE".equals(action)) {
            loadNames(this);
            ux1 = -1;
            oneshot = true;
            tick();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(ticker);
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Runs each minute, and at once on a request: recomputes when needed and shows the countdown. */
    void tick() {
        if (main_settings_save) {
            main_settings_save = false;
            save(this);
            getSharedPreferences(MainActivity.PREFS_NAME, 0).edit().putInt("monitor", monitor).apply();
        }
        if (AlarmService2.SessizdenCikis2) {
            // An alert that took the phone out of silent or vibrate has ended: the ringer goes back.
            AlarmService2.SessizdenCikis = AlarmService2.SessizdenCikis2 = false;
            try {
                getSystemService(AudioManager.class).setRingerMode(AlarmService2.SessizTipi ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_SILENT);
            } catch (SecurityException e) {
                Log.e("ForegroundService", "Ringer: " + e.getMessage());
            }
        }
        compute(this);
        setAlarms(this);
        getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, buildNotification(this));
        oneshot = false;
    }

    /** Month, weekday and time names in the chosen language. */
    static void loadNames(Context ctx) {
        Context local = LocaleHelper.setLocale(ctx);
        aylar = local.getResources().getStringArray(R.array.months_full);
        gunler = local.getResources().getStringArray(R.array.days_short);
        vakitler = local.getResources().getStringArray(R.array.prayer_time_names);
    }

    /**
     * Today's fields from vakit_data (28 characters a day, minutes after midnight) plus the
     * Ayarlar.ilce offset. The calendar texts are rebuilt once a day, or when ux1 is reset.
     */
    static void compute(Context ctx) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_YEAR);
        if (vakit_data != null && !vakit_data.equals("-") && vakit_data_year != 0 && vakit_data_year != year) {
            // The year has turned: the next year's timetable of the same place.
            MainActivity.loadVakitDataForIi(ctx, ii, (MainActivity.orj_yil == year ? "" : "next_year/") + ci + ".json");
            vakit_data_year = year;
            save(ctx);
        }
        yil = year;
        ayt = cal.get(Calendar.MONTH);
        gunt = cal.get(Calendar.DAY_OF_MONTH);
        hgunt = cal.get(Calendar.DAY_OF_WEEK);
        if (vakit_data == null || vakit_data.length() < day * 28) {
            // No timetable for this place: no times, rather than the last place's.
            vakiti = new int[7];
            Arrays.fill(vakits, 0, 6, "--:--");
            kss = vakits[6] = "-";
            return;
        }
        for (int i = 0; i < 6; i++) {
            vakiti[i] = minutes(day, i);
            vakits[i] = String.format("%02d:%02d", vakiti[i] / 60, vakiti[i] % 60);
        }
        // After the last time the countdown shows the next day's first two times.
        kss = vakit_data.length() / 28 == day ? "-" : vkt(day + 1, 0) + " / " + vkt(day + 1, 1);
        vakits[6] = kss;
        if (ux1 != day) {
            ux1 = day;
            hicri = hijriDays(year);
            PrayerData.vdata = vakit_data.substring((day - gunt) * 28);
            PrayerData.ka = MainActivity.ka;
            dinigunler = religiousDays(ctx, hicri, year);
            String[] today = hicri[day - 1].split(" ");
            // Day and month, the form Gview sizes the date box for ("88 Muharrem").
            hc = today[0] + " " + LocaleHelper.setLocale(ctx).getResources().getStringArray(R.array.hicri_aylar)[Integer.parseInt(today[1]) - 1];
            String ddmm = String.format("%02d%02d", gunt, ayt + 1);
            dgb = false;
            for (String d : dinigunler) {
                if (d.startsWith(ddmm)) {
                    dgb = true;
                    dg = d.substring(4);
                }
            }
        }
    }

    /** "HH:MM" of field 0..6 on day 1..366 of the year, with the Ayarlar.ilce offset. */
    static String vkt(int day, int field) {
        int m = minutes(day, field);
        return m < 0 ? "--:--" : String.format("%02d:%02d", m / 60, m % 60);
    }

    /** One "day month year" entry (hijri, numeric month) for each day of the Gregorian year. */
    static String[] hijriDays(int year) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, Calendar.JANUARY, 1, 12, 0);
        String[] days = new String[cal.getActualMaximum(Calendar.DAY_OF_YEAR)];
        IslamicCalendar islamic = new IslamicCalendar();
        islamic.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_UMALQURA);
        for (int i = 0; i < days.length; i++) {
            islamic.setTimeInMillis(cal.getTimeInMillis());
            days[i] = islamic.get(IslamicCalendar.DAY_OF_MONTH) + " " + (islamic.get(IslamicCalendar.MONTH) + 1) + " " + islamic.get(IslamicCalendar.YEAR);
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return days;
    }

    /** The year's religious days as "DDMM" + name, found from its hijri dates (hijriDays). */
    static String[] religiousDays(Context ctx, String[] hijri, int year) {
        Context local = LocaleHelper.setLocale(ctx);
        // {hijri month, day, name}: the night before a holy night falls on the day before.
        int[][] dates = {{1, 1, R.string.hicri_newyear}, {1, 10, R.string.asure}, {3, 11, R.string.mevlid},
                {7, 1, R.string.uc_aylar}, {7, 26, R.string.mirac}, {8, 14, R.string.berat}, {9, 1, R.string.ramazan},
                {9, 26, R.string.kadir}, {10, 1, R.string.ramazan1}, {10, 2, R.string.ramazan2},
                {10, 3, R.string.ramazan3}, {12, 9, R.string.arefe}, {12, 10, R.string.kurban1}, {12, 11, R.string.kurban2},
                {12, 12, R.string.kurban3}, {12, 13, R.string.kurban4}};
        List<String> out = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, Calendar.JANUARY, 1, 12, 0);
        for (int i = 0; i < hijri.length; i++) {
            String[] h = hijri[i].split(" ");
            int hd = Integer.parseInt(h[0]), hm = Integer.parseInt(h[1]);
            String ddmm = String.format("%02d%02d", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1);
            for (int[] d : dates) {
                if (d[0] == hm && d[1] == hd) out.add(ddmm + local.getString(d[2]));
            }
            // Arefe of the Ramadan feast: the last day of Ramadan.
            if (hm == 9 && i + 1 < hijri.length && hijri[i + 1].startsWith("1 10 ")) {
                out.add(ddmm + local.getString(R.string.arefe));
            }
            // Regaib: the night before the first Friday of Recep.
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY && i + 1 < hijri.length
                    && hijri[i + 1].split(" ")[1].equals("7") && Integer.parseInt(hijri[i + 1].split(" ")[0]) <= 7) {
                out.add(ddmm + local.getString(R.string.regaib));
            }
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        while (out.size() < 20) out.add("0000");
        return out.toArray(new String[0]);
    }

    /** Index of the next time and the minutes left to it; 6 and the minutes to midnight after the last. */
    static int[] next(Calendar now) {
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        for (int i = 0; i < 6; i++) {
            if (vakiti[i] > minutes) return new int[]{i, vakiti[i] - minutes - 1};
        }
        return new int[]{6, 1440 - minutes - 1};
    }

    static Notification buildNotification(Context ctx) {
        Context local = LocaleHelper.setLocale(ctx);
        int[] next = next(Calendar.getInstance());
        String title, text;
        int icon;
        if (vakiti[0] == 0) {
            title = local.getString(R.string.app_name);
            text = in;
            icon = R.drawable.t100;
        } else if (next[0] == 6) {
            title = in + "  " + local.getString(R.string.next_day);
            text = kss;
            icon = R.drawable.t100;
        } else {
            title = vakitler[next[0]] + " " + vakits[next[0]];
            text = local.getString(R.string.remaining_time) + " " + next[1] / 60 + ":" + String.format("%02d", next[1] % 60);
            // Minutes left under 100 show as a number, more as the hours left.
            String name = next[1] < 100 ? (Ayarlar.renkliikon ? "t" : "b") + next[1]
                    : (Ayarlar.renkliikon ? "tx" : "bx") + Math.min(next[1] / 60 - 1, 4);
            icon = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
        }
        Intent open = new Intent(ctx, MainActivity.class);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(PendingIntent.getActivity(ctx, 0, open, PendingIntent.FLAG_IMMUTABLE));
        if (expandedNot && vakiti[0] != 0) {
            RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.notification_layout);
            int[] ids = {R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5};
            views.setTextViewText(ids[0], in + "  " + hc);
            for (int i = 1; i < 5; i++) views.setTextViewText(ids[i], "");
            views.setTextViewText(ids[1], title);
            views.setTextViewText(ids[2], text);
            builder.setCustomBigContentView(views);
        }
        return builder.build();
    }

    /** Stores the statics the screens set, under the keys MainActivity.Load reads. */
    static void save(Context ctx) {
        SharedPreferences.Editor e = ctx.getSharedPreferences(MainActivity.PREFS_NAME, 0).edit();
        e.putInt("ilce", Ayarlar.ilce);
        e.putInt("ekrantipi", Ayarlar.et);
        e.putBoolean("group_times", Ayarlar.group_times);
        e.putBoolean("renkliikon", Ayarlar.renkliikon);
        e.putBoolean("expandedNot", expandedNot);
        e.putInt("monitor_duration", Monitor.monitor_duration);
        e.putBoolean("wallpaper_enabled_new", MainActivity.wallpaper_enabled);
        e.putString("wallpaperS_new", MainActivity.wallpaperS);
        e.putInt("ii", ii);
        e.putInt("si", si);
        e.putInt("ci", ci);
        e.putString("in", in);
        e.putString("sn", sn);
        e.putString("cn", cn);
        e.putString("cc", cc);
        if (vakit_data != null) e.putString("vakit_data", vakit_data);
        e.putInt("vakit_data_year", vakit_data_year);
        e.putInt("ka", MainActivity.ka);
        e.apply();
        // AlarmServiceM reads the mute type from its own file, once "firstTime" says it was written.
        AlarmServiceM.SPa = ctx.getSharedPreferences(AlarmServiceM.PREFS_NAME, 0);
        AlarmServiceM.SPa.edit().putBoolean("firstTime", true).apply();
        AlarmServiceM.ringermode = ringermode;
        AlarmServiceM.ringertype = ringertype.clone();
        AlarmServiceM.Save();
    }

    /** Minutes after midnight of field 0..6 on day 1..366, with the Ayarlar.ilce offset; -1 when there is none. */
    static int minutes(int day, int field) {
        if (vakit_data == null || day < 1 || vakit_data.length() < day * 28) return -1;
        return Integer.parseInt(vakit_data.substring((day - 1) * 28 + field * 4, (day - 1) * 28 + field * 4 + 4)) + Ayarlar.ilce;
    }

    /**
     * Sets the next alarm of each kind from the times of today and the coming week and the alert settings: set
     * 1 uts minutes before a time, set 2 at it, each on the weekdays its cbg string marks with '2';
     * auto-mute from mutedurationB before to muteduration after (on Friday noon muteCumaB and
     * muteCumaE when onoffCuma), with the Friday reminder at the start of that mute when CumaR.
     * The tone each alert plays is stored where its service reads it. A kind with nothing to come
     * is cancelled.
     */
    static void setAlarms(Context ctx) {
        context = ctx.getApplicationContext();
        Calendar midnight = Calendar.getInstance();
        int now = midnight.get(Calendar.HOUR_OF_DAY) * 60 + midnight.get(Calendar.MINUTE);
        int day = midnight.get(Calendar.DAY_OF_YEAR);
        int weekday = midnight.get(Calendar.DAY_OF_WEEK) - 1;
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        int[] at = {-1, -1, -1, -1, -1};
        int[] which = {-1, -1, -1, -1};
        // Today and the week ahead, so an alert kept for a single weekday is found too.
        for (int d = 0; d < 8; d++) {
            int wd = (weekday + d) % 7;
            for (int i = 0; i < 6; i++) {
                int t = minutes(day + d, i);
                if (t < 0) continue;
                t += d * 1440;
                if (which[0] < 0 && UyarimAyari.onoff[i] && UyarimAyari.cbg[i].charAt(wd) == '2' && t - UyarimAyari.uts[i] > now) {
                    which[0] = i;
                    at[0] = t - UyarimAyari.uts[i];
                }
                if (which[1] < 0 && UyarimAyari.onoff2[i] && UyarimAyari.cbg2[i].charAt(wd) == '2' && t > now) {
                    which[1] = i;
                    at[1] = t;
                }
                boolean friday = wd == Calendar.FRIDAY - 1 && i == 2 && UyarimAyari.onoffCuma;
                int begin = t - (friday ? UyarimAyari.muteCumaB : UyarimAyari.mutedurationB[i]);
                if (which[2] < 0 && friday && UyarimAyari.CumaR && begin > now) {
                    which[2] = i;
                    at[2] = begin;
                }
                if (which[3] < 0 && (friday || UyarimAyari.automute[i]) && t + (friday ? UyarimAyari.muteCumaE : UyarimAyari.muteduration[i]) > now) {
                    which[3] = i;
                    at[3] = begin;
                    at[4] = t + (friday ? UyarimAyari.muteCumaE : UyarimAyari.muteduration[i]);
                }
            }
        }
        if (which[0] >= 0) {
            ctx.getSharedPreferences("MyPrefs4", 0).edit().putInt("ut", UyarimAyari.ut[which[0]]).putInt("ss", UyarimAyari.ss[which[0]])
                    .putString("dk", UyarimAyari.dk[which[0]]).putBoolean("SessizdeAktif", SessizdeAktif).apply();
        }
        if (which[1] >= 0) {
            ctx.getSharedPreferences("MyPrefs4a", 0).edit().putInt("ut", UyarimAyari.ut2[which[1]]).putInt("ss", UyarimAyari.ss2[which[1]])
                    .putString("dk", UyarimAyari.dk2[which[1]]).putBoolean("SessizdeAktif", SessizdeAktif).apply();
        }
        if (which[3] >= 0) ringermode = ringertype[which[3]];
        String[] actions = {"com.obriro.ALARM_WAKEUP", "com.obriro.ALARM_WAKEUP2", "com.obriro.ALARM_C", "com.obriro.ALARM_M", "com.obriro.ALARM_M2"};
        int[] codes = {1, 2, 5, 3, 4};
        for (int k = 0; k < 5; k++) {
            long when = midnight.getTimeInMillis() + at[k] * 60000L;
            if (at[k] < 0 || (k == 3 && at[3] <= now) || (k == 4 && when == unmuteCancelled)) {
                // Nothing to come; a mute that has already begun keeps only its end, unless that
                // unmute was cancelled.
                cancel(actions[k], codes[k]);
                continue;
            }
            if (k == 4) unmuteAt = when;
            Intent intent = new Intent(ctx, AlarmReceiver.class).setAction(actions[k]);
            PendingIntent pi = PendingIntent.getBroadcast(ctx, codes[k], intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager manager = ctx.getSystemService(AlarmManager.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !manager.canScheduleExactAlarms()) {
                manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pi);
            } else {
                manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pi);
            }
        }
        ux3 = false;
    }

    static void alarmcancel() {
        cancel("com.obriro.ALARM_WAKEUP", 1);
    }

    static void alarmcancel2() {
        cancel("com.obriro.ALARM_WAKEUP2", 2);
    }

    static void alarmcancelM() {
        cancel("com.obriro.ALARM_M", 3);
    }

    static void alarmcancelM2() {
        cancel("com.obriro.ALARM_M2", 4);
    }

    private static void cancel(String action, int requestCode) {
        if (context == null) return;
        Intent intent = new Intent(context, AlarmReceiver.class).setAction(action);
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pi != null) {
            context.getSystemService(AlarmManager.class).cancel(pi);
            pi.cancel();
        }
    }
}
