/*
 * Passes each alarm broadcast to AlarmServiceM under a wake lock, which that service releases
 * through AlarmReceiverM.completeWakefulIntent.
 */
package com.obriro;

import android.content.Context;
import android.content.Intent;
import androidx.legacy.content.WakefulBroadcastReceiver;

public class AlarmReceiverM extends WakefulBroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context, AlarmServiceM.class);
		startWakefulService(context,serviceIntent);
	}
}
