/*
 * Reads the qibla angle once from the intent in onCreate, then listens to both sensors only
 * between onResume and onPause. Each event overwrites the cached vector of its own sensor. Once
 * both sensors have reported, the two vectors give a rotation matrix, whose azimuth goes to the
 * compass view and the azimuth text. A drop in magnetic accuracy can open the calibration dialog,
 * with at most one showing at a time.
 */
package com.obriro;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obriro.databinding.ActivityQiblaCompassBinding;
import com.obriro.databinding.DialogCalibrateBinding;

import java.util.Locale;
import java.util.Objects;

/**
 * Qibla compass: the device heading from the accelerometer and the magnetic field turns the
 * needle of CompassView towards the qibla angle the menu passes in ("qibla_direction"). A
 * low-accuracy report of the magnetic sensor shows the calibration dialog.
 */
public class QiblaCompassActivity extends AppCompatActivity implements SensorEventListener {
    private ActivityQiblaCompassBinding binding;
    private SensorManager sensorManager;
    private Sensor accelerometer, magnetometer;
    /**
     * Latest reading of each sensor, overwritten in place by every event of that type.
     */
    private final float[] gravity = new float[3], geomagnetic = new float[3];
    /**
     * Both must be true before a heading is computed; until the second sensor reports, events only
     * fill their own vector.
     */
    private boolean haveGravity, haveGeomagnetic;
    private AlertDialog calibrateDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQiblaCompassBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.compass_title);

        // -1 is the default when the extra is absent. Any negative value shows the not-obtained
        // text, but is still passed to the compass view.
        float qibla = getIntent().getFloatExtra("qibla_direction", -1);
        binding.compassView.setQiblaDirection(qibla);
        binding.tvQiblaInfo.setText(qibla < 0 ? getString(R.string.qibla_angle_not_obtained)
                : getString(R.string.qibla_angle) + ": " + String.format(Locale.getDefault(), "%.0f°", qibla));

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // With either sensor missing, onResume registers nothing, so this message stays in place
        // of an azimuth.
        if (accelerometer == null || magnetometer == null) {
            binding.tvAzimuthInfo.setText(R.string.sensor_not_supported);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // One call removes this listener from both sensors.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            haveGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            haveGeomagnetic = true;
        }
        float[] rotation = new float[9], orientation = new float[3];
        // getRotationMatrix returns false when the readings cannot give a rotation, such as near
        // free fall; that event then updates nothing on screen.
        if (haveGravity && haveGeomagnetic && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            SensorManager.getOrientation(rotation, orientation);
            // getOrientation gives the azimuth in radians from -π to π; adding 360 and taking the
            // remainder maps it to 0..360, e.g. -90° becomes 270° and 45° stays 45°.
            float azimuth = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
            binding.compassView.updateAzimuth(azimuth);
            binding.tvAzimuthInfo.setText(String.format(Locale.getDefault(), "%.0f°", azimuth));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Only the magnetic sensor triggers this, at LOW accuracy or below. The isShowing check
        // keeps repeated reports from stacking dialogs, while a dismissed dialog lets the next low
        // report open a new one.
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD && accuracy <= SensorManager.SENSOR_STATUS_ACCURACY_LOW
                && (calibrateDialog == null || !calibrateDialog.isShowing())) {
            DialogCalibrateBinding dialog = DialogCalibrateBinding.inflate(getLayoutInflater());
            dialog.textViewInstruction.setText(R.string.calibrate_instruction_message);
            calibrateDialog = new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.calibrate_dialog_title)
                    .setView(dialog.getRoot())
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
