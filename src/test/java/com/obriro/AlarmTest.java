/*
 * Robolectric tests for alarm scheduling and for the receivers and services that alarms reach.
 * setUp fills the static timetable and clears every alert switch, so each test turns on only what
 * it checks. A test then calls ForegroundService.setAlarms and uses scheduled to read the trigger
 * time of the pending alarm carrying a given action. Expected times are midnight plus a minute
 * count times 60000. Other tests call receivers directly, run the service they start and check the
 * ringer mode, the player and the notifications. The state is static and shared, so setUp must run
 * before each test.
 */
package com.obriro;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    Application app;
    int now;
    long midnight;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MainScreenTest.start();
        Calendar c = Calendar.getInstance();
        // Minutes since local midnight; at 14:35 this is 14 * 60 + 35 = 875.
        now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Today's local midnight in milliseconds, the base that every expected trigger time is
        // added to.
        midnight = c.getTimeInMillis();
        // Every day of the year gets the same six times, 100 to 600 minutes from now.
        StringBuilder day = new StringBuilder();
        // Seven four-digit values per day, from now + 100 up to now + 700, so each day is 28
        // characters long; with now = 600 the day reads 0700080009001000110012001300. Entry k of a
        // day is now + (k + 1) * 100, which is why index 1 below expects now + 200 and index 3
        // expects now + 400.
        for (int i = 1; i <= 7; i++) day.append(String.format("%04d", now + i * 100));
        // 366 copies cover every day of a leap year, each day found at offset (day of year - 1) *
        // 28.
        ForegroundService.vakit_data = day.toString().repeat(366);
        Ayarlar.ilce = 0;
        for (int i = 0; i < 6; i++) {
            // Every alert and mute switch is cleared. Each weekday string has seven characters,
            // one per day starting from Sunday, and the tests below expect a '1' to skip that day.
            UyarimAyari.onoff[i] = UyarimAyari.onoff2[i] = UyarimAyari.automute[i] = false;
            UyarimAyari.cbg[i] = UyarimAyari.cbg2[i] = "2222222";
        }
        UyarimAyari.onoffCuma = false;
        // Reset because a test below expects a cancelled unmute to stay cancelled across setAlarms
        // calls.
        ForegroundService.unmuteCancelled = 0;
        // Every media source reports a 60000 ms length and no preparation delay, which gives the
        // 60-second sound timed below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    AlarmManager alarms() {
        return app.getSystemService(AlarmManager.class);
    }

    /**
     * Returns the trigger time of the first scheduled alarm whose pending intent carries this
     * action, or null if none does; a caller that unboxes the result with a long cast needs that
     * alarm to exist.
     */
    Long scheduled(String action) {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms()).getScheduledAlarms()) {
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) return a.getTriggerAtMs();
        }
        return null;
    }

    @Test
    public void alertOnForATimeIsScheduledAtItsMoment() {
        // Index 1 with a 20-minute lead fires ALARM_WAKEUP at now + 200 - 20, while index 2 of the
        // second set has no lead and fires ALARM_WAKEUP2 at now + 300. With now = 600 the first
        // alarm is at 780 minutes, which is midnight + 46,800,000 ms.
        UyarimAyari.onoff[1] = true;
        UyarimAyari.uts[1] = 20;
        UyarimAyari.onoff2[2] = true;
        ForegroundService.setAlarms(app);
        assertEquals(midnight + (now + 200 - 20) * 60000L, (long) scheduled("com.obriro.ALARM_WAKEUP"));
        assertEquals(midnight + (now + 300) * 60000L, (long) scheduled("com.obriro.ALARM_WAKEUP2"));
    }

    @Test
    public void weekdaySwitchedOffSchedulesNothingThatDay() {
        // DAY_OF_WEEK is 1 for Sunday, so subtracting one gives the string index; marking today
        // with '1' pushes the alarm to tomorrow's same slot, 1440 minutes later.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        StringBuilder off = new StringBuilder("2222222");
        off.setCharAt(today, '1');
        UyarimAyari.onoff2[2] = true;
        UyarimAyari.cbg2[2] = off.toString();
        ForegroundService.setAlarms(app);
        assertEquals(midnight + (1440 + now + 300) * 60000L, (long) scheduled("com.obriro.ALARM_WAKEUP2"));
        // With every weekday marked, no day qualifies, so no ALARM_WAKEUP2 is scheduled.
        UyarimAyari.cbg2[2] = "1111111";
        ForegroundService.setAlarms(app);
        assertNull(scheduled("com.obriro.ALARM_WAKEUP2"));
    }

    @Test
    public void firedAlertSoundsWithItsNotificationAndStopEndsIt() {
        UyarimAyari.onoff2[0] = true;
        UyarimAyari.ut2[0] = 1;
        ForegroundService.setAlarms(app);
        // The receiver is expected to start AlarmService2, which the test then runs itself with
        // the intent it was sent, as startId 1.
        new AlarmReceiver().onReceive(app, new Intent("com.obriro.ALARM_WAKEUP2"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService2.class.getName(), started.getComponent().getClassName());
        org.robolectric.Robolectric.buildService(AlarmService2.class, started).create().startCommand(0, 1);
        assertTrue(AlarmService2.MP.isPlaying());
        assertNotNull(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(11));

        new StopReceiver().onReceive(app, new Intent("STOP_ACTION"));
        assertNull(AlarmService2.MP);

        // Sounding again, it stops from the full-screen page too.
        org.robolectric.Robolectric.buildService(AlarmService2.class, started).create().startCommand(0, 2);
        assertTrue(AlarmService2.MP.isPlaying());
        // setup shows the activity's dialog. After the positive button is clicked, the main looper
        // is idled so that posted work runs before MP is checked.
        org.robolectric.Robolectric.buildActivity(AlarmDialog2.class).setup();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(AlarmService2.MP);
    }

    @Test
    public void autoMuteSilencesAtTheTimeAndRestoresAfter() {
        UyarimAyari.automute[3] = true;
        UyarimAyari.mutedurationB[3] = 5;
        UyarimAyari.muteduration[3] = 25;
        ForegroundService.ringertype[3] = true;
        ForegroundService.setAlarms(app);
        // mutedurationB moves the start back and muteduration moves the end forward. With slot 3
        // at now + 400, ALARM_M fires at now + 395 and ALARM_M2 fires at now + 425.
        assertEquals(midnight + (now + 400 - 5) * 60000L, (long) scheduled("com.obriro.ALARM_M"));
        assertEquals(midnight + (now + 400 + 25) * 60000L, (long) scheduled("com.obriro.ALARM_M2"));

        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // The ringertype[3] flag set above is expected to choose silent rather than vibrate, and
        // ALARM_M2 then restores the normal mode that was in place.
        new AlarmReceiver().onReceive(app, new Intent("com.obriro.ALARM_M"));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        new AlarmReceiver().onReceive(app, new Intent("com.obriro.ALARM_M2"));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void alertWhileSilentPutsTheRingerBackAfterwards() {
        UyarimAyari.onoff2[0] = true;
        UyarimAyari.ut2[0] = 1;
        // With SessizdeAktif set, an alert that sounds while the phone vibrates is expected to
        // switch the ringer to normal and later return it to vibrate.
        ForegroundService.SessizdeAktif = true;
        ForegroundService.setAlarms(app);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        new AlarmReceiver().onReceive(app, new Intent("com.obriro.ALARM_WAKEUP2"));
        org.robolectric.Robolectric.buildService(AlarmService2.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        // The sound (60 s) ends, and the service's next minute puts the ringer back.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(125));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertFalse(AlarmService2.SessizdenCikis2);
    }

    @Test
    public void unmuteCancelledWhileTheUserSilencedStaysCancelled() {
        UyarimAyari.automute[3] = true;
        // A 450-minute lead puts the mute start 50 minutes in the past, while the unmute at now +
        // 425 is still ahead.
        UyarimAyari.mutedurationB[3] = 450;
        UyarimAyari.muteduration[3] = 25;
        ForegroundService.setAlarms(app);
        assertEquals(midnight + (now + 400 + 25) * 60000L, (long) scheduled("com.obriro.ALARM_M2"));
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Firing the mute with the ringer already silent is expected to drop the pending ALARM_M2,
        // and the second setAlarms must not bring it back.
        new AlarmReceiver().onReceive(app, new Intent("com.obriro.ALARM_M"));
        assertNull(scheduled("com.obriro.ALARM_M2"));
        ForegroundService.setAlarms(app);
        assertNull(scheduled("com.obriro.ALARM_M2"));
    }

    @Test
    public void fridayReminderAndMuteAreSetForTheComingFriday() {
        UyarimAyari.onoffCuma = true;
        UyarimAyari.CumaR = true;
        UyarimAyari.muteCumaB = 20;
        UyarimAyari.muteCumaE = 30;
        // Days until the next Friday, counting today: on a Wednesday (4) it is (6 - 4 + 7) % 7 =
        // 2, and on a Friday it is 0. The reminder sits 20 minutes before that day's slot 2 (now +
        // 300), and the unmute sits 30 minutes after it.
        int toFriday = (Calendar.FRIDAY - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 7) % 7;
        ForegroundService.setAlarms(app);
        assertEquals(midnight + (toFriday * 1440 + now + 300 - 20) * 60000L, (long) scheduled("com.obriro.ALARM_C"));
        assertEquals(midnight + (toFriday * 1440 + now + 300 + 30) * 60000L, (long) scheduled("com.obriro.ALARM_M2"));
    }

    @Test
    public void olderMuteServicesUseTheStoredMuteType() {
        // The ringermode value is saved first, since the mute service is expected to read the
        // stored value; false is expected to give vibrate.
        ForegroundService.ringermode = false;
        ForegroundService.save(app);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        new AlarmReceiverM().onReceive(app, new Intent());
        Intent mute = shadowOf(app).getNextStartedService();
        // onHandleIntent is called directly on the created service, not through a start command.
        org.robolectric.Robolectric.buildService(AlarmServiceM.class, mute).create().get().onHandleIntent(mute);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        new AlarmReceiverM2().onReceive(app, new Intent());
        Intent unmute = shadowOf(app).getNextStartedService();
        org.robolectric.Robolectric.buildService(AlarmServiceM2.class, unmute).create().get().onHandleIntent(unmute);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void fridayReminderShowsItsNotification() {
        new AlarmReceiver().onReceive(app, new Intent("com.obriro.ALARM_C"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmServiceC.class.getName(), started.getComponent().getClassName());
        // The reminder is expected to post notification 12.
        org.robolectric.Robolectric.buildService(AlarmServiceC.class, started).create().startCommand(0, 1);
        assertNotNull(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(12));
        // High enough for the full-screen reminder.
        assertEquals(android.app.NotificationManager.IMPORTANCE_HIGH, app.getSystemService(android.app.NotificationManager.class).getNotificationChannel("ObriRo Alarm").getImportance());
    }

    @Test
    public void soundFileThatCannotBePlayedGivesTheBuiltInTone() {
        // Set 2's file is the default "-", which no player can open.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, android.net.Uri.parse("-")), new java.io.IOException("no such file"));
        // ut = 2 selects set 2 in the stored settings, and MPr is cleared so that the assertion
        // sees the player this start creates.
        app.getSharedPreferences("MyPrefs4a", Context.MODE_PRIVATE).edit().putInt("ut", 2).commit();
        AlarmService2.MPr = null;
        org.robolectric.Robolectric.buildService(AlarmService2.class).create().startCommand(0, 1);
        assertTrue(AlarmService2.MPr.isPlaying());
        new StopReceiver().onReceive(app, new Intent("STOP_ACTION"));
    }

    @Test
    public void bootBringsTheAlarmsBack() {
        // Writes the settings a boot is expected to reload, and isRunning is cleared so that the
        // boot receiver starts the service, which runStartedServices then runs. The test expects
        // the stored onoff23 flag to come back as onoff2[2] and its alarm to be set again.
        app.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("vakit_data", ForegroundService.vakit_data).putInt("ka", 165).putBoolean("onoff23", true).commit();
        UyarimAyari.cbg[0] = null;
        ForegroundService.isRunning = false;
        new BootComplete().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        MainScreenTest.runStartedServices();
        assertTrue(UyarimAyari.onoff2[2]);
        assertEquals(midnight + (now + 300) * 60000L, (long) scheduled("com.obriro.ALARM_WAKEUP2"));
        assertFalse(BootComplete.x);
    }
}
