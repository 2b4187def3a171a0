/*
 * Handles each intent from AlarmReceiverM by loading saved settings from the "MyPrefs1a"
 * preferences and then acting on the current ringer mode. If the ringer is already silent or
 * vibrate, it calls ForegroundService.alarmcancelM2. If the ringer is normal and neither
 * AlarmService2 player is playing, it switches to silent when ringermode is true and to vibrate
 * when it is false. Load and Save share the static SPa handle, which onHandleIntent assigns. The
 * wake lock is released at the end of the try block, and any exception is logged.
 */
package com.obriro;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.util.Log;

public class AlarmServiceM extends IntentService {


	Context context = this;
	public AlarmServiceM() {
		super("Moder");

	}

	static AudioManager am;
	static SharedPreferences.Editor e;
	public static final String PREFS_NAME = "MyPrefs1a";
	static SharedPreferences SPa;

	static boolean ringermode = true;
	/**
	 * The six flags are stored under the keys ringertype1 to ringertype6, so index 0 maps to
	 * ringertype1.
	 */
	static boolean[] ringertype = new boolean[] {true, true, true, true, true, true};
	/**
	 * 0 means no player is playing, 1 means MP is playing and 2 means MPr is playing. MPr is
	 * checked second, so it wins when both are playing.
	 */
	static int x;

	@Override
	protected void onHandleIntent(Intent intent) {
		context = this;
		try {
			am=(AudioManager)getBaseContext().getSystemService(Context.AUDIO_SERVICE);
			SPa = getSharedPreferences(PREFS_NAME, 0);
			Load();
			switch (am.getRingerMode()) {
				case AudioManager.RINGER_MODE_SILENT:
					ForegroundService.alarmcancelM2();
					break;
				case AudioManager.RINGER_MODE_VIBRATE:
					ForegroundService.alarmcancelM2();
					break;
				case AudioManager.RINGER_MODE_NORMAL:
					x= 0;
					if(AlarmService2.MP != null && AlarmService2.MP.isPlaying()) {
						x=1;
					}
					if(AlarmService2.MPr != null && AlarmService2.MPr.isPlaying()) {
						x=2;
					}
					// The ringer changes only when no sound is playing. A failed setRingerMode is
					// ignored so the wake lock release below is still reached.
					if (x==0) {
						if (ringermode) {
							try {
								am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
							} catch (Exception ignored) {
							}
						} else {
							try {
								am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
							} catch (Exception ignored) {
							}
						}
					}
					break;
			}

			AlarmReceiverM.completeWakefulIntent(intent);
		} catch (Exception e){
			Log.e("Hata", "Hata kodu: "+e.getMessage(), e);
		}
	}

	/**
	 * SPa is set only in onHandleIntent, so Save must not run before the service has handled an
	 * intent.
	 */
	public static void Save(){
		e = SPa.edit();
		e.putBoolean("ringermode", ringermode);

		e.putBoolean("ringertype1", ringertype[0]);
		e.putBoolean("ringertype2", ringertype[1]);
		e.putBoolean("ringertype3", ringertype[2]);
		e.putBoolean("ringertype4", ringertype[3]);
		e.putBoolean("ringertype5", ringertype[4]);
		e.putBoolean("ringertype6", ringertype[5]);
		e.commit();
	}

	public static void Load(){
		// On first run, the defaults are written but not read back. The static fields keep their
		// initial values, which are also all true, so the effect is the same.
		if (!SPa.getBoolean("firstTime", false)) {
			e = SPa.edit();
			e.putBoolean("firstTime", true);
			e.putBoolean("ringermode", true);

			e.putBoolean("ringertype1", true);
			e.putBoolean("ringertype2", true);
			e.putBoolean("ringertype3", true);
			e.putBoolean("ringertype4", true);
			e.putBoolean("ringertype5", true);
			e.putBoolean("ringertype6", true);
			e.commit();
		} else {
			ringermode = SPa.getBoolean("ringermode", true);

			ringertype[0] = SPa.getBoolean("ringertype1", true);
			ringertype[1] = SPa.getBoolean("ringertype2", true);
			ringertype[2] = SPa.getBoolean("ringertype3", true);
			ringertype[3] = SPa.getBoolean("ringertype4", true);
			ringertype[4] = SPa.getBoolean("ringertype5", true);
			ringertype[5] = SPa.getBoolean("ringertype6", true);
		}
	}
}
