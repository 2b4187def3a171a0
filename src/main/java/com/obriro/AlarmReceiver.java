package com.obriro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class AlarmReceiver extends BroadcastReceiver {

    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    private static final String CHANNEL_ID = "ObriRo Alarm";
    static int playingState;
    static AudioManager audioManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each action is checked in its own if rather than an else-if chain. An intent carries one
        // action, so at most one branch runs.
        if ("com.obriro.ALARM_WAKEUP".equals(intent.getAction())) {
            Log.i("AlarmReceiver", "onReceive - ALARM_WAKEUP");
            // ... WakeLock ve Servis başlatma ...
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "androidx.core:wake:1");
            wakeLock.setReferenceCounted(false);
            // The lock times out on its own after 120000 ms (2 minutes), which bounds how long the
            // CPU stays awake if nothing releases it. With reference counting off, one release()
            // frees it however many times it was acquired.
            wakeLock.acquire(120000);
            try {
                // From Android 8.0, a background app may not start a plain service, so
                // startForegroundService is used there. The started service must then call
                // startForeground within a few seconds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Android 8.0 (Oreo) ve üzeri: startForegroundService kullanın
                    ContextCompat.startForegroundService(context, new Intent(context.getApplicationContext(), AlarmService.class));
                } else {
                    // Android 7.x (Nugat) ve altı: eski yöntemle devam edin
                    context.startService(new Intent(context.getApplicationContext(), AlarmService.class));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if ("com.obriro.ALARM_WAKEUP2".equals(intent.getAction())) {
            Log.i("AlarmReceiver", "onReceive - ALARM_WAKEUP2");
            // ... WakeLock ve Servis başlatma ...
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "androidx.core:wake:1");
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire(120000);

            // SDK versiyonuna göre startService veya startForegroundService çağır
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0 (Oreo) ve üzeri: startForegroundService kullanın
                ContextCompat.startForegroundService(context, new Intent(context.getApplicationContext(), AlarmService2.class));
            } else {
                // Android 7.x (Nugat) ve altı: eski yöntemle devam edin
                context.startService(new Intent(context.getApplicationContext(), AlarmService2.class));
            }
        }
        if ("com.obriro.ALARM_C".equals(intent.getAction())) {//cancel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0 (Oreo) ve üzeri: startForegroundService kullanın
                ContextCompat.startForegroundService(context, new Intent(context.getApplicationContext(), AlarmServiceC.class));
            } else {
                // Android 7.x (Nugat) ve altı: eski yöntemle devam edin
                context.startService(new Intent(context.getApplicationContext(), AlarmServiceC.class));
            }
        }
        if("com.obriro.ALARM_M".equals(intent.getAction())) {//mute

            try{
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int ringerMode = audioManager.getRingerMode();

                switch (ringerMode) {
                    // If the ringer is already silent or vibrating, the alarm is cancelled instead
                    // of the ringer being changed.
                    case AudioManager.RINGER_MODE_SILENT:
                    case AudioManager.RINGER_MODE_VIBRATE:
                        // Zaten sessizlikte ya da titreşimde ise alarm iptal edilir
                        ForegroundService.unmuteCancelled = ForegroundService.unmuteAt;
                        ForegroundService.alarmcancelM2();  // Sessiz moddayken alarmı iptal et
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        // Zil modu aşağıda ele alınır
                        break;
                    default:
                        break;
                }
                //normal mod için
                if (ringerMode == AudioManager.RINGER_MODE_NORMAL){
                    // 0 means nothing is playing, 1 means MP is playing, and 2 means MPr is
                    // playing. If both are playing, the later check leaves it at 2.
                    playingState=0;
                    if(AlarmService2.MP!=null && AlarmService2.MP.isPlaying()){
                        playingState=1;
                    }
                    if(AlarmService2.MPr!=null && AlarmService2.MPr.isPlaying()){
                        playingState=2;
                    }

                    // Çalan ses yoksa zil modu sessiz ya da titreşim yapılır
                    if (playingState == 0){
                        // ForegroundService.ringermode decides the muted state: true gives silent,
                        // false gives vibrate.
                        if(ForegroundService.ringermode){
                            // From Android 7.0, switching to silent can throw SecurityException
                            // without Do Not Disturb access. The catch below handles that.
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        }else{
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                        }
                    }

                }

            }catch (Exception e){
                // Hata mesajını kaydedin
                Log.e("AlarmReceiver", "ALARM_M Hata kodu: " + e.getMessage(), e);
                // Hata mesajını konsola yazdır
                System.out.println("AlarmReceiver ALARM_M Error: " + e.getMessage());
                // Hata ayıklama için stack trace'i yazdırın
                e.printStackTrace();
            }

        }
        if("com.obriro.ALARM_M2".equals(intent.getAction())) {//unmute
            try {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // The ringer is set back to normal whatever mode it had before.
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);//ringer normal yapılır
            } catch (Exception e) {
                // Hata mesajını kaydedin
                Log.e("AlarmReceiver", "ALARM_M2 Hata kodu: " + e.getMessage(), e);
                // Hata mesajını konsola yazdır
                System.out.println("AlarmReceiver ALARM_M2 Error: " + e.getMessage());
                // Hata ayıklama için stack trace'i yazdırın
                e.printStackTrace();
            }
        }
    }
}
