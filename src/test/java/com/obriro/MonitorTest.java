/*
 * Checks Monitor's recording with Robolectric's sensor shadows: an accelerometer is registered
 * with the shadow SensorManager before the activity is built, and events are then pushed to its
 * listener. Without that sensor the activity shows a message instead.
 */
package com.obriro;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    @Test
    public void recordsMotionUntilTheDurationEnds() {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Monitor.monitor_duration = 1;
        Monitor monitor = Robolectric.buildActivity(Monitor.class).setup().get();
        assertTrue(monitor.recording);
        // With a duration of 1, the events at 0, 20 and 40 seconds are stored and the one at 61
        // seconds ends the recording without being added, leaving 3 entries.
        for (long second : new long[]{0, 20, 40, 61}) {
            // Timestamps are in nanoseconds, hence second * 1_000_000_000; the x value equals the
            // second, so entry 2 reads 40.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setTimestamp(second * 1_000_000_000L).setValues(new float[]{second, 0, 9.8f}).build());
        }
        assertEquals(3, monitor.times.size());
        assertEquals(40f, monitor.values.get(2)[0], 0);
        assertFalse(monitor.recording);
    }

    @Test
    public void phoneWithoutTheSensorGetsTheMessage() {
        // No accelerometer is added in this test, so the activity's content is a single TextView
        // holding the not-supported text.
        Monitor monitor = Robolectric.buildActivity(Monitor.class).setup().get();
        TextView message = (TextView) ((android.view.ViewGroup) monitor.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(monitor.getString(R.string.sensor_not_supported), message.getText().toString());
    }
}
