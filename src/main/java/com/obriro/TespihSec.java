/*
 * Lists ten tasbih slots as buttons and keeps each slot's counts in static arrays that the Tespih
 * activity also reads and writes. onCreate loads the slot labels from resources, opens the
 * preferences and then calls Load, so stored values overwrite the array defaults before the
 * buttons are labelled. Tapping a slot copies that slot's values into Tespih's static fields and
 * starts Tespih. onResume calls Load again and relabels the buttons, so values saved while Tespih
 * was open show up on return.
 */
package com.obriro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.obriro.databinding.TespihsecBinding;

public class TespihSec extends AppCompatActivity {
    public static final String PREFS_NAME = "MyPrefs5a";
    /**
     * Four parallel arrays indexed by slot 0–9; their starting values match the fallbacks Load
     * uses when a key is missing.
     */
    static int[] tur = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    static int[] sayi = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    static int[] htur = {3, 3, 3, 3, 3, 3, 3, 3, 3, 3};
    static int[] hsayi = {33, 33, 33, 33, 33, 33, 33, 33, 33, 33};

    private TespihsecBinding binding;
    /**
     * Static so the static Save and Load can run without an instance; both need it assigned by
     * onCreate first.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor editor;
    Context context;
    /**
     * Holds the index of the last slot opened, kept in a static field that stays readable after
     * Tespih starts.
     */
    static int switcher;
    static String[] tt;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Uygulama dilini ayarla
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // Hide the status bar
        Window window = getWindow();
        // Only the status bar is hidden; the navigation bar stays, which is why the bottom inset
        // is still applied below.
        WindowCompat.getInsetsController(window, window.getDecorView()).hide(WindowInsetsCompat.Type.statusBars());

        binding = TespihsecBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Initialize data arrays
        tt = getResources().getStringArray(R.array.tasbih);

        // Setup toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Apply window insets
        int paddingBottom = binding.mainLayout.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            binding.toolbar.setPadding(0, systemBars.top, 0, 0);
            binding.mainLayout.setPadding(binding.mainLayout.getPaddingLeft(),
                    binding.mainLayout.getPaddingTop(),
                    binding.mainLayout.getPaddingRight(),
                    systemBars.bottom + paddingBottom);
            return insets;
        });

        // Handle back button
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Closes the activity; the Up button reaches this too through the dispatcher.
                finish();
            }
        });

        preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Load();
        setupUI();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Load();
        // Rereads preferences each time the activity comes to the front, so counts changed in
        // Tespih and saved there are shown, not the stale in-memory copy.
        updateButtonTexts();
    }

    private void setupUI() {
        updateButtonTexts();
    }

    private void updateButtonTexts() {
        // With defaults a button reads "3-33 / 1-0   " followed by the label, that is htur-hsayi,
        // then tur-sayi, then the text.
        binding.button0.setText(htur[0] + "-" + hsayi[0] + " / " + tur[0] + "-" + sayi[0] + "   " + tt[0]);
        binding.button1.setText(htur[1] + "-" + hsayi[1] + " / " + tur[1] + "-" + sayi[1] + "   " + tt[1]);
        binding.button2.setText(htur[2] + "-" + hsayi[2] + " / " + tur[2] + "-" + sayi[2] + "   " + tt[2]);
        binding.button3.setText(htur[3] + "-" + hsayi[3] + " / " + tur[3] + "-" + sayi[3] + "   " + tt[3]);
        binding.button4.setText(htur[4] + "-" + hsayi[4] + " / " + tur[4] + "-" + sayi[4] + "   " + tt[4]);
        binding.button5.setText(htur[5] + "-" + hsayi[5] + " / " + tur[5] + "-" + sayi[5] + "   " + tt[5]);
        binding.button6.setText(htur[6] + "-" + hsayi[6] + " / " + tur[6] + "-" + sayi[6] + "   " + tt[6]);
        binding.button7.setText(htur[7] + "-" + hsayi[7] + " / " + tur[7] + "-" + sayi[7] + "   " + tt[7]);
        binding.button8.setText(htur[8] + "-" + hsayi[8] + " / " + tur[8] + "-" + sayi[8] + "   " + tt[8]);
        binding.button9.setText(htur[9] + "-" + hsayi[9] + " / " + tur[9] + "-" + sayi[9] + "   " + tt[9]);
    }

    private void setupListeners() {
        binding.button0.setOnClickListener(view -> startTespihActivity(0));
        binding.button1.setOnClickListener(view -> startTespihActivity(1));
        binding.button2.setOnClickListener(view -> startTespihActivity(2));
        binding.button3.setOnClickListener(view -> startTespihActivity(3));
        binding.button4.setOnClickListener(view -> startTespihActivity(4));
        binding.button5.setOnClickListener(view -> startTespihActivity(5));
        binding.button6.setOnClickListener(view -> startTespihActivity(6));
        binding.button7.setOnClickListener(view -> startTespihActivity(7));
        binding.button8.setOnClickListener(view -> startTespihActivity(8));
        binding.button9.setOnClickListener(view -> startTespihActivity(9));
    }

    private void startTespihActivity(int index) {
        // Only copies of the values pass to Tespih; they reach these arrays again only if code
        // writes them back and calls Save or Load.
        Tespih.tt = tt[index];
        Tespih.tur = tur[index];
        Tespih.sayi = sayi[index];
        Tespih.htur = htur[index];
        Tespih.hsayi = hsayi[index];
        switcher = index;
        context.startActivity(new Intent(context, Tespih.class));
    }

    public static void Save() {
        // Writes the five Tespih flags and, for each of the ten slots, keys such as "tur3" or
        // "hsayi3" formed from the name plus the slot index.
        editor = preferences.edit();
        editor.putBoolean("c1", Tespih.c1_turSonuSes);
        editor.putBoolean("c2", Tespih.c2_turSonuTitresim);
        editor.putBoolean("c3", Tespih.c3_herSayiTitresim);
        editor.putBoolean("c4", Tespih.c4_geriSayim);
        editor.putBoolean("c5", Tespih.c5_herSayiSes);

        for (int j = 0; j < 10; j++) {
            editor.putString("tt" + j, tt[j]);
            editor.putInt("tur" + j, tur[j]);
            editor.putInt("sayi" + j, sayi[j]);
            editor.putInt("htur" + j, htur[j]);
            editor.putInt("hsayi" + j, hsayi[j]);
        }
        // commit writes synchronously, so a Load right after it sees the new values.
        editor.commit();
    }

    public static void Load() {
        Tespih.c1_turSonuSes = preferences.getBoolean("c1", false);
        // The second flag defaults to true while the other four default to false.
        Tespih.c2_turSonuTitresim = preferences.getBoolean("c2", true);
        Tespih.c3_herSayiTitresim = preferences.getBoolean("c3", false);
        Tespih.c4_geriSayim = preferences.getBoolean("c4", false);
        Tespih.c5_herSayiSes = preferences.getBoolean("c5", false);

        for (int j = 0; j < 10; j++) {
            // Unlike the int fields, a missing label keeps whatever tt already holds instead of a
            // fixed constant.
            tt[j] = preferences.getString("tt" + j, tt[j]);
            tur[j] = preferences.getInt("tur" + j, 1);
            sayi[j] = preferences.getInt("sayi" + j, 0);
            htur[j] = preferences.getInt("htur" + j, 3);
            hsayi[j] = preferences.getInt("hsayi" + j, 33);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routes the toolbar Up button through the back dispatcher so it takes the same path
            // as the system back gesture.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
