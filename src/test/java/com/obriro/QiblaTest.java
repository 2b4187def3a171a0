/*
 * Exercises the qibla compass, the qibla map, the sun-and-moon screen and the nearest-place search
 * under Robolectric, feeding them fake sensor events, stored preferences and simulated GPS fixes.
 * setPhoneLocation grants both location permissions, enables the GPS provider and pushes one fix
 * to the shadow LocationManager. Tests call it before or after building a screen depending on
 * whether the first fix or a later one is under test. Screens that take locations are checked
 * after idling the main looper, where the updates are delivered.
 */
package com.obriro;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.obriro.databinding.ActivityQiblaMapBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QiblaTest {
    Application app;

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh Application, so granted permissions and preferences
        // do not carry over between tests.
        app = RuntimeEnvironment.getApplication();
    }

    void setPhoneLocation(double la, double lo) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(la);
        location.setLongitude(lo);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    @Test
    public void compassNeedleFollowsTheSensorsAndLowAccuracyAsksForCalibration() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        // The qibla bearing arrives as the qibla_direction extra and must appear in tvQiblaInfo.
        QiblaCompassActivity screen = Robolectric.buildActivity(QiblaCompassActivity.class,
                new Intent(app, QiblaCompassActivity.class).putExtra("qibla_direction", 165f)).setup().get();
        TextView heading = screen.findViewById(R.id.tvAzimuthInfo);
        assertTrue(((TextView) screen.findViewById(R.id.tvQiblaInfo)).getText().toString().contains("165"));

        // Gravity along z alone means the phone lies flat; with the field's horizontal part along
        // +y the top points to magnetic north and the heading reads 0°, and with it along +x the
        // heading reads 270°.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0, 0, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(new float[]{0, 30, -40}).build());
        assertEquals("0°", heading.getText().toString());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(new float[]{30, 0, -40}).build());
        assertEquals("270°", heading.getText().toString());

        // Low magnetometer accuracy, reported by calling the callback directly, must bring up a
        // dialog.
        screen.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mapShowsTheSavedPlaceAndTheButtonsMoveTheCamera() {
        // Coordinates are stored as the raw long bits of doubles, so they must be written with
        // Double.doubleToLongBits to be read back as 37.0 and 35.32.
        app.getSharedPreferences(MainActivity.PREFS_NAME, 0).edit()
                .putLong("la", Double.doubleToLongBits(37.0)).putLong("lo", Double.doubleToLongBits(35.32)).commit();
        ForegroundService.in = "ADANA";
        QiblaMapActivity screen = Robolectric.buildActivity(QiblaMapActivity.class).setup().get();
        ActivityQiblaMapBinding b = ActivityQiblaMapBinding.bind(((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        String info = b.tvLocationInfo.getText().toString();
        assertTrue(info, info.startsWith("ADANA") && info.contains("164.") && info.contains("km"));
        // From the stored place the arrow's bearing must be 164.7 within half a degree, and the
        // camera must start on the stored latitude.
        assertEquals(164.7, b.qiblaArrowOverlay.getQiblaDirection(), 0.5);
        assertEquals(37.0, screen.map.getCameraPosition().target.latitude, 1e-9);
        float zoom = screen.map.getCameraPosition().zoom;
        // Each zoom button changes the zoom by exactly 1: one in and two out leave it 1 below the
        // start.
        b.fabZoomIn.performClick();
        assertEquals(zoom + 1, screen.map.getCameraPosition().zoom, 0);
        b.fabZoomOut.performClick();
        b.fabZoomOut.performClick();
        assertEquals(zoom - 1, screen.map.getCameraPosition().zoom, 0);
        // The my-location button must move the camera to the phone's fix once the looper has run
        // the posted work.
        setPhoneLocation(41.01, 28.98);
        b.fabMyLocation.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(41.01, screen.map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void sunMoonScreenShowsAzimuthsForThePhoneLocation() {
        // The fix exists before the screen is built, so it is there from the first location
        // request.
        setPhoneLocation(39.93, 32.86);
        SunMoonMainActivity screen = Robolectric.buildActivity(SunMoonMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SunMoonCelestialCalculator.formatCoordinate(39.93, true), ((TextView) screen.findViewById(R.id.sunmoon_tvLatitude)).getText().toString());
        String qibla = ((TextView) screen.findViewById(R.id.sunmoon_tvQiblaAzimuth)).getText().toString();
        // The screen's qibla text must begin with the calculator's bearing rounded to one decimal
        // by String.format in the default locale.
        assertTrue(qibla, qibla.startsWith(String.format("%.1f", SunMoonCelestialCalculator.calculateQiblaDirection(39.93, 32.86))));
    }

    @Test
    public void sunMoonScreenLeftBeforeTheFirstFixGetsItOnReturn() {
        // Permission and provider are ready, but no fix exists yet when the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        org.robolectric.android.controller.ActivityController<SunMoonMainActivity> screen = Robolectric.buildActivity(SunMoonMainActivity.class).setup();
        screen.pause().resume();
        // The first fix only arrives after the pause and resume, so the screen must be listening
        // again once resumed.
        setPhoneLocation(39.93, 32.86);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SunMoonCelestialCalculator.formatCoordinate(39.93, true), ((TextView) screen.get().findViewById(R.id.sunmoon_tvLatitude)).getText().toString());
    }

    @Test
    public void sunAndMoonTakeSummerTimeIntoAccount() {
        // LEFKOŞA, 21 June 12:40 in a zone that keeps summer time and in Turkey's (UTC+3 all year).
        java.util.Calendar summer = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Famagusta"));
        summer.set(2025, java.util.Calendar.JUNE, 21, 12, 40, 0);
        java.util.Calendar turkey = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("Europe/Istanbul"));
        // Same instant in both calendars; azimuths agreeing within 0.01 show the calculation works
        // from the instant and not from each zone's clock time.
        turkey.setTimeInMillis(summer.getTimeInMillis());
        double sun = SunMoonCelestialCalculator.calculateSunAzimuth(35.19, 33.36, summer);
        assertEquals(SunMoonCelestialCalculator.calculateSunAzimuth(35.19, 33.36, turkey), sun, 0.01);
        // Near local noon the sun stands just east of due south, about 170.6 degrees.
        assertEquals(170.6, sun, 1);
        assertEquals(SunMoonCelestialCalculator.calculateMoonAzimuth(35.19, 33.36, turkey), SunMoonCelestialCalculator.calculateMoonAzimuth(35.19, 33.36, summer), 0.01);
    }

    @Test
    public void findNearestPicksTheClosestPlaceAndARefusalLeavesTheChoice() throws Exception {
        MainScreenTest.start();
        LocationList list = Robolectric.buildActivity(LocationList.class).setup().get();
        // The first press starts an activity; answering it with RESULT_CANCELED must leave the
        // chosen place at ADANA.
        list.findViewById(R.id.findNearestLocation_button).performClick();
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), android.app.Activity.RESULT_CANCELED, new Intent());
        assertEquals("ADANA", ForegroundService.sn);

        setPhoneLocation(38.40, 27.10);
        list.findViewById(R.id.findNearestLocation_button).performClick();
        // Waits up to 50 rounds of 20 ms, idling the main looper each round, until the place
        // changes, so a result posted from other work is delivered.
        for (int i = 0; i < 50 && ForegroundService.sn.equals("ADANA"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The nearest listed place to 38.40, 27.10 must be İZMİR.
        assertEquals("İZMİR", ForegroundService.sn);
    }
}
