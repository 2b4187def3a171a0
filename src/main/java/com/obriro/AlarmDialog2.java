package com.obriro;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The full-screen page that the alert's notification opens: it shows the alert, and its button
 * stops the sound and the service.
 */
public class AlarmDialog2 extends AppCompatActivity {

    int title() {
        return R.string.alarmservice_text;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MaterialAlertDialogBuilder(this)
                .setTitle(title())
                .setPositiveButton(R.string.alarmservice_stop_alarm, (dialog, which) -> StopReceiver.stop(this))
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
