/*
 * Passes each alarm broadcast to AlarmServiceM2 under a wake lock, which that service releases
 * through AlarmReceiverM2.completeWakefulIntent.
 */
package com.obriro;

import android.content.Context;
import android.content.Intent;
import androidx.legacy.content.WakefulBroadcastReceiver;

public class AlarmReceiverM2 extends WakefulBroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context, AlarmServiceM2.class);
		startWakefulService(context,serviceIntent);
	}
}
