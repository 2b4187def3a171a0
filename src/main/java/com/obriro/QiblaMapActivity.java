/*
 * Places the map fragment with commitNow, so getMapAsync can be requested at once. When the map is
 * ready, the first place is shown, from the saved coordinates or else the last known phone
 * location. showPlace derives the qibla angle and distance for a point, moves the camera there and
 * updates the overlay and text. The buttons rely on map, which is assigned only in the ready
 * callback.
 */
package com.obriro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.obriro.databinding.ActivityQiblaMapBinding;

import java.util.Objects;

/**
 * Qibla on a map: the map in mapFragment is centred on the saved place (prefs "la", "lo"), or on
 * the phone's location when none is saved; the overlay draws the arrow from there towards the
 * Kaaba and tvLocationInfo gives the place, the qibla angle and the distance. The buttons zoom in,
 * zoom out and move to the phone's location.
 */
public class QiblaMapActivity extends AppCompatActivity {
    private ActivityQiblaMapBinding binding;
    GoogleMap map;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQiblaMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.qibla_map_title);

        SupportMapFragment fragment = SupportMapFragment.newInstance();
        // commitNow attaches the fragment synchronously, before the callback below is requested.
        getSupportFragmentManager().beginTransaction().replace(R.id.mapFragment, fragment).commitNow();
        fragment.getMapAsync(ready -> {
            map = ready;
            SharedPreferences prefs = getSharedPreferences(MainActivity.PREFS_NAME, 0);
            if (prefs.contains("la") && prefs.contains("lo")) {
                // The coordinates were saved as the long bits of doubles, hence longBitsToDouble.
                // The shown name is ForegroundService.in.
                showPlace(ForegroundService.in, Double.longBitsToDouble(prefs.getLong("la", 0)), Double.longBitsToDouble(prefs.getLong("lo", 0)));
            } else {
                showPhoneLocation();
            }
        });
        binding.fabZoomIn.setOnClickListener(v -> map.animateCamera(CameraUpdateFactory.zoomIn()));
        binding.fabZoomOut.setOnClickListener(v -> map.animateCamera(CameraUpdateFactory.zoomOut()));
        binding.fabMyLocation.setOnClickListener(v -> showPhoneLocation());
    }

    void showPhoneLocation() {
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, location -> {
            // getLastLocation may yield null when there is no recent fix; the map and text then
            // stay as they are.
            if (location != null) showPlace("", location.getLatitude(), location.getLongitude());
        });
    }

    void showPlace(String name, double la, double lo) {
        double qibla = SunMoonCelestialCalculator.calculateQiblaDirection(la, lo);
        // Zoom level 5 shows a wide area around the point.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(la, lo), 5));
        binding.qiblaArrowOverlay.setQiblaDirection((float) qibla);
        // location_info_format receives the name, the qibla angle and the distance, in that order;
        // the phone's location passes an empty name.
        binding.tvLocationInfo.setText(getString(R.string.location_info_format, name, qibla,
                SunMoonCelestialCalculator.calculateDistanceToKaaba(la, lo)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
