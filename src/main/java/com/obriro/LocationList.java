/*
 * Lets the user pick a place from a bundled JSON list in one of three ways: cascading country,
 * state and city spinners, a list of up to ten recently saved places, or the device location
 * matched to the nearest record. onCreate loads the asset array and the recent ids, fills the
 * favorites, then calls populate to preselect the record whose ii equals ForegroundService.ii.
 * Spinner selection listeners then refill each lower level in turn. The isPopulating and
 * isUserInteraction flags decide which place those listeners reselect and keep the favorites
 * listener quiet meanwhile. Every path that picks a place ends in processAndSaveLocation. It
 * copies the record into static fields of ForegroundService and MainActivity, stores coordinates
 * and the recent list in the MyPrefs3a preferences, loads the matching times asset, starts the
 * service, asks placed widgets to update and, on success, closes the screen.
 */
package com.obriro;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.obriro.databinding.LocationListBinding;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationTokenSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the loaded location array and the spinner adapters for the life of the screen. All work
 * runs on the UI thread except the device location callbacks, which move back to it before
 * touching views or data.
 */
public class LocationList extends AppCompatActivity {

    private static final String TAG = "LocationList";
    private LocationListBinding binding;
    /**
     * Wraps favoriteItemsList itself, so clearing and refilling that list and then calling
     * notifyDataSetChanged is enough to update the spinner.
     */
    private ArrayAdapter<String> favoritesAdapter;
    private ArrayAdapter<CountryItem> countryAdapter;
    private ArrayAdapter<String> stateAdapter;
    private ArrayAdapter<String> cityAdapter;

    /**
     * Array under the "data" key of locations_cv.json; records are read for ii, si, ci, in, sn,
     * cn, cc, an, la and lo. It is null only if the asset failed to load, and in that case
     * onCreate finishes the screen.
     */
    private JSONArray location_json = null;
    /**
     * Times array for the chosen record's ci, loaded during a save.
     */
    private JSONArray timesdata_json = null;
    /**
     * Record found by populate; the country and state listeners read it only while isPopulating is
     * true.
     */
    private JSONObject populateLocation = null;

    /**
     * Index-aligned with favoriteIiList: row n shows the place whose ii is at index n, and row 0
     * is a header paired with -1.
     */
    private final List<String> favoriteItemsList = new ArrayList<>();
    private final List<Integer> favoriteIiList = new ArrayList<>();
    /**
     * False only while the country or state listener runs its refill call; the favorites listener
     * returns early whenever it is false.
     */
    private boolean isUserInteraction = true;
    private boolean isPopulating = false;
    /**
     * Ten slots, most recent first, with -1 marking an empty slot; loaded from keys sk0 to sk9 and
     * written back after each save.
     */
    private int[] recentIds = new int[10];

    private FusedLocationProviderClient fusedLocationClient;
    private ActivityResultLauncher<String[]> locationPermissionRequest;
    double lat, lon;
    /**
     * Receives the ii of the record picked by findNearestLocation.
     */
    private int detected_loc_ii = -1;
    /**
     * The location task callbacks are delivered on this single background thread and then
     * forwarded to the UI thread.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Sorts state and city names; its PRIMARY strength is set in onCreate.
     */
    private Collator turkishCollator;

    /**
     * Rebuilt on each populate in the same order as countryAdapter, so an index here equals a
     * country spinner position, which selectCountryById relies on.
     */
    private List<CountryItem> sortedCountries;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.setLocale is attached in place of newBase, so
        // resource lookups by this activity go through it.
        Context context = LocaleHelper.setLocale(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ten recent ids must be read before populateFavoritesSpinner uses them; a missing key
        // yields -1, the empty-slot marker.
        SharedPreferences prefs = getSharedPreferences("MyPrefs3a", MODE_PRIVATE);
        for (int i = 0; i < recentIds.length; i++) {
            recentIds[i] = prefs.getInt("sk" + i, -1);
        }

        binding = LocationListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // With decor fitting off, content draws under the system bars. The listener pads the
        // toolbar by the top inset and the main layout by the bottom inset, keeping its other
        // padding, and returns the insets unconsumed.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            binding.toolbar.setPadding(0, insets.top, 0, 0); // Sadece üst boşluğu al
            binding.mainContentLayout.setPadding(binding.mainContentLayout.getPaddingLeft(), binding.mainContentLayout.getPaddingTop(), binding.mainContentLayout.getPaddingRight(), insets.bottom);
            return windowInsets;
        });

        // PRIMARY strength treats letters that differ only in case or accents as equal, so "a" and
        // "A" compare as 0.
        turkishCollator = Collator.getInstance(new Locale("tr", "TR"));
        turkishCollator.setStrength(Collator.PRIMARY);

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Nothing on the screen works without this data, so a failed load shows a message and
        // finishes before adapters or listeners exist.
        location_json = loadJsonDataFromAssets("locations_cv.json");
        if (location_json == null) {
            Toast.makeText(this, getString(R.string.location_data_load_failed), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Order matters: adapters must exist before populateFavoritesSpinner and populate fill
        // them. Listeners are attached last; the spinner reports the selection made by populate
        // once it is laid out, and that event starts the state and city refill.
        setupAdapters();
        populateFavoritesSpinner();
        populate(ForegroundService.ii);
        setupListeners();
    }

    private void setupAdapters() {
        favoritesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, favoriteItemsList);
        favoritesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.favoritesSpinner.setAdapter(favoritesAdapter);

        // Country rows display CountryItem.toString, the name, while the id stays with the item
        // for later lookups.
        countryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<CountryItem>());
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.countrySpinner.setAdapter(countryAdapter);

        stateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<>());
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.stateSpinner.setAdapter(stateAdapter);

        cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<>());
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.citySpinner.setAdapter(cityAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the whole asset into one buffer sized by available(), decodes it as UTF-8 and returns
     * the array under "data". Any IO or JSON error is logged and yields null, which every caller
     * treats as no data.
     */
    private JSONArray loadJsonDataFromAssets(String fileName) {
        try (InputStream is = getAssets().open(fileName)) {
            int size = is.available();
            byte[] buffer = new byte[size];
            // A short read is only logged; parsing then runs on whatever was read and may throw
            // the JSONException handled below.
            if (is.read(buffer) != size) {
                Log.w(TAG, "Could not read the entire file: " + fileName);
            }
            String json = new String(buffer, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getJSONArray("data");
        } catch (IOException | JSONException ex) {
            Log.e(TAG, "Error loading JSON from assets: " + fileName, ex);
            return null;
        }
    }

    /**
     * Rebuilds favorites from recentIds: first the header row, then one row per distinct recent id
     * found in location_json, in recentIds order. Example: recentIds [12, 7, 12, -1, ...] gives
     * the header, the row for 12, then the row for 7. The second 12 and the -1 slots are skipped,
     * and an id with no matching record adds nothing.
     */
    private void populateFavoritesSpinner() {
        if (location_json == null) return;

        favoriteItemsList.clear();
        favoriteIiList.clear();
        favoriteItemsList.add("-- " + getString(R.string.favorites_low_cap) + " --");
        favoriteIiList.add(-1);

        Set<Integer> uniqueIds = new HashSet<>();
        try {
            for (int id : recentIds) {
                if (id == -1 || uniqueIds.contains(id)) continue;
                // Linear scan over all records for each recent id, stopping at the first record
                // with that ii.
                for (int i = 0; i < location_json.length(); i++) {
                    JSONObject loc = location_json.getJSONObject(i);
                    if (loc.getInt("ii") == id) {
                        // Missing fields show as "?" instead of failing, so each row reads as cc -
                        // sn - in.
                        String cc = loc.optString("cc", "?");
                        String sn = loc.optString("sn", "?");
                        String in = loc.optString("in", "?");
                        favoriteItemsList.add(cc + " - " + sn + " - " + in);
                        favoriteIiList.add(id);
                        uniqueIds.add(id);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error stops the loop but keeps the rows added so far, and the adapter is
            // still notified below.
            Log.e(TAG, "Error populating favorites spinner", e);
        }
        favoritesAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the country spinner with the sorted countries and selects the country of the record
     * whose ii equals the argument; the state and city levels then follow through the spinner
     * listeners. If no record has that ii, populateLocation keeps its earlier value, which is null
     * on the first call, and the first country is selected.
     */
    private void populate(int ii) {
        Log.d(TAG, "populate(): populating ii:" + ii);
        if (location_json == null) return;
        // Set here and cleared at the end of the country, state and city cascade, or where it
        // stops early. While it is set, the country and state listeners pass populateLocation
        // down so the stored place is reselected, and the favorites listener ignores its events.
        isPopulating = true;

        try {
            for (int i = 0; i < location_json.length(); i++) {
                JSONObject loc = location_json.getJSONObject(i);
                if (loc.getInt("ii") == ii) {
                    populateLocation = loc;
                    break;
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error finding location for ii: " + ii, e);
            isPopulating = false;
            return;
        }

        try {
                // The country list is rebuilt from resources on each call and replaces the
                // adapter's contents.
                loadAndSortCountryData();
                countryAdapter.clear();
                countryAdapter.addAll(sortedCountries);
                countryAdapter.notifyDataSetChanged();

            if (populateLocation != null) {
                Log.d(TAG, "populate(): Selected Country ID, Name: " + populateLocation.getInt("ci") + " " + populateLocation.getString("cn"));
                // Selection goes through selectCountryById because spinner positions follow the
                // sorted names, not the ids.
                selectCountryById(populateLocation.getInt("ci"));
            } else if (!sortedCountries.isEmpty()) {
                Log.d(TAG, "populate(): Selected Country position:0");
                // With no matching record the first country is taken; populateLocation is null in
                // this branch, so the listeners fall back to their default choices.
                binding.countrySpinner.setSelection(0, false);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error populating countries", e);
        }
    }

    /**
     * Fills the state spinner with the distinct sn values of records whose ci equals countryId,
     * sorted, and chooses one. When selectLoc belongs to this country its sn is selected, and the
     * state listener later fills the cities. Otherwise the first state is selected and its cities
     * are filled right away with no city preference. A country without records clears the cities
     * and sponsor and ends the populate cascade.
     */
    private void updateStateSpinnerInternal(int countryId, JSONObject selectLoc) {
        if (location_json == null) return;

        // The set removes duplicates, since many records share a state; its iteration order is
        // arbitrary, which is the order kept wherever the sort below is skipped.
        Set<String> stateSet = new HashSet<>();
        try {
            for (int i = 0; i < location_json.length(); i++) {
                JSONObject loc = location_json.getJSONObject(i);
                if (loc.getInt("ci") == countryId) {
                    stateSet.add(loc.getString("sn"));
                }
            }
            List<String> stateList = new ArrayList<>(stateSet);

            // List.sort exists only from API 24, so on older releases the states keep the set's
            // order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stateList.sort(turkishCollator);
            }


            stateAdapter.clear();
            stateAdapter.addAll(stateList);
            stateAdapter.notifyDataSetChanged();

            // Example: selectLoc with ci 90 and sn "S" while countryId is 90 gives "S" and its
            // index in the sorted list. With countryId 1 the hint is ignored and position becomes
            // -1.
            String selectedState = (selectLoc != null && selectLoc.getInt("ci") == countryId) ? selectLoc.getString("sn") : null;
            int position = (selectedState != null) ? stateList.indexOf(selectedState) : -1;

            if (position >= 0) {
                // Non-animated selection; the state spinner's listener then refills the cities and
                // clears isPopulating there.
                binding.stateSpinner.setSelection(position, false);
            } else {
                if (!stateList.isEmpty()) {
                    binding.stateSpinner.setSelection(0, false);
                    // Cities are filled directly with no preferred city, so
                    // updateCitySpinnerInternal's own fallback picks the city.
                    updateCitySpinnerInternal(stateList.get(0), null);
                } else {
                    cityAdapter.clear();
                    cityAdapter.notifyDataSetChanged();
                    updateSponsorInfo(null);
                    // The cascade ends here because no state or city listener will run to clear
                    // the flag.
                    isPopulating = false;
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error updating state spinner for country id: " + countryId, e);
            // Clearing the flag on error keeps the favorites listener from staying blocked.
            isPopulating = false;
        }
    }

    /**
     * Fills the city spinner with the in values of records in stateName and the selected country,
     * sorted, then selects one city and clears isPopulating. The preferred city is selectLoc's in
     * when selectLoc lies in this state; otherwise a city named like the state, otherwise the
     * first city. Past the null checks, the sponsor text is refreshed for stateName.
     */
    private void updateCitySpinnerInternal(String stateName, JSONObject selectLoc) {
        // A null state name leaves the cities, the sponsor text and isPopulating unchanged.
        if (location_json == null || stateName == null) return;

        // Not deduplicated, so two records with the same city name in one state both appear.
        List<String> cityList = new ArrayList<>();
        // Precondition: the country spinner has a selected CountryItem, because the cast and getId
        // are applied to it directly.
        int countryId = ((CountryItem) binding.countrySpinner.getSelectedItem()).getId();
        try {
            for (int i = 0; i < location_json.length(); i++) {
                JSONObject loc = location_json.getJSONObject(i);
                // Cities are gathered by state name within the selected country.
                if (loc.getString("sn").equals(stateName) && loc.getInt("ci") == countryId) {
                    cityList.add(loc.getString("in"));
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cityList.sort(turkishCollator);
            }

            cityAdapter.clear();
            cityAdapter.addAll(cityList);
            cityAdapter.notifyDataSetChanged();

            // Example: with no selectLoc, state "X" and sorted cities ["A", "X", "Z"],
            // selectedCity is "X" and position 1 is selected. If no city were named "X", indexOf
            // would give -1 and position 0 would be used.
            String selectedCity = (selectLoc != null && selectLoc.getString("sn").equals(stateName)) ? selectLoc.getString("in") : stateName;
            int position = cityList.indexOf(selectedCity);
            if (position >= 0) {
                binding.citySpinner.setSelection(position, false);
            } else if (!cityList.isEmpty()) {
                binding.citySpinner.setSelection(0, false);
            }

            // Normal end of the populate cascade.
            isPopulating = false;

        } catch (JSONException e) {
            Log.e(TAG, "Error updating city spinner for state: " + stateName, e);
            isPopulating = false;
        }
        // Runs after the try block, so the sponsor text follows the state even when building the
        // city list failed.
        updateSponsorInfo(stateName);
    }

    /**
     * Looks up stateName in the first column of MainActivity.sponsor_list, with the first match
     * winning. It shows column 1 when MainActivity.orj_yil equals the current calendar year and
     * column 2 otherwise; a null name or no match shows "-". processAndSaveLocation reads this
     * text back from the field.
     */
    private void updateSponsorInfo(String stateName) {
        boolean isSponsorForThisYear = (MainActivity.orj_yil == Calendar.getInstance().get(Calendar.YEAR));
        String sponsorText = "-";
        if (stateName != null) {
            for (String[] sl : MainActivity.sponsor_list) {
                if (sl[0].equals(stateName)) {
                    sponsorText = isSponsorForThisYear ? sl[1] : sl[2];
                    break;
                }
            }
        }
        binding.sponsorTextField.setText(sponsorText);
    }

    private void setupListeners() {
        // Ignores the header row, events that arrive while populating or during a country or state
        // refill, and positions outside favoriteIiList. Otherwise it finds the record for the
        // chosen ii and saves it at once, which closes the screen on success.
        binding.favoritesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!isUserInteraction || isPopulating) return;
                if (position > 0 && position < favoriteIiList.size()) {
                    int selectedIi = favoriteIiList.get(position);
                    if (selectedIi != -1) {
                        try {
                            JSONObject selectedLoc = null;
                            for (int i = 0; i < location_json.length(); i++) {
                                JSONObject currentLoc = location_json.getJSONObject(i);
                                if (currentLoc.getInt("ii") == selectedIi) {
                                    selectedLoc = currentLoc;
                                    break;
                                }
                            }
                            // If the ii is no longer in the data, selectedLoc stays null and
                            // processAndSaveLocation shows a not-found message.
                            processAndSaveLocation(selectedLoc);
                        } catch (JSONException e) { Log.e(TAG, "Error on favorite selection", e); }
                    }
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Runs for user picks and for programmatic selections alike. While populating it passes
        // populateLocation so the stored place's state is reselected; for a user pick it passes
        // null and the first state is used.
        binding.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CountryItem selectedItem = (CountryItem) parent.getItemAtPosition(position);
                if (selectedItem != null) {
                    // Cleared around the refill so the favorites listener ignores any selection
                    // callback that reaches it during this call.
                    isUserInteraction = false;
                    updateStateSpinnerInternal(selectedItem.getId(), isPopulating ? populateLocation : null);
                    isUserInteraction = true;
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Same pattern one level down: while populating, the stored city is preferred; otherwise
        // the city named like the state or the first city is chosen.
        binding.stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedState = (String) parent.getItemAtPosition(position);
                isUserInteraction = false;
                updateCitySpinnerInternal(selectedState, isPopulating ? populateLocation : null);
                isUserInteraction = true;
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });

        binding.saveButton.setOnClickListener(v -> saveSelection());

        // Registered from onCreate through setupListeners, before the activity starts, as
        // registerForActivityResult requires. The callback goes on to the location fetch if either
        // fine or coarse access was granted.
        locationPermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // Map.getOrDefault needs API 24; below that both values are null and the
                    // result counts as denied.
                    Boolean fineLocationGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? result.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) : null;
                    Boolean coarseLocationGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? result.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false) : null;
                    if (Boolean.TRUE.equals(fineLocationGranted) || Boolean.TRUE.equals(coarseLocationGranted)) {
                        Log.d(TAG, "Konum izni verildi."); getCurrentDeviceLocation();
                    } else {
                        Log.w(TAG, "Konum izni verilmedi."); Toast.makeText(this, getString(R.string.location_permission_denied), Toast.LENGTH_SHORT).show();
                    }
                });

        // Starts the chain of permission check, location services check and one-shot fix that ends
        // in findNearestLocation.
        binding.findNearestLocationButton.setOnClickListener(v -> {
            Log.d(TAG, "Otomatik konumlama butonuna tıklandı."); checkLocationPermissionAndGetLocation();
        });

        binding.sponsorTextField.setOnClickListener(v -> {
            String url = binding.sponsorTextField.getText().toString();
            if (url != null && url.endsWith(".com")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www." + url));
                    startActivity(intent);
                } catch (Exception e) {
                    // An exception from startActivity, such as when no app can view the link, is
                    // logged and shown instead of propagating.
                    Log.e(TAG, "URL açılırken hata oluştu: " + url, e);
                    Toast.makeText(this, "Bu bağlantıyı açacak bir uygulama bulunamadı.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Maps the three spinner values back to a record and saves it.
     */
    private void saveSelection() {
        if (location_json == null) { Toast.makeText(this, getString(R.string.location_data_not_found), Toast.LENGTH_SHORT).show(); return; }
        // Only the city is checked; the state and country spinners are expected to hold items
        // whenever a city is selected, since the refills fill them top down.
        if (binding.citySpinner.getSelectedItem() == null) { Toast.makeText(this, getString(R.string.please_select_city), Toast.LENGTH_SHORT).show(); return; }

        String cityName = binding.citySpinner.getSelectedItem().toString();
        String stateName = binding.stateSpinner.getSelectedItem().toString();
        int countryId = ((CountryItem) binding.countrySpinner.getSelectedItem()).getId();

        try {
            JSONObject selectedLoc = null;
            for (int i = 0; i < location_json.length(); i++) {
                JSONObject currentLoc = location_json.getJSONObject(i);
                // The first record whose country, state and city all match the spinners is saved.
                if (currentLoc.getString("in").equals(cityName) && currentLoc.getString("sn").equals(stateName) && currentLoc.getInt("ci") == countryId) {
                    selectedLoc = currentLoc;
                    break;
                }
            }
            // A null result, when no record matches all three values, is reported by
            // processAndSaveLocation.
            processAndSaveLocation(selectedLoc);
        } catch (JSONException e) { Log.e(TAG, "Error during save selection", e); Toast.makeText(this, getString(R.string.save_error), Toast.LENGTH_SHORT).show(); }
    }

    /**
     * Makes a record the current place. It copies fields into ForegroundService and MainActivity
     * statics, stores coordinates, loads the times data for the record's country, and moves its ii
     * to the front of the recent list and persists that list. It then starts the service, asks
     * each placed widget to refresh and finishes. A JSONException at any step shows a save error
     * and keeps the screen open, leaving fields set before the failure in place.
     */
    private void processAndSaveLocation(JSONObject selectedLocation) {
        // Set before the null check, so it is raised even when no record was found.
        Gview.needsRecalculation = true;
        if (selectedLocation == null) {
            Toast.makeText(this, getString(R.string.selected_city_not_found), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            ForegroundService.ii = selectedLocation.getInt("ii");
            ForegroundService.si = selectedLocation.getInt("si");
            ForegroundService.ci = selectedLocation.getInt("ci");
            ForegroundService.in = selectedLocation.getString("in");
            ForegroundService.sn = selectedLocation.getString("sn");
            ForegroundService.cn = selectedLocation.getString("cn");
            ForegroundService.cc = selectedLocation.getString("cc");
            MainActivity.ka = selectedLocation.getInt("an");

            SharedPreferences.Editor editor = getSharedPreferences("MyPrefs3a", MODE_PRIVATE).edit();
            // SharedPreferences has no double type, so the coordinates are stored as raw IEEE 754
            // bits; readers must apply Double.longBitsToDouble to "la" and "lo".
            editor.putLong("la", Double.doubleToLongBits(selectedLocation.getDouble("la")));
            editor.putLong("lo", Double.doubleToLongBits(selectedLocation.getDouble("lo")));
            editor.apply();

            Log.d(TAG, "Processing selection: ii=" + ForegroundService.ii + ", city=" + ForegroundService.in);

            // Example: with ci 90 the file is "90.json" when MainActivity.orj_yil equals the
            // current calendar year, otherwise "next_year/90.json". Both go through
            // loadJsonDataFromAssets and so need a "data" array.
            String timesdata_filename = (MainActivity.orj_yil == Calendar.getInstance().get(Calendar.YEAR)) ?
                    ForegroundService.ci + ".json" :
                    "next_year/" + ForegroundService.ci + ".json";
            timesdata_json = loadJsonDataFromAssets(timesdata_filename);
            ForegroundService.vakit_data_year = Calendar.getInstance().get(Calendar.YEAR);

            // The entry whose ii matches the saved place is decoded from its vv string. An empty
            // vakit_data marks both a missing entry and a missing file.
            if (timesdata_json != null) {
                boolean foundTimes = false;
                for (int i = 0; i < timesdata_json.length(); i++) {
                    JSONObject timeLoc = timesdata_json.getJSONObject(i);
                    if (timeLoc.getInt("ii") == ForegroundService.ii) {
                        ForegroundService.vakit_data = VakitDataDecoder.vakit_data_decoder(timeLoc.getString("vv"));
                        foundTimes = true;
                        break;
                    }
                }
                if (!foundTimes) {
                    ForegroundService.vakit_data = "";
                    Log.w(TAG, "Time data not found for ii: " + ForegroundService.ii);
                }
            } else {
                ForegroundService.vakit_data = "";
                Log.e(TAG, "Could not load times data json for ci: " + ForegroundService.ci);
            }

            // Must run before the sk keys are written below, so the stored list already has this
            // ii first.
            updateSkList(ForegroundService.ii);

            MainActivity.setLocationData(ForegroundService.sn);

            ForegroundService.ux1 = -1;
            ForegroundService.ux2 = -1;
            ForegroundService.ux3 = true;
            ForegroundService.oneshot = true;
            Gview.showsponsor = 10;
            // The text set here is read back on the next line, so ForegroundService.sponsor holds
            // "-" when the state has no sponsor entry.
            updateSponsorInfo(ForegroundService.sn);
            ForegroundService.sponsor = binding.sponsorTextField.getText().toString();

            // All ten slots are written, including -1 for empty ones, so the stored order matches
            // recentIds exactly.
            SharedPreferences.Editor prefEditor = getSharedPreferences("MyPrefs3a", MODE_PRIVATE).edit();
            prefEditor.putInt("sk0", recentIds[0]); prefEditor.putInt("sk1", recentIds[1]);
            prefEditor.putInt("sk2", recentIds[2]); prefEditor.putInt("sk3", recentIds[3]);
            prefEditor.putInt("sk4", recentIds[4]); prefEditor.putInt("sk5", recentIds[5]);
            prefEditor.putInt("sk6", recentIds[6]); prefEditor.putInt("sk7", recentIds[7]);
            prefEditor.putInt("sk8", recentIds[8]); prefEditor.putInt("sk9", recentIds[9]);
            prefEditor.apply();

            // Started only after the static fields and preferences above are set.
            Intent serviceIntent = new Intent(getApplicationContext(), ForegroundService.class);
            serviceIntent.setAction("ACTION_RUN_IMMEDIATE");
            startService(serviceIntent);

            // Each widget provider class gets its own ACTION_APPWIDGET_UPDATE broadcast carrying
            // only its instance ids, and only when at least one instance is placed. The same block
            // repeats for each of the six classes.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            int[] ids2_1 = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget.class));
            if (ids2_1 != null && ids2_1.length > 0) {
                Intent updateIntent = new Intent(this, Widget.class);
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids2_1);
                sendBroadcast(updateIntent);
            }

            int[] ids2_1_1 = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget21.class));
            if (ids2_1_1 != null && ids2_1_1.length > 0) {
                Intent updateIntent = new Intent(this, Widget21.class);
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids2_1_1);
                sendBroadcast(updateIntent);
            }
            int[] ids1_1 = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget11.class));
            if (ids1_1 != null && ids1_1.length > 0) {
                Intent updateIntent = new Intent(this, Widget11.class);
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids1_1);
                sendBroadcast(updateIntent);
            }
            int[] ids1_1_1 = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget11gv.class));
            if (ids1_1_1 != null && ids1_1_1.length > 0) {
                Intent updateIntent = new Intent(this, Widget11gv.class);
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids1_1_1);
                sendBroadcast(updateIntent);
            }
            int[] ids1_1_2 = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget11gv2.class));
            if (ids1_1_2 != null && ids1_1_2.length > 0) {
                Intent updateIntent = new Intent(this, Widget11gv2.class);
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids1_1_2);
                sendBroadcast(updateIntent);
            }
            int[] ids1_1_3 = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget11ks.class));
            if (ids1_1_3 != null && ids1_1_3.length > 0) {
                Intent updateIntent = new Intent(this, Widget11ks.class);
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids1_1_3);
                sendBroadcast(updateIntent);
            }

            // Reached only on success; the error paths above show a message and leave the screen
            // open.
            finish();

        } catch (JSONException e) {
            Log.e(TAG, "Error during processing/saving location", e);
            Toast.makeText(this, getString(R.string.save_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves newIi to slot 0 and shifts earlier entries right. If it was already present, only the
     * slots before its old index shift, so nothing drops out. Otherwise every slot shifts and the
     * last id is lost.
     */
    private void updateSkList(int newIi) {
        int existingIndex = -1;
        for (int i = 0; i < recentIds.length; i++) {
            if (recentIds[i] == newIi) {
                existingIndex = i;
                break;
            }
        }

        if (existingIndex != -1) {
            // Example: [5, 3, 8, -1, ...] with 8 found at index 2 becomes [5, 5, 3, -1, ...], then
            // [8, 5, 3, -1, ...] once slot 0 is set.
            for (int i = existingIndex; i > 0; i--) {
                recentIds[i] = recentIds[i - 1];
            }
        } else {
            // Example: [5, 3, 8, ..., 4] with new id 9 becomes [9, 5, 3, 8, ...], and the final 4
            // is dropped.
            for (int i = recentIds.length - 1; i > 0; i--) {
                recentIds[i] = recentIds[i - 1];
            }
        }
        recentIds[0] = newIi;
        Log.d(TAG, "Updated sk list. New first element: " + recentIds[0]);
    }

    /**
     * Kaynaklardaki ülke adlarını ve ID'lerini yükler, ID-İsim çiftleri halinde isme göre sıralar.
     */
    private void loadAndSortCountryData() {
        try {
            // Names and ids come from two parallel resource arrays and are paired by index.
            String[] countryNames = getResources().getStringArray(R.array.country_names);
            int[] countryIds = getResources().getIntArray(R.array.country_ids);

            // With a length mismatch the list is left empty, so populate selects no country.
            if (countryNames.length != countryIds.length) {
                Log.e(TAG, "Country names and IDs array length mismatch!");
                sortedCountries = new ArrayList<>();
                return;
            }

            sortedCountries = new ArrayList<>();
            for (int i = 0; i < countryNames.length; i++) {
                sortedCountries.add(new CountryItem(countryIds[i], countryNames[i]));
            }

            // Sorts through CountryItem.compareTo, so the order depends on names only.
            Collections.sort(sortedCountries);

        } catch (Exception e) {
            Log.e(TAG, "Error loading or sorting country data", e);
            sortedCountries = new ArrayList<>(); // Hata durumunda boş liste oluştur
        }
    }

    /**
     * Belirtilen ID'ye sahip ülkeyi Spinner'da seçer.
     * @param countryId seçilecek ülkenin ID'si.
     */
    private void selectCountryById(int countryId) {
        // Positions in sortedCountries match the country spinner because populate filled the
        // adapter from this list.
        if (sortedCountries == null || sortedCountries.isEmpty()) return;

        // The first item with a matching id wins; ids are compared, not names.
        for (int i = 0; i < sortedCountries.size(); i++) {
            if (sortedCountries.get(i).getId() == countryId) {
                binding.countrySpinner.setSelection(i);
                return; // Bulunduğunda döngüden çık
            }
        }
        // Eğer ülke bulunamazsa (bu normalde olmamalı), varsayılan olarak ilk elemanı seç.
        Log.w(TAG, "Country with ID " + countryId + " not found. Selecting first item.");
        if (binding.countrySpinner.getCount() > 0) {
            binding.countrySpinner.setSelection(0);
        }
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked. Without it, both fine and coarse access are requested
     * and the launcher callback continues from there. With it, location services must also be on;
     * otherwise the system location settings screen opens and nothing is fetched this time.
     */
    private void checkLocationPermissionAndGetLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (isLocationEnabled()) {
                getCurrentDeviceLocation();
            } else {
                Toast.makeText(this, getString(R.string.enable_location_services), Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        } else {
            locationPermissionRequest.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on counts as enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Requests one high-accuracy fix. Both callbacks run on executor and then move to the UI
     * thread, since Toasts, views and processAndSaveLocation need it there. A null location or a
     * failure is reported and nothing is saved.
     */
    private void getCurrentDeviceLocation() {
        Log.d(TAG, "getCurrentDeviceLocation çağrıldı.");
        CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
        fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.getToken())
                .addOnSuccessListener(executor, location -> runOnUiThread(() -> {
                    if (location != null) {
                        findNearestLocation(location);
                    } else {
                        Log.w(TAG, "getCurrentLocation: Konum bilgisi null döndü.");
                        Toast.makeText(this, getString(R.string.location_not_retrieved), Toast.LENGTH_LONG).show();
                    }
                }))
                .addOnFailureListener(executor, e -> runOnUiThread(() -> {
                    Log.e(TAG, "Konum alınırken hata oluştu.", e);
                    Toast.makeText(this, getString(R.string.error_during_location_fetch) + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
                }));
    }

    /**
     * Scans every record that has both la and lo, measures its distance in meters from the device
     * with Location.distanceTo, and keeps the smallest. The strict comparison keeps the earliest
     * record on ties. The nearest record is announced with its distance and saved at once; if no
     * record has coordinates, a not-found message is shown.
     */
    private void findNearestLocation(Location deviceLocation) {
        Log.d(TAG, "findNearestLocation çağrıldı. Cihaz Konumu: Lat=" + deviceLocation.getLatitude() + ", Lon=" + deviceLocation.getLongitude());
        if (location_json == null) return;

        double minDistance = Double.MAX_VALUE;
        JSONObject nearestLoc = null;
        try {
            // Koordinatı olan tüm kayıtlar arasında cihaza en yakın olanı bul
            for (int i = 0; i < location_json.length(); i++) {
                JSONObject loc = location_json.getJSONObject(i);
                if (loc.isNull("la") || loc.isNull("lo")) continue;
                double latitude = loc.getDouble("la");
                double longitude = loc.getDouble("lo");
                // A Location with an empty provider name serves only as a coordinate holder for
                // distanceTo.
                Location candidate = new Location("");
                candidate.setLatitude(latitude);
                candidate.setLongitude(longitude);
                double distance = deviceLocation.distanceTo(candidate);
                if (distance < minDistance) {
                    nearestLoc = loc;
                    minDistance = distance;
                }
            }

            if (nearestLoc != null) {
                detected_loc_ii = nearestLoc.getInt("ii");
                // Locale.US fixes the number format, and %.0f rounds meters to a whole number, so
                // 1234.6 prints as 1235.
                String resultText = String.format(Locale.US, "%s - %s - %s, mesafe: %.0f metre", nearestLoc.getString("cc"),
                        nearestLoc.getString("sn"), nearestLoc.getString("in"), minDistance);
                Log.i(TAG, "En yakın konum sonucu: " + resultText + " (ii: " + detected_loc_ii + ")");
                Toast.makeText(this, resultText, Toast.LENGTH_LONG).show();
                processAndSaveLocation(nearestLoc);
            } else {
                Log.w(TAG, "JSON verisi işlendi ancak yakın konum bulunamadı.");
                Toast.makeText(this, getString(R.string.no_nearby_location_found), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSON parse edilirken hata oluştu.", e);
            Toast.makeText(this, getString(R.string.error_processing_location_db), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Spinner'larda gösterilecek ülke verisini ve karşılık gelen ID'yi tutar.
     */
    public static class CountryItem implements Comparable<CountryItem> {
        // Tüm örnekler için ortak Türkçe Collator
        private static final Collator collator = Collator.getInstance(new Locale("tr", "TR"));

        /**
         * id is what equals, hashCode and selectCountryById compare; name is what toString shows
         * and compareTo sorts by.
         */
        final int id;
        final String name;

        public CountryItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        @NonNull
        @Override
        public String toString() {
            return name; // Spinner'da görünecek metin

        }

        /**
         * Ülkeleri isimlerine göre Türkçe alfabetik sıraya koyar.
         */
        @Override
        public int compareTo(CountryItem other) {
            // Uses the collator's default strength, unlike turkishCollator's PRIMARY, so case and
            // accent differences still affect the order.
            return collator.compare(this.name, other.name);
        }

        /**
         * İki öğenin ID'lerine göre aynı olup olmadığını kontrol eder.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CountryItem that = (CountryItem) o;
            // Only id counts, so two items with equal names but different ids are unequal even
            // though compareTo returns 0 for them.
            return id == that.id;
        }

        /**
         * `equals` metodu ile tutarlı bir hashCode döndürür.
         */
        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }
}
