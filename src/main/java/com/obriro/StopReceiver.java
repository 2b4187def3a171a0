package com.obriro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The stop action of AlarmService2's notification.
 */
public class StopReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.stopService(new Intent(context, AlarmService2.class));
    }
}
