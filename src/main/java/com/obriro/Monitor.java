package com.obriro;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Records the phone's motion for monitor_duration and draws it as a graph, so that the rak'ahs of
 * a prayer can be counted afterwards. Ayarlar sets the duration.
 */
public class Monitor extends AppCompatActivity {
    static int monitor_duration = 210;
}
