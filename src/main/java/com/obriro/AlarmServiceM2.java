/*
 * Returns the ringer to normal when started by AlarmReceiverM2: silent or vibrate becomes normal,
 * and normal is left as it is. Errors from setRingerMode are ignored, so the wake lock is still
 * released through AlarmReceiverM2.completeWakefulIntent. Any other exception is logged.
 */
package com.obriro;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

public class AlarmServiceM2 extends IntentService {


	Context context = this;
	public AlarmServiceM2() {
		super("Moder");

	}

	static AudioManager am;

	@Override
	protected void onHandleIntent(Intent intent) {
		context = this;
		try {
			am=(AudioManager)getBaseContext().getSystemService(Context.AUDIO_SERVICE);

			switch (am.getRingerMode()) {
				case AudioManager.RINGER_MODE_SILENT:
					try {
						am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					} catch (Exception ignored) {
					}
					break;
				case AudioManager.RINGER_MODE_VIBRATE:
					try {
						am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					} catch (Exception ignored) {
					}
					break;
			}

			AlarmReceiverM2.completeWakefulIntent(intent);
		} catch (Exception e){
			Log.e("Hata", "Hata kodu: "+e.getMessage(), e);
		}
	}

}
