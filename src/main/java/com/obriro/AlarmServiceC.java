/*
 * Shows a reminder as a foreground service. Each start builds a full-screen alarm notification
 * that opens AlarmDialogC, creates the shared alarm channel on API 26 and later, and posts the
 * notification under id 12 as the foreground notification. Id 12 differs from the 11 used by
 * AlarmService2, so both can be shown at once. Nothing plays and no timer runs; onDestroy cancels
 * the notification.
 */
package com.obriro;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public class AlarmServiceC extends Service {

    /**
     * Set in onStartCommand and used again by onDestroy to cancel the notification.
     */
    NotificationManagerCompat notificationManager;
    private static final String CHANNEL_ID = "ObriRo Alarm";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Servis ilk oluşturulduğunda çağrılır
    @Override
    public void onCreate() {
        Log.i("AlarmService", "onCreate *******************");
    }  // onCreate()

    // startService metodu çağırıldığında işletim sistemi onStartCommand metodunu çağırıyor
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("AlarmService", "onStartCommand *********************");
        try {
            // The full-screen launch opens AlarmDialogC in a new task; request code 0 with
            // FLAG_UPDATE_CURRENT reuses the same PendingIntent across starts.
            Intent intent_br = new Intent(this, AlarmDialogC.class);
            intent_br.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int flag_mut = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
            PendingIntent alarmIntent = PendingIntent.getActivity(this, 0, intent_br, PendingIntent.FLAG_UPDATE_CURRENT | flag_mut);
            // Tam ekran hatırlatma bildirimi
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.t100)
                    .setContentTitle(getString(R.string.alarmservice_reminder))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .setFullScreenIntent(alarmIntent, true)
                    .build();

            notificationManager = NotificationManagerCompat.from(this);

            // Same channel id and importance as AlarmService2: whichever service creates the channel
            // first, it is high enough for the full-screen intent.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(
                        CHANNEL_ID,
                        "ObriRo Alarm Channel",
                        NotificationManager.IMPORTANCE_HIGH);

                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                // Unlike AlarmService2 this enables vibration, which takes effect only if this
                // service creates the channel.
                notificationChannel.enableVibration(true);
                notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Must follow channel creation on API 26 and later; API 34 also needs the service
                // type.
                startForeground(12, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            }else {
                startForeground(12, notification);
            }

            // Bildirimi göster (Android 13 ve üstünde izin gerekir)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    notificationManager.notify(12, notification);
                }
            } else {
                notificationManager.notify(12, notification);
            }
        } catch (Exception e){
            // Unlike AlarmService2, a failure here is rethrown unchecked and crashes the app
            // instead of being logged.
            throw new RuntimeException(e);
        }

        // Servis sistem tarafından sonlandırılırsa yeniden başlatılmaz
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Matches the id passed to startForeground and notify.
        int mNotificationId = 12; //Bildirim kapatma kodu
        notificationManager.cancel(mNotificationId); //Bildirim kapatma komutu
        Log.i("AlarmService", "onDestroy *****************");
    }
}
