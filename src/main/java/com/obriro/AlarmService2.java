/*
 * Plays one alarm as a foreground service. Each start reads the saved tone, volume and file choice
 * through Load and posts a high-priority alarm notification under id 11. It then vibrates or plays
 * a tone on the alarm stream, depending on ut, the ringer mode and whether a call is active. The
 * players, ut, duration and the saved volume are static fields, so a new start finds and stops the
 * player left by an earlier one. A main-thread timer set to duration plus one second ends the
 * alarm: it removes the notification, releases what is still playing, restores the alarm volume
 * and sets SessizdenCikis2 and ForegroundService.oneshot.
 */
package com.obriro;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;

public class AlarmService2 extends Service {

    // Çalınacak titreşim desenleri
    long[] pattern = {0, 150, 150, 150, 150, 150, 500,
            150, 150, 150, 150, 150, 500,
            150, 150, 150, 150, 150, 500,
            150, 150, 150, 150, 150, 500,
            150, 150, 150, 150, 150, 500,
            150, 150, 150, 150, 150, 500,
            150, 150, 150, 150, 150, 500,
            150, 150, 150, 150, 150, 500,
            150, 150, 150, 150, 150, 500,
            150, 150, 150, 150, 150, 500,
            150, 150, 150, 150, 150, 500,
            150, 150, 150, 150, 150, 500};
    /**
     * No wait, one 150 ms pulse, then 1000 ms off; played once during a call instead of any sound.
     */
    long[] patterns = {0,150,1000};

    // Statik değişkenler
    static Vibrator v;
    /**
     * MP plays the bundled tones (ut 1 and 3) and MPr plays the user-chosen file (ut 2); a new
     * start releases or resets the previous one before using it again.
     */
    static MediaPlayer MP, MPr;
    /**
     * Tone choice read by Load: 0 vibrate, 1 bundled tone, 2 file at dk, 3 beep. It is -1 when
     * nothing was saved, which matches no playback case, and the ringer check may force it to 0.
     */
    static int ut;
    /**
     * Milliseconds the stop timer waits before its extra one-second margin; set by the chosen
     * playback case.
     */
    static int duration;
    /**
     * Alarm volume as a percentage of the stream maximum; 70 if never saved.
     */
    static int ss;
    /**
     * Alarm stream volume read before this alarm changes it, and written back when the timer
     * fires.
     */
    static int volume_back;
    /**
     * Uri string of the user file played when ut is 2; "-" if never saved.
     */
    static String dk;
    AudioManager am;
    NotificationCompat.Builder builder;
    NotificationManagerCompat notificationManager;
    Notification notification;

// ObriRo Ses Modu yönetimi için kullanacağız
    static boolean SessizdeAktif = false;
    /**
     * Set when a silent or vibrate ringer was forced to normal for this alarm.
     */
    static boolean SessizdenCikis = false;
    /**
     * Records which mode was forced: false for silent, true for vibrate. It is left unchanged when
     * nothing was forced.
     */
    static boolean SessizTipi = false;
    /**
     * Raised by the stop timer, and only after a forced ringer change, once the sound has ended.
     */
    static boolean SessizdenCikis2 = false;
    /**
     * Channel id shared with AlarmServiceC, so both services post to the same channel.
     */
    private static final String CHANNEL_ID = "ObriRo Alarm";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Servis ilk oluşturulduğunda çağrılır
    @Override
    public void onCreate() {
        Log.i("AlarmService2", "onCreate *******************");
    }  // onCreate()

    // startService metodu çağırıldığında işletim sistemi onStartCommand metodunu çağırıyor
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("AlarmService2", "onStartCommand *********************");
        // Uygulama arkaplana düştüğünde sistemin bizi yarı yolda keserek "Uykuya" almasını engeller.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU running through the alarm. Because it is not
        // reference-counted, one release frees it however many acquires came before. The 120000 ms
        // timeout drops it after two minutes.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "androidx.core:wake:1");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire(120000);
        try {
            // am must be set before the ringer and volume steps and before the timer restores the
            // volume.
            am = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
            // Load must run first, because ut picks both the notification shape and the playback
            // case below.
            Load();

            // Ekranınıza Dokunmadan Alarmı Durdurma Hizmeti
            final int alarmIntentCode = 0;
            // Request codes 0 and 1 keep the dialog and stop PendingIntents apart;
            // FLAG_UPDATE_CURRENT reuses each one across starts.
            final int stopIntentCode = 1;
            Intent intent_br = new Intent(this, AlarmDialog2.class);
            intent_br.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_IMMUTABLE exists only from API 23, so older versions pass no mutability flag.
            int flag_mut = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
            PendingIntent alarmIntent = PendingIntent.getActivity(this, alarmIntentCode, intent_br, PendingIntent.FLAG_UPDATE_CURRENT | flag_mut);
            // Every ut below 3, including 0 and the unsaved -1, gets the full-screen intent that
            // opens AlarmDialog2. The beep (3) gets a plain notification.
            if (ut < 3) {
                builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.t100)
                        .setContentTitle(getString(R.string.alarmservice_text))
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setCategory(NotificationCompat.CATEGORY_ALARM)
                        .setFullScreenIntent(alarmIntent, true);
            } else {
                builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.t100)
                        .setContentTitle(getString(R.string.alarmservice_text))
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setCategory(NotificationCompat.CATEGORY_ALARM);
            }

            // Only the sound-playing cases 1 and 2 get a stop button, sent as a STOP_ACTION
            // broadcast to StopReceiver. MediaStyle shows that action (index 0) in the collapsed
            // view.
            if (ut > 0 && ut < 3) {
                // PendingIntent for the stop action
                Intent stopIntent = new Intent(this, StopReceiver.class);
                stopIntent.setAction("STOP_ACTION");
                PendingIntent stopPendingIntent = PendingIntent.getBroadcast(this, stopIntentCode, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | flag_mut);
                builder.addAction(R.drawable.ic_media_stop, getString(R.string.alarmservice_stop_alarm), stopPendingIntent)
                        .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                                .setShowActionsInCompactView(0)); // İlk buton gösterilir;
            }

            notification = builder.build();
            notificationManager = NotificationManagerCompat.from(this);

            // From API 26 a notification posts only to an existing channel, so the channel is
            // created before startForeground. Creating an existing id again does not change its
            // importance or sound.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "ObriRo Alarm Channel", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);

                // ÖNEMLİ: Ses dosyasını null olarak ayarla - artık bu dosyayla ses çalınmayacak
                notificationChannel.setSound(null, null);
                notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Ön plan servisini başlat
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // API 34 requires a foreground service type. The same id 11 is used for notify and
                // for the cancels in the timer and onDestroy.
                startForeground(11, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            }else {
                startForeground(11, notification);
            }

            // Bildirimi göster (Android 13 ve üstünde izin gerekir)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
                    notificationManager.notify(11, notification);
            } else {
                notificationManager.notify(11, notification);
            }

            // ObriRo Ses Modu Kontrolü
            SessizdenCikis = false;
            SessizdenCikis2 = false;
            // Read before any volume change so the timer can restore the user's level.
            volume_back = am.getStreamVolume(AudioManager.STREAM_ALARM);

            // With SessizdeAktif, silent or vibrate is forced to normal so the sound is heard.
            // Otherwise ut becomes 0 and the alarm only vibrates. The ringer mode is not put back
            // in this class: ForegroundService does it once SessizdenCikis2 is set.
            switch (am.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    if (SessizdeAktif){
                        SessizdenCikis = true;
                        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        SessizTipi = false;
                    } else {
                        // Eğer sessizde aktif değilse ezanı çalmayacağız
                        ut = 0;
                    }
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    if (SessizdeAktif){
                        SessizdenCikis = true;
                        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        SessizTipi = true;
                    } else {
                        // Eğer sessizde aktif değilse ezanı çalmayacağız
                        ut = 0;
                    }
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    // Zaten normal moddayız, hiçbir şey yapmamıza gerek yok
                    break;
            }

            // Titreşim hizmetini başlat
            v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

            if (am.getMode() == AudioManager.MODE_IN_CALL) { //Gelen arama ve arama esnasında, uygulamadan bağımsız çalan bütün sesler bu modu kullanıyor!
                // During a call only the single pulse plays, no player starts, and the timer waits
                // 15000 + 1000 ms.
                duration = 15000;
                v.vibrate(patterns, -1);
            }else
            {
                // A ut outside 0 to 3 starts nothing, and this start then leaves duration unset.
                switch (ut) {
                    case (0): //Titreşim
                        // Vibration only; the timer fires after 10000 + 1000 ms.
                        duration = 10000;
                        v.vibrate(pattern, -1);
                        break;
                    case (1): //Alitel
                        // The previous bundled-tone player is stopped and released before a new
                        // one is created, so a single MP is in use.
                        if (MP != null) {
                            if(MP.isPlaying()){ MP.stop(); }
                            MP.release();
                        }
                        MP = new MediaPlayer();
                        // USAGE_ALARM routes playback to the alarm stream, whose volume is set
                        // below.
                        MP.setAudioAttributes(
                                new AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_ALARM)
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                        .build());
                        try {
                            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.alitel);
                            MP.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            MP.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The timer waits the clip's own length plus one second.
                        duration = MP.getDuration();
                        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                        // Converts the percentage to stream steps and truncates: ss 70 with a
                        // maximum of 7 gives 4.9, stored as 4.
                        int volume = (int) ((float) ss * maxVolume / 100);
                        try {
                            // A SecurityException from a Do Not Disturb block is caught, so
                            // playback still starts at the current level.
                            am.setStreamVolume(AudioManager.STREAM_ALARM, volume, 0);
                        } catch (SecurityException e) {
                            Log.e("AlarmService", "DND Ses Engeli: " + e.getMessage());
                        }
                        MP.start();
                        break;
                    case (2):// Kullanıcı Ses Dosyasını Belirlerse Aktif Olacak!
                        // MPr is kept across starts and reused; the reset below returns it to idle
                        // whatever state it was in.
                        if (MPr == null) {  MPr = new MediaPlayer(); }  //Oynatıcı yoksa yeni oluşturuyoruz
                        else { if (MPr.isPlaying()) {  MPr.stop(); } }  //Sarki çaliniyorsa durduruyoruz
                        AudioAttributes alarmAudio = new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build();
                        try {
                            MPr.reset();
                            Uri myUri = Uri.parse(dk);
                            MPr.setDataSource(getApplicationContext(), myUri);
                            MPr.setAudioAttributes(alarmAudio);
                            MPr.prepare();
                        }
                        catch (IllegalArgumentException | IllegalStateException | IOException e) {
                            Log.e("AlarmDialog", "MPr Hata kodu: " + e.getMessage(), e);
                            e.printStackTrace();
                            // The file can't be played, so the built-in tone (ut 1) sounds instead.
                            MPr.reset();
                            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.alitel);
                            MPr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            MPr.setAudioAttributes(alarmAudio);
                            MPr.prepare();
                        }
                        // Clip length of either the user file or the fallback tone.
                        duration = MPr.getDuration();
                        int maxVolumer = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                        int volumed = (int) ((float) ss * maxVolumer / 100);
                        try {
                            am.setStreamVolume(AudioManager.STREAM_ALARM, volumed, 0);
                        } catch (SecurityException e) {
                            Log.e("AlarmService", "DND Ses Engeli: " + e.getMessage());
                        }
                        MPr.start();
                        break;
                    case (3): // Bip
                        if (MP != null) {
                            if (MP.isPlaying()) {
                                MP.stop();
                            }
                            MP.release();
                        }
                        MP = new MediaPlayer();
                        MP.setAudioAttributes(
                                new AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_ALARM)
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                        .build());

                        try {
                            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.bebeep);
                            MP.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            MP.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The beep timer is fixed at 5000 ms whatever the clip length, so it fires
                        // after 6000 ms.
                        duration = 5000;
                        int maxVolume3 = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                        // Same percentage conversion, dividing by 100.0f: ss 50 with a maximum of
                        // 15 gives 7.5, stored as 7.
                        int volume3 = (int) (ss * maxVolume3 / 100.0f);

                        try {
                            am.setStreamVolume(AudioManager.STREAM_ALARM, volume3, 0);
                        } catch (SecurityException e) {
                            Log.e("AlarmService", "DND Ses Engeli: " + e.getMessage());
                        }

                        MP.start();
                        break;
                }
            }
            // Reached only when the whole setup ran without an exception.
            ForegroundService.oneshot = true;
        } catch (Exception e) {
            Log.e("AlarmService2", "Hata kodu: " + e.getMessage(), e);
            System.out.println("AlarmService2 Error: " + e.getMessage());
            e.printStackTrace();
        }

        // Stop timer on the main looper: the delay is duration + 1000 ms, for example 6000 ms for
        // the beep.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notificationManager.cancel(11);
                // Removes the foreground notification as well; the service itself keeps running.
                stopForeground(true);

                // Only a player that is still playing is stopped, released and cleared here.
                if (MP != null && MP.isPlaying()) {
                    MP.stop();
                    MP.reset();
                    MP.release();
                    MP = null;
                }

                if (MPr != null && MPr.isPlaying()) {
                    MPr.stop();
                    MPr.reset();
                    MPr.release();
                    MPr = null;
                }

                // ObriRo'in ses durumunu geri yükle
                try {
                    // volume_back was read before this alarm changed the stream.
                    am.setStreamVolume(AudioManager.STREAM_ALARM, volume_back, 0);
                } catch (SecurityException e) {
                    Log.e("AlarmService", "Ses seviyesi değiştirilemedi: " + e.getMessage());
                }

                // The second flag is raised only after a forced ringer change.
                if (SessizdenCikis) {
                    SessizdenCikis2 = true;
                }

                ForegroundService.oneshot = true;
            }
        }, duration + 1000);

        // Servis sistem tarafından sonlandırılırsa yeniden başlatılmaz
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Same id as startForeground and notify, so this removes the notification this service
        // posted.
        int mNotificationId = 11; //Bildirim kapatma kodu!
        notificationManager.cancel(mNotificationId); //Bildirim kapatma komutu!
        Log.i("AlarmService2", "onDestroy *****************");
    }

    /**
     * Reads the settings file MyPrefs4a, using the defaults for keys never saved. SessizdeAktif
     * defaults to false, so silent and vibrate modes stay quiet.
     */
    public void Load(){
        SharedPreferences settings = this.getSharedPreferences("MyPrefs4a", Context.MODE_PRIVATE);
        ut = settings.getInt("ut", -1);// alarm tonunu belirler
        ss = settings.getInt("ss", 70);// alarm ses seviyesini belirler
        dk = settings.getString("dk", "-");// ses dosyasının Uri'si
        SessizdeAktif = settings.getBoolean("SessizdeAktif", false);
    }
}
