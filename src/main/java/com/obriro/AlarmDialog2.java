package com.obriro;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The full-screen page that the alert's notification opens.
 */
public class AlarmDialog2 extends AppCompatActivity {
}
