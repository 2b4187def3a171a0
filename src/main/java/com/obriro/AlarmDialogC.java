package com.obriro;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The full-screen page that the alert's notification opens.
 */
public class AlarmDialogC extends AppCompatActivity {
}
