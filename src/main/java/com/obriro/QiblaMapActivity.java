package com.obriro;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The qibla screen that the menu opens.
 */
public class QiblaMapActivity extends AppCompatActivity {
}
