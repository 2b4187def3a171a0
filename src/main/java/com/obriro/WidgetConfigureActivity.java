/*
 * Lets the user pick a widget theme and a font-size adjustment that apply to every widget class at
 * once, stored in the single global preferences file PREFS_NAME_GLOBAL. loadPreferences fills the
 * radio buttons and seek bar from stored values, and the Save button writes them back. Save then
 * broadcasts ACTION_APPWIDGET_UPDATE to each of six provider classes that has placed instances,
 * and returns RESULT_OK with the widget id. getWidgetConfig is the read side: providers such as
 * Widget21 call it in onUpdate, with the same defaults the screen shows.
 */
package com.obriro;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WidgetConfigureActivity extends AppCompatActivity {

    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries EXTRA_APPWIDGET_ID; the same
     * value is echoed back in both the cancelled and the OK results.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    // UI Elements
    private RadioGroup rgTheme;
    private RadioButton rbThemeSystem, rbThemeLight, rbThemeDark;
    private SeekBar sbFontSize;
    private TextView tvFontSizeValue;
    private Button btnSave;

    // Constants for SharedPreferences
    public static final String PREFS_NAME_GLOBAL = "com.obriro.widget_prefs_global";
    /**
     * loadPreferences, savePreferences and getWidgetConfig all use these keys, so renaming one
     * leaves the stored values unread and the defaults in effect.
     */
    private static final String PREF_THEME_KEY = "widget_theme";
    private static final String PREF_FONT_SIZE_ADJUSTMENT_KEY = "widget_font_size_adjustment";

    // Theme choices (Make public for widget access)
    public static final String THEME_SYSTEM = "system";
    /**
     * Widget21 compares only against THEME_SYSTEM and THEME_DARK, so "light" and any unknown value
     * render the light theme there.
     */
    public static final String THEME_LIGHT = "light";
    public static final String THEME_DARK = "dark";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Apply the globally set locale for this activity's UI elements.
        Context context = LocaleHelper.setLocale(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_configure_layout);
        setTitle(R.string.widget_config_title);

        Intent intentFromWidget = getIntent();
        Bundle extras = intentFromWidget.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If launched by AppWidgetManager, it will have a valid ID.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID && !isInitialConfiguration()) {
            // No widget ID and not a configure action, so finish.
            finish();
            // This point is reached when no id arrived and the action is not
            // ACTION_APPWIDGET_CONFIGURE; a configure launch without an id stays open.
            return;
        }

        // Set the result to CANCELED. This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId));

        rgTheme = findViewById(R.id.rgTheme);
        rbThemeSystem = findViewById(R.id.rbThemeSystem);
        rbThemeLight = findViewById(R.id.rbThemeLight);
        rbThemeDark = findViewById(R.id.rbThemeDark);
        sbFontSize = findViewById(R.id.sbFontSize);
        tvFontSizeValue = findViewById(R.id.tvFontSizeValue);
        btnSave = findViewById(R.id.btnSaveWidgetConfig);

        // Must run after the findViewById calls, because it writes straight into the radio
        // buttons, the seek bar and the preview label.
        loadPreferences(); // Load current settings to UI

        sbFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging only updates the preview label; nothing is stored until Save is
                // pressed.
                tvFontSizeValue.setText(getString(R.string.widget_config_font_size_preview_text, progress));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        btnSave.setOnClickListener(v -> {
            // apply() updates the in-memory preferences at once, so the providers reading them
            // during the broadcasts below already see the new theme and size.
            savePreferences();
            // Update ALL widgets to reflect global settings change
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

            // Widget
            ComponentName thisWidget1x1 = new ComponentName(this, Widget.class);
            // Each block repeats the same pattern for one provider class; classes with no placed
            // instances get no broadcast.
            int[] appWidgetIds1x1 = appWidgetManager.getAppWidgetIds(thisWidget1x1);
            if (appWidgetIds1x1 != null && appWidgetIds1x1.length > 0) {
                Intent updateIntent1x1 = new Intent(this, Widget.class);
                updateIntent1x1.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent1x1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds1x1);
                sendBroadcast(updateIntent1x1);
            }

            // Widget21
            ComponentName thisWidget2x1 = new ComponentName(this, Widget21.class);
            int[] appWidgetIds2x1 = appWidgetManager.getAppWidgetIds(thisWidget2x1);
            if (appWidgetIds2x1 != null && appWidgetIds2x1.length > 0) {
                Intent updateIntent2x1 = new Intent(this, Widget21.class);
                updateIntent2x1.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent2x1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds2x1);
                sendBroadcast(updateIntent2x1);
            }

            // Widget11
            ComponentName thisWidget11 = new ComponentName(this, Widget11.class);
            int[] appWidgetIds11 = appWidgetManager.getAppWidgetIds(thisWidget11);
            if (appWidgetIds11 != null && appWidgetIds11.length > 0) {
                Intent updateIntent11 = new Intent(this, Widget11.class);
                updateIntent11.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent11.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds11);
                sendBroadcast(updateIntent11);
            }

            // Widget11gv
            ComponentName thisWidget11gv = new ComponentName(this, Widget11gv.class);
            int[] appWidgetIds11gv = appWidgetManager.getAppWidgetIds(thisWidget11gv);
            if (appWidgetIds11gv != null && appWidgetIds11gv.length > 0) {
                Intent updateIntent11gv = new Intent(this, Widget11gv.class);
                updateIntent11gv.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent11gv.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds11gv);
                sendBroadcast(updateIntent11gv);
            }

            // Widget11gv2
            ComponentName thisWidget11gv2 = new ComponentName(this, Widget11gv2.class);
            int[] appWidgetIds11gv2 = appWidgetManager.getAppWidgetIds(thisWidget11gv2);
            if (appWidgetIds11gv2 != null && appWidgetIds11gv2.length > 0) {
                Intent updateIntent11gv2 = new Intent(this, Widget11gv2.class);
                updateIntent11gv2.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent11gv2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds11gv2);
                sendBroadcast(updateIntent11gv2);
            }

            // Widget11ks
            ComponentName thisWidget11ks = new ComponentName(this, Widget11ks.class);
            int[] appWidgetIds11ks = appWidgetManager.getAppWidgetIds(thisWidget11ks);
            if (appWidgetIds11ks != null && appWidgetIds11ks.length > 0) {
                Intent updateIntent11ks = new Intent(this, Widget11ks.class);
                updateIntent11ks.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent11ks.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds11ks);
                sendBroadcast(updateIntent11ks);
            }

            // Prepare the result intent
            Intent resultValue = new Intent();
            // RESULT_OK, replacing the earlier RESULT_CANCELED, lets the host keep a widget being
            // placed; the id must match the one it launched with.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        });
    }

    /**
     * Given the caller's own invalid-id check, this reduces to testing whether the launch action
     * is ACTION_APPWIDGET_CONFIGURE.
     */
    private boolean isInitialConfiguration() {
        // If action is CONFIGURE and ID is invalid, consider it initial.
        return AppWidgetManager.ACTION_APPWIDGET_CONFIGURE.equals(getIntent().getAction()) && mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID;
    }


    private void loadPreferences() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME_GLOBAL, MODE_PRIVATE);

        String currentTheme = prefs.getString(PREF_THEME_KEY, THEME_SYSTEM);
        // The defaults ("system", 6) match getWidgetConfig, so before any save the screen shows
        // what the widgets already render.
        int currentFontAdjustment = prefs.getInt(PREF_FONT_SIZE_ADJUSTMENT_KEY, 6);

        // Set UI based on loaded preferences
        if (THEME_SYSTEM.equals(currentTheme)) {
            rbThemeSystem.setChecked(true);
        } else if (THEME_LIGHT.equals(currentTheme)) {
            rbThemeLight.setChecked(true);
        } else { // THEME_DARK
            // Any stored theme other than "system" or "light" ticks the dark button, so saving
            // again turns such a value into "dark".
            rbThemeDark.setChecked(true);
        }

        sbFontSize.setProgress(currentFontAdjustment);
        tvFontSizeValue.setText(getString(R.string.widget_config_font_size_preview_text, currentFontAdjustment));
    }

    private void savePreferences() {
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME_GLOBAL, MODE_PRIVATE).edit();

        String selectedTheme;
        // Checked in order system, light, then dark; if no button is checked, the saved value
        // falls through to "dark".
        if (rbThemeSystem.isChecked()) {
            selectedTheme = THEME_SYSTEM;
        } else if (rbThemeLight.isChecked()) {
            selectedTheme = THEME_LIGHT;
        } else {
            selectedTheme = THEME_DARK;
        }

        editor.putString(PREF_THEME_KEY, selectedTheme);
        // The raw seek-bar position is stored, and Widget21 adds it to its 6sp base, e.g. 6 →
        // 12sp.
        editor.putInt(PREF_FONT_SIZE_ADJUSTMENT_KEY, sbFontSize.getProgress());
        editor.apply();
    }

    // Static method for WidgetProvider to retrieve the saved global configuration.
    public static WidgetConfig getWidgetConfig(Context context) {
        // Reads the file fresh on every call, so each widget update reflects the latest save; the
        // defaults are used for keys never written.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME_GLOBAL, MODE_PRIVATE);
        String theme = prefs.getString(PREF_THEME_KEY, THEME_SYSTEM);
        int fontSizeAdjustment = prefs.getInt(PREF_FONT_SIZE_ADJUSTMENT_KEY, 6);
        return new WidgetConfig(theme, fontSizeAdjustment);
    }

    // Static inner class to hold the configuration
    public static class WidgetConfig {
        /**
         * A read-only snapshot. theme holds whatever string was stored, which is not necessarily
         * one of the three constants.
         */
        public final String theme;
        public final int fontSizeAdjustment;

        public WidgetConfig(String theme, int fontSizeAdjustment) {
            this.theme = theme;
            this.fontSizeAdjustment = fontSizeAdjustment;
        }
    }
}
