package com.obriro;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The qibla screen that the menu opens.
 */
public class QiblaCompassActivity extends AppCompatActivity {
}
