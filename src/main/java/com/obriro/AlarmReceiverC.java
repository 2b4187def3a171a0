/*
 * Passes each alarm broadcast to AlarmServiceC through startWakefulService, whose wake lock stays
 * held until completeWakefulIntent releases it.
 */
package com.obriro;

import android.content.Context;
import android.content.Intent;
import androidx.legacy.content.WakefulBroadcastReceiver;

public class AlarmReceiverC extends WakefulBroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context, AlarmServiceC.class);
		startWakefulService(context,serviceIntent);
	}
}
