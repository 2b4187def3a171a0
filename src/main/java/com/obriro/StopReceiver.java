package com.obriro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

/**
 * The stop action of an alert's notification: stops the sound and the alert services.
 */
public class StopReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        stop(context);
    }

    /** Stops and frees both players, stops the alert services and lets the ringer be put back. */
    static void stop(Context context) {
        for (MediaPlayer player : new MediaPlayer[]{AlarmService2.MP, AlarmService2.MPr}) {
            if (player != null) {
                if (player.isPlaying()) player.stop();
                player.release();
            }
        }
        AlarmService2.MP = null;
        AlarmService2.MPr = null;
        if (AlarmService2.SessizdenCikis) AlarmService2.SessizdenCikis2 = true;
        context.stopService(new Intent(context, AlarmService.class));
        context.stopService(new Intent(context, AlarmService2.class));
        context.stopService(new Intent(context, AlarmServiceC.class));
        ForegroundService.oneshot = true;
    }
}
