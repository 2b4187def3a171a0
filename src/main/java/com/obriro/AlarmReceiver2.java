/*
 * Passes each alarm broadcast to AlarmService2 through startWakefulService, which takes a wake
 * lock that stays held until completeWakefulIntent is called with that intent.
 */
package com.obriro;

import android.content.Context;
import android.content.Intent;
import androidx.legacy.content.WakefulBroadcastReceiver;

public class AlarmReceiver2 extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, AlarmService2.class);
        startWakefulService(context,serviceIntent);
    }
}
