package com.obriro;

import android.content.SharedPreferences;

/**
 * Sounds alert set 1 (the alert before a time) as AlarmService2 sounds set 2, with the tone,
 * volume and file that ForegroundService stores for set 1 in "MyPrefs4". The players MP and MPr
 * and the flags SessizdenCikis (this start took the ringer out of silent) and SessizdenCikis2
 * (put it back) are AlarmService2's.
 */
public class AlarmService extends AlarmService2 {

    @Override
    public void Load() {
        SharedPreferences settings = getSharedPreferences("MyPrefs4", MODE_PRIVATE);
        ut = settings.getInt("ut", -1);
        ss = settings.getInt("ss", 70);
        dk = settings.getString("dk", "-");
        SessizdeAktif = settings.getBoolean("SessizdeAktif", false);
    }
}
