/*
 * Registers as the accelerometer listener in onCreate. Until the time limit, each event appends
 * two things: its offset from the first event, in seconds, to times, and a copy of its three
 * values to values. It then asks Graph to redraw from those two lists. The recording flag controls
 * both collecting and unregistering. It is set only when registration succeeds, and stopRecording
 * clears it, both when an event passes the limit and in onDestroy. Without an accelerometer the
 * screen shows a message instead, and no Graph or listener exists.
 */
package com.obriro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the phone's motion (accelerometer x, y and z) from the moment it opens, for
 * monitor_duration minutes, and draws the three series as a graph against time, so that the
 * rak'ahs of a prayer can be counted afterwards. Recording stops at the end of the duration and
 * when the screen closes. Ayarlar sets the duration.
 */
public class Monitor extends AppCompatActivity implements SensorEventListener {
    /**
     * In minutes; onSensorChanged multiplies it by 60 before comparing with seconds, so the
     * default 210 ends recording 12,600 s after the first event.
     */
    static int monitor_duration = 210;

    private SensorManager sensorManager;
    /** Seconds since the first event, and the three values at each. */
    final List<Float> times = new ArrayList<>();
    /**
     * Parallel to times: entry i holds the x, y and z of the event stored at times.get(i).
     */
    final List<float[]> values = new ArrayList<>();
    /**
     * Nanosecond timestamp of the first accepted event; -1 until one arrives, so the first event
     * itself is stored at 0 s.
     */
    private long firstTimestamp = -1;
    boolean recording;
    private Graph graph;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            TextView message = new TextView(this);
            message.setGravity(Gravity.CENTER);
            message.setText(R.string.sensor_not_supported);
            setContentView(message);
            return;
        }
        graph = new Graph(this);
        setContentView(graph);
        // registerListener returns false when it fails, leaving recording false, so
        // onSensorChanged ignores every event and stopRecording skips unregistering.
        recording = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onDestroy() {
        stopRecording();
        super.onDestroy();
    }

    void stopRecording() {
        // Unregisters only when registration succeeded; in the no-sensor branch nothing was
        // registered and graph is null.
        if (recording) sensorManager.unregisterListener(this);
        recording = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Drops events still delivered after stopRecording.
        if (!recording) return;
        if (firstTimestamp < 0) firstTimestamp = event.timestamp;
        // Example: a timestamp 90,000,000,000 ns after the first gives 90 s, shown as 1.5 minutes
        // on the axis.
        float seconds = (event.timestamp - firstTimestamp) / 1e9f;
        if (seconds > monitor_duration * 60f) {
            stopRecording();
            return;
        }
        times.add(seconds);
        // Cloned because the framework may reuse the event's values array between callbacks.
        values.add(event.values.clone());
        graph.invalidate();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** The three series against time, with a grid and the minutes on the time axis. */
    class Graph extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] lineColors = {R.color.graph_line_x, R.color.graph_line_y, R.color.graph_line_z};

        Graph(Context context) {
            super(context);
            setBackgroundColor(ContextCompat.getColor(context, R.color.graph_background));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float w = getWidth(), h = getHeight();
            float textSize = getResources().getDimension(R.dimen.graph_axis_text_size);
            // The time axis spans at least 60 s, else up to the last sample. For example, a last
            // sample at 300 s makes span 300 and labels 0.0, 1.3, 2.5, 3.8 and 5.0 minutes.
            float span = Math.max(60f, times.isEmpty() ? 0 : times.get(times.size() - 1));
            paint.setStrokeWidth(1);
            paint.setTextSize(textSize);
            for (int i = 0; i <= 4; i++) {
                float x = w * i / 4, y = h * i / 4;
                paint.setColor(ContextCompat.getColor(getContext(), R.color.graph_grid_lines));
                canvas.drawLine(x, 0, x, h, paint);
                canvas.drawLine(0, y, w, y, paint);
                paint.setColor(ContextCompat.getColor(getContext(), R.color.graph_axis_text));
                // Each label sits just right of its grid line but is pulled left by three text
                // sizes near the edge, so the label at x = w stays on the view.
                canvas.drawText(String.format("%.1f", span * i / 4 / 60), Math.min(x + 4, w - textSize * 3), h - 4, paint);
            }
            // About ±2 g fills the height.
            float scale = h / (4 * SensorManager.GRAVITY_EARTH);
            paint.setStrokeWidth(getResources().getDimension(R.dimen.graph_line_stroke_width));
            for (int axis = 0; axis < 3; axis++) {
                paint.setColor(ContextCompat.getColor(getContext(), lineColors[axis]));
                for (int i = 1; i < times.size(); i++) {
                    // Joins each sample to the one before it, measuring y up from the middle so
                    // positive values rise. With h = 800, scale is 800 / (4 × 9.80665) ≈ 20.4 px
                    // per m/s², so 9.81 sits about 200 px above the middle.
                    canvas.drawLine(w * times.get(i - 1) / span, h / 2 - values.get(i - 1)[axis] * scale,
                            w * times.get(i) / span, h / 2 - values.get(i)[axis] * scale, paint);
                }
            }
        }
    }
}
