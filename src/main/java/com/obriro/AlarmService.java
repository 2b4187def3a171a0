package com.obriro;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Sounds alert set 1 (the alert before a time), the counterpart of AlarmService2. MP plays a
 * bundled tone and MPr the user's file; SessizdenCikis records that the start took the ringer out
 * of silent, and SessizdenCikis2 asks for it to be put back.
 */
public class AlarmService extends Service {
    static MediaPlayer MP, MPr;
    static boolean SessizdenCikis, SessizdenCikis2;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
