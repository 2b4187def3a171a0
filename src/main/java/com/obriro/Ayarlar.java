/*
 * A screen that shows and edits app-wide options held in static fields of this class and of
 * MainActivity, ForegroundService and Monitor. setupUI copies those fields into the views, and
 * setupListeners attaches handlers that write some choices back at once: the group checkbox, the
 * radio index and the wallpaper toggle. The remaining checkboxes and both number fields are only
 * validated and applied in back(), which restarts ForegroundService work, asks each placed
 * home-screen widget to update and then closes the screen. An image picker stores a persistent
 * content URI for the wallpaper. A language spinner saves the chosen language and asks the service
 * to reload it.
 */
package com.obriro;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.obriro.databinding.AyarlarBinding;

import java.util.Objects;

public class Ayarlar extends AppCompatActivity {
    /**
     * These static values outlive this screen for as long as the process lives; setupUI reads them
     * and back() writes them.
     */
    static boolean renkliikon;
    /**
     * Starts as true and is mirrored by checkBox2, whose click listener updates it at once rather
     * than in back().
     */
    static boolean group_times = true;
    static int ilce;
    private AyarlarBinding binding;
    /**
     * Registered in onCreate, because activity result launchers must be registered before the
     * activity reaches the started state.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> imagePickerLauncher;
    /**
     * The language code currently in effect, used by the spinner listener to ignore a selection of
     * the same language.
     */
    private String selectedLanguageCode;
    @SuppressWarnings("unused")
    private boolean languageChangedByUser = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale before any view is inflated, so this
        // screen's resources load in that language.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    /**
     * Index of the checked radio button, 0 to 3; any other value leaves every radio unchecked in
     * setupUI.
     */
    static int et = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            Window window = getWindow();
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars());

        binding = AyarlarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Toolbar top padding becomes the status bar inset, and the bottom padding is recomputed
        // from the inset plus 20 px each time. For example, a 48 px navigation bar gives 68, so
        // repeated inset passes do not pile up.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            binding.toolbar.setPadding(0, systemBars.top, 0, 0);
            binding.mainLayout.setPadding(
                    binding.mainLayout.getPaddingLeft(),
                    binding.mainLayout.getPaddingTop(),
                    binding.mainLayout.getPaddingRight(),
                    systemBars.bottom + 20
            );

            return insets;
        });

        // Back presses and the toolbar up arrow both end in back(), which only closes the screen
        // when the number fields parse.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back();
            }
        });

        // The URI is null when the picker is cancelled, and then nothing changes. Taking a
        // persistable read grant keeps the stored URI readable after a restart. If that grant
        // fails, a toast is shown and the wallpaper fields stay as they were.
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                uri -> {
                    if (uri != null) {
                        try {
                            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            String selectedImageUri = uri.toString();
                            String fileName = getFileNameFromUri(uri);
                            binding.button1.setText(fileName);
                            MainActivity.wallpaperS = selectedImageUri;
                            // Checking the toggle programmatically does not fire its click
                            // listener, so the wallpaper flags are set directly on the next lines.
                            binding.toggleButton1.setChecked(true);
                            MainActivity.wallpaper_enabled = true;
                            MainActivity.wallpaper_changed = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Dosya izni alınamadı.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        setupUI();
        setupListeners();
        setupLanguageSpinner();
    }

    private void setupUI() {
        binding.mainLayout.requestFocus();
        binding.checkBox2.setChecked(group_times);
        binding.checkBox3.setChecked(renkliikon);
        binding.checkBox4.setChecked(ForegroundService.expandedNot);
        binding.editText1.setText(String.valueOf(ilce));
        // Selects the whole number so that typing replaces it instead of appending.
        binding.editText1.selectAll();
        binding.editText2.setText(String.valueOf(Monitor.monitor_duration));

        switch (et) {
            case 0: binding.radio0.setChecked(true); break;
            case 1: binding.radio1.setChecked(true); break;
            case 2: binding.radio2.setChecked(true); break;
            case 3: binding.radio3.setChecked(true); break;
        }

        binding.toggleButton1.setChecked(MainActivity.wallpaper_enabled);

        // "-" and "?" count as no image, the same test the toggle listener uses.
        if (MainActivity.wallpaperS != null && !MainActivity.wallpaperS.equals("-") && !MainActivity.wallpaperS.equals("?")) {
            try {
                Uri imageUri = Uri.parse(MainActivity.wallpaperS);
                String fileName = getFileNameFromUri(imageUri);
                binding.button1.setText(fileName);
            } catch (Exception ignored) {
                // If the stored string cannot be parsed or looked up, the button shows "OK"
                // instead of a name.
                binding.button1.setText("OK");
            }
        } else {
            binding.button1.setText("-");
        }
    }

    private void setupLanguageSpinner() {
        selectedLanguageCode = LocaleHelper.getSavedLanguage(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, LocaleHelper.LANGUAGE_NAMES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerLanguage.setAdapter(adapter);

        int currentLanguageIndex = LocaleHelper.getLanguageIndex(selectedLanguageCode);
        // The saved language is preselected before the listener exists, so this initial selection
        // is not handled as a user change.
        binding.spinnerLanguage.setSelection(currentLanguageIndex);

        // Posting delays attaching the listener until after the pending spinner layout, where the
        // initial selection callback would otherwise fire. The equality check below still ignores
        // that callback if it does arrive.
        binding.spinnerLanguage.post(() ->
                binding.spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String newLanguageCode = LocaleHelper.getLanguageCode(position);
                // Only a real change saves the language and notifies the service. This activity is
                // not recreated here, so its own texts keep the locale set in attachBaseContext.
                if (!newLanguageCode.equals(selectedLanguageCode)) {
                    selectedLanguageCode = newLanguageCode;
                    LocaleHelper.saveLanguage(Ayarlar.this, selectedLanguageCode);

                    Intent languageIntent = new Intent(getApplicationContext(), ForegroundService.class);
                    languageIntent.setAction("ACTION_RELOAD_LANGUAGE");
                    startService(languageIntent);

                    LocaleHelper.setLocale(selectedLanguageCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        }));
    }

    private void setupListeners() {
        binding.checkBox2.setOnClickListener(v -> group_times = binding.checkBox2.isChecked());
        binding.radio0.setOnClickListener((v) -> et = 0);
        binding.radio1.setOnClickListener((v) -> et = 1);
        binding.radio2.setOnClickListener((v) -> et = 2);
        binding.radio3.setOnClickListener((v) -> et = 3);

        binding.toggleButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching on without a usable image unchecks the toggle and opens the picker.
                // The toggle is checked again only when the picker returns a URI whose permission
                // grant succeeds, so cancelling leaves it off.
                if (binding.toggleButton1.isChecked()) {
                    if (MainActivity.wallpaperS == null || MainActivity.wallpaperS.equals("-") || MainActivity.wallpaperS.equals("?")) {
                        binding.toggleButton1.setChecked(false);
                        resim_sec();
                    } else {
                        MainActivity.wallpaper_enabled = true;
                        MainActivity.wallpaper_changed = true;
                    }
                } else {
                    MainActivity.wallpaper_enabled = false;
                    MainActivity.wallpaper_changed = true;
                }
            }
        });

        binding.button1.setOnClickListener((v) -> resim_sec());
    }


    /**
     * Limits the picker to images; the result arrives in the callback registered in onCreate.
     */
    void resim_sec(){
                imagePickerLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routes through the dispatcher so that the callback registered in onCreate runs
            // back().
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty or "-" first field gives 0. An empty, "-" or below-50 second field gives 210, with
     * a toast only in the below-50 case: "30" gives 210 and "120" gives 120. Text that is not a
     * number throws NumberFormatException, shows a toast and leaves the screen open. An earlier
     * field may already have been stored by then: a valid first field with "abc" in the second
     * updates ilce but not the duration.
     */
    void back() {
        try {
            if (Objects.requireNonNull(binding.editText1.getText()).toString().trim().isEmpty()) ilce = 0;
            else if (binding.editText1.getText().toString().trim().equals("-")) ilce = 0;
            else ilce = Integer.parseInt(binding.editText1.getText().toString());

            if (Objects.requireNonNull(binding.editText2.getText()).toString().trim().isEmpty()) Monitor.monitor_duration = 210;
            else if (binding.editText2.getText().toString().trim().equals("-")) Monitor.monitor_duration = 210;
            else if (Integer.parseInt(binding.editText2.getText().toString()) < 50) {
                Monitor.monitor_duration = 210;
                Toast.makeText(getApplicationContext(), R.string.monitor_value_failure, Toast.LENGTH_SHORT).show();
            } else Monitor.monitor_duration = Integer.parseInt(binding.editText2.getText().toString());

            renkliikon = binding.checkBox3.isChecked();
            ForegroundService.expandedNot = binding.checkBox4.isChecked();
            // These ForegroundService fields are reset before the service is started with
            // ACTION_RUN_IMMEDIATE, so that run starts from these values.
            ForegroundService.ux1 = -1; ForegroundService.ux2 = -1; ForegroundService.ux3 = true; ForegroundService.oneshot = true;
            Intent serviceIntent = new Intent(getApplicationContext(), ForegroundService.class);
            serviceIntent.setAction("ACTION_RUN_IMMEDIATE");
            startService(serviceIntent);
            // For each of the six widget provider classes, an update broadcast carrying that
            // class's own ids is sent only when at least one such widget is placed.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget.class));
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                Intent updateIntent = new Intent(this, Widget.class);
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                sendBroadcast(updateIntent);
            }
            int[] appWidgetIds1 = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget21.class));
            if (appWidgetIds1 != null && appWidgetIds1.length > 0) {
                Intent updateIntent1 = new Intent(this, Widget21.class);
                updateIntent1.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds1);
                sendBroadcast(updateIntent1);
            }
            int[] appWidgetIds2 = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget11.class));
            if (appWidgetIds2 != null && appWidgetIds2.length > 0) {
                Intent updateIntent2 = new Intent(this, Widget11.class);
                updateIntent2.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds2);
                sendBroadcast(updateIntent2);
            }
            int[] appWidgetIds3 = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget11gv.class));
            if (appWidgetIds3 != null && appWidgetIds3.length > 0) {
                Intent updateIntent3 = new Intent(this, Widget11gv.class);
                updateIntent3.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent3.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds3);
                sendBroadcast(updateIntent3);
            }
            int[] appWidgetIds4 = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget11gv2.class));
            if (appWidgetIds4 != null && appWidgetIds4.length > 0) {
                Intent updateIntent4 = new Intent(this, Widget11gv2.class);
                updateIntent4.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent4.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds4);
                sendBroadcast(updateIntent4);
            }
            int[] appWidgetIds5 = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget11ks.class));
            if (appWidgetIds5 != null && appWidgetIds5.length > 0) {
                Intent updateIntent5 = new Intent(this, Widget11ks.class);
                updateIntent5.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent5.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds5);
                sendBroadcast(updateIntent5);
            }

            // Reached only when every field parsed, so invalid input keeps the user on this
            // screen.
            finish();
        } catch (NumberFormatException e) {
            Toast.makeText(this, getString(R.string.incorrectvalue), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For a content URI, the display name comes from the first row of a resolver query. When the
     * scheme differs or no name is found, the text after the last '/' of the path is used, so
     * "/pics/a.jpg" gives "a.jpg".
     */
    private String getFileNameFromUri(Uri uri) {
        String result = null;
        if (uri.getScheme() != null && uri.getScheme().equals("content")) {
            // Try-with-resources closes the cursor even when reading the column throws; the
            // exception is caught below and the fallback path is then used.
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        // A placeholder is returned instead of null, so callers can always pass the result to
        // setText.
        return result == null ? "Unknown File !" : result;
    }
}
