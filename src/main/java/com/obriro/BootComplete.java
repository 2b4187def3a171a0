package com.obriro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Brings ForegroundService, and with it the notification and the alarms, back after a restart.
 * x tells GviewActivity that it was started by the boot and should close.
 */
public class BootComplete extends BroadcastReceiver {
    static boolean x;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            ContextCompat.startForegroundService(context, new Intent(context, ForegroundService.class));
        }
    }
}
