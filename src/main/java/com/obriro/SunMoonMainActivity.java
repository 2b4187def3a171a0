/*
 * Shows a compass with sun, moon and Qibla azimuths, a distance from calculateDistanceToKaaba and
 * a day/night label for the device's position, recalculated once a second. The position starts
 * from stored preference values or the built-in defaults. Once fine location permission is
 * granted, the fused provider's last known fix and live updates replace it. Location callbacks
 * write currentLatitude/currentLongitude, and updateDisplay reads them, passes them to
 * SunMoonCelestialCalculator and pushes the results into the views. onCreate must run initViews
 * before initLocation and startUpdates, because both paths end in updateDisplay, which
 * dereferences the views.
 */
package com.obriro;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.Calendar;

/**
 * Güneş-Ay-Kabe Pusulası Ana Aktivitesi
 * Android API 24+ (Android 7.0+) gerektirir
 */
public class SunMoonMainActivity extends AppCompatActivity {

    /**
     * Bound in initViews; updateDisplay uses every one of these views without null checks, so the
     * layout ids must match.
     */
    private SunMoonCompassView compassView;
    private TextView tvLatitude;
    private TextView tvLongitude;
    private TextView tvSunAzimuth;
    private TextView tvMoonAzimuth;
    private TextView tvQiblaAzimuth;
    private TextView tvDistance;
    private TextView tvDayNight;

    /**
     * The same callback instance must be passed to removeLocationUpdates in onPause, or that
     * registration is not cancelled.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    // Varsayılan konum
    private double currentLatitude = 36.9863;
    /**
     * Position used by every calculation. loadLocationFromPreferences and each location fix
     * overwrite it, and it is only touched on the main thread.
     */
    private double currentLongitude = 35.3252;

    /**
     * Tags this activity's permission request so onRequestPermissionsResult ignores results for
     * other codes.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;
    /**
     * Milliseconds between display refreshes. Fixes come at most every 5 s, so most refreshes
     * reuse the same coordinates but advance the time given to the sun and moon calculations.
     */
    private static final long UPDATE_INTERVAL = 1000; // 1 saniye

    private Handler updateHandler;
    private Runnable updateRunnable;

    /**
     * Tests the same API 24 threshold that onCreate enforces, so callers can check support before
     * launching.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N; // API 24+
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes the base context through LocaleHelper.setLocale, so resources are looked up from
        // the context it returns.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Android 7.0+ gerekli
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Toast.makeText(this, R.string.sunmoon_sdk_not_supported, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        setContentView(R.layout.sunmoon_activity_main);

        // Order matters: the views must exist before any location or timer path calls
        // updateDisplay, and startUpdates posts an immediate refresh.
        initViews();
        initLocation();
        startUpdates();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initViews closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        MaterialToolbar toolbar = findViewById(R.id.sunmoon_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        compassView = findViewById(R.id.sunmoon_compassView);
        tvLatitude = findViewById(R.id.sunmoon_tvLatitude);
        tvLongitude = findViewById(R.id.sunmoon_tvLongitude);
        tvSunAzimuth = findViewById(R.id.sunmoon_tvSunAzimuth);
        tvMoonAzimuth = findViewById(R.id.sunmoon_tvMoonAzimuth);
        tvQiblaAzimuth = findViewById(R.id.sunmoon_tvQiblaAzimuth);
        tvDistance = findViewById(R.id.sunmoon_tvDistance);
        tvDayNight = findViewById(R.id.sunmoon_tvDayNight);
    }

    /**
     * Seeds the coordinates from preferences before registering anything, so the first refresh
     * shows a stored or default position instead of waiting for a fix.
     */
    private void initLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Önce kaydedilmiş konumu yükle
        loadLocationFromPreferences();

        // Konum güncellemelerini dinle
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Takes the most recent location in the batch; a null result leaves the previous
                // coordinates in place.
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    currentLatitude = location.getLatitude();
                    currentLongitude = location.getLongitude();
                    updateDisplay();
                }
            }
        };

        // Konum izni kontrolü
        checkLocationPermission();
    }

    /**
     * Reads coordinates stored as raw double bits under the long keys "la" and "lo". The current
     * field values are the fallback, so a missing key keeps the position already held. Any read
     * failure is logged and the fields stay unchanged.
     */
    private void loadLocationFromPreferences() {
        try {
            SharedPreferences preferences = this.getSharedPreferences("MyPrefs3a", MODE_PRIVATE);
            long defLa = Double.doubleToLongBits(36.9863);
            long defLo = Double.doubleToLongBits(35.3252);

            // Example: a value saved as Double.doubleToLongBits(41.0) comes back here as 41.0.
            currentLatitude = Double.longBitsToDouble(preferences.getLong("la", Double.doubleToLongBits(currentLatitude)));
            currentLongitude = Double.longBitsToDouble(preferences.getLong("lo", Double.doubleToLongBits(currentLongitude)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If permission is missing, updates start later from onRequestPermissionsResult; otherwise
     * they start now.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            startLocationUpdates();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                Toast.makeText(this, R.string.sunmoon_location_permission_required, Toast.LENGTH_LONG).show();
                // Varsayılan konum veya kaydedilmiş konum kullanılır
                loadLocationFromPreferences();
                // On denial the screen falls back to the stored or default position, which is
                // reloaded first.
                updateDisplay();
            }
        }
    }

    private void startLocationUpdates() {
        // This check lets onResume call in safely before permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // High accuracy with a nominal 10 000 ms interval, but fixes may arrive every 5 000 ms.
        // setWaitForAccurateLocation(false) delivers the first fix without waiting for a precise
        // one.
        LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000)
                .setWaitForAccurateLocation(false)
                .setMinUpdateIntervalMillis(5000)
                .build();

        // Callbacks run on the main looper, so the field writes and view updates in the callback
        // happen on the UI thread.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
                Looper.getMainLooper());

        // Son bilinen konumu al
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, location -> {
                    // When no location is cached, or the task fails (below), the stored position
                    // is reloaded and redrawn, so the screen does not depend on the first live
                    // fix.
                    if (location != null) {
                        currentLatitude = location.getLatitude();
                        currentLongitude = location.getLongitude();
                        updateDisplay();
                    } else {
                        loadLocationFromPreferences();
                        updateDisplay();
                    }
                })
                .addOnFailureListener(this, e -> {
                    loadLocationFromPreferences();
                    updateDisplay();
                });
    }

    /**
     * Builds a self-rescheduling loop on the main looper: each run redraws, then posts itself
     * again after UPDATE_INTERVAL, until removeCallbacks stops it.
     */
    private void startUpdates() {
        updateHandler = new Handler(Looper.getMainLooper());
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                updateDisplay();
                updateHandler.postDelayed(this, UPDATE_INTERVAL);
            }
        };
        updateHandler.post(updateRunnable);
    }

    private void updateDisplay() {
        // A single Calendar feeds the sun and moon azimuths and the day/night test, so they all
        // describe the same instant.
        Calendar now = Calendar.getInstance();

        // Konum bilgileri
        tvLatitude.setText(SunMoonCelestialCalculator.formatCoordinate(currentLatitude, true));
        tvLongitude.setText(SunMoonCelestialCalculator.formatCoordinate(currentLongitude, false));

        // Azimutlar
        double sunAzimuth = SunMoonCelestialCalculator.calculateSunAzimuth(
                currentLatitude, currentLongitude, now);
        double moonAzimuth = SunMoonCelestialCalculator.calculateMoonAzimuth(
                currentLatitude, currentLongitude, now);
        // The Qibla bearing depends only on position; the sun and moon values also take the time.
        double qiblaAzimuth = SunMoonCelestialCalculator.calculateQiblaDirection(
                currentLatitude, currentLongitude);

        // Pusula güncellemesi
        compassView.setAllAzimuths((float) sunAzimuth, (float) moonAzimuth, (float) qiblaAzimuth);

        // Sayısal değerler
        tvSunAzimuth.setText(String.format("%.1f°", sunAzimuth));
        tvMoonAzimuth.setText(String.format("%.1f°", moonAzimuth));
        tvQiblaAzimuth.setText(String.format("%.1f°", qiblaAzimuth));

        // Mesafe
        double distanceKm = SunMoonCelestialCalculator.calculateDistanceToKaaba(
                currentLatitude, currentLongitude);
        // "%,.0f" rounds to whole kilometres with grouping, e.g. 2345.6 becomes "2,346 km" in an
        // English locale.
        tvDistance.setText(String.format("%,.0f km", distanceKm));

        // Gündüz/Gece durumu
        boolean isDay = SunMoonCelestialCalculator.isDaytime(
                currentLatitude, currentLongitude, now);
        tvDayNight.setText(isDay ? "☀️ Gündüz" : "🌙 Gece");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Konum güncellemelerini başlat
        startLocationUpdates();

        // Görünüm güncellemelerini başlat
        if (updateHandler != null) {
            // Re-posts the refresh loop that onPause removed; updateHandler is null only if
            // onCreate returned before startUpdates.
            updateHandler.post(updateRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Konum güncellemelerini durdur
        fusedLocationClient.removeLocationUpdates(locationCallback);

        // Görünüm güncellemelerini durdur
        if (updateHandler != null) {
            updateHandler.removeCallbacks(updateRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops any pending refresh so the runnable does not touch views after destruction.
        if (updateHandler != null) {
            updateHandler.removeCallbacks(updateRunnable);
        }
    }
}
