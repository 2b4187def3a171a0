/*
 * Runs a tap counter that counts taps within a round and rounds within a session, with optional
 * sound and vibration per tap and at round end. A settings panel edits the name, the targets and
 * those options. Settings and progress live in static fields, so they outlast a single instance.
 * setupUI copies them into the form, and applySettings reads the form back into them. Each tap
 * goes through the click listener, which advances sayi/tur and calls updateCounters to refresh the
 * texts, sliders and restart button. Leaving through back() writes the state into TespihSec's
 * arrays at index TespihSec.switcher and calls TespihSec.Save().
 */
package com.obriro;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.obriro.databinding.TespihBinding;

import java.util.Objects;

public class Tespih extends AppCompatActivity {
/**
 * applySettings fills these from cbTurSonuSes, cbTurSonuTitresim, cbHerSayiTitresim,
 * switchGeriSayim and cbHerSayiSes respectively; c4 switches the display to remaining taps.
 */
static boolean c1_turSonuSes;
static boolean c2_turSonuTitresim;
static boolean c3_herSayiTitresim;
static boolean c4_geriSayim;
static boolean c5_herSayiSes;
/**
 * Name text read from etTespihAdi, copied to TespihSec.tt in back().
 */
static String tt;
/**
 * Target rounds and taps per round; applySettings falls back to 3 and 33 when either parses as
 * zero or not as a number.
 */
static int htur = 3, hsayi = 33;
/**
 * Current progress: sayi counts taps in the round from 0, and tur is the 1-based round.
 */
static int sayi = 0, tur = 1;
    private TespihBinding binding;
    private Context context;
    private Vibrator vibrator;
    /**
     * Short sound per tap and longer sound at round end. Both are created once in onCreate and
     * released in back() or onDestroy; null checks mean each is released at most once.
     */
    private MediaPlayer beepPlayer;
    private MediaPlayer bebeepPlayer;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.setLocale(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // Draws behind the system bars. The insets listener then pads only the toolbar, so it
        // clears the status area while the tap area spans the full screen.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        hideSystemBars();

        binding = TespihBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Sadece toolbar'a padding uygula (counterClickableArea hariç)
            binding.toolbar.setPadding(0, insets.top, 0, 0);

            // Returning the insets unconsumed still lets child views receive them.
            return windowInsets;
        });

        // System back, and the toolbar up button through onOptionsItemSelected, both end in
        // back().
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back();
            }
        });

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        if (beepPlayer == null) {
            beepPlayer = MediaPlayer.create(context, R.raw.beep); // Ses dosyanız
        }

        if (bebeepPlayer == null) {
            bebeepPlayer = MediaPlayer.create(context, R.raw.bebeep); // Ses dosyanız
        }

        setupUI();
        setupListeners();
    }

    private void hideSystemBars() {
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(
                getWindow(), getWindow().getDecorView());

        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());

        // Hidden bars reappear briefly on an edge swipe.
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * Fills the form from the static fields, so opening the panel shows the current settings.
     */
    private void setupUI() {
        binding.etTespihAdi.setText(tt);
        binding.etTur.setText(String.valueOf(htur));
        binding.etSayi.setText(String.valueOf(hsayi));
        binding.cbTurSonuSes.setChecked(c1_turSonuSes);
        binding.cbTurSonuTitresim.setChecked(c2_turSonuTitresim);
        binding.cbHerSayiTitresim.setChecked(c3_herSayiTitresim);
        binding.switchGeriSayim.setChecked(c4_geriSayim);
        binding.cbHerSayiSes.setChecked(c5_herSayiSes);
        updateCounters();
    }

    private void setupListeners() {
        binding.counterClickableArea.setOnClickListener(v -> {
            // Taps are ignored while settings are open; toggleSettingsView also hides this area
            // then.
            if (binding.settingsLayout.getVisibility() == View.VISIBLE) return;

            // Single-round mode: 33 taps take sayi from 0 to hsayi, here 33. Further taps keep it
            // there and repeat the end signal.
            if (htur == 1) {
                if (sayi < hsayi) {
                    sayi++;
                    if (c3_herSayiTitresim) vibrator.vibrate(110);
                    if (c5_herSayiSes) beepPlayer.start();
                } else {
                    sayi = hsayi;
                    if (c1_turSonuSes) bebeepPlayer.start();
                    if (c2_turSonuTitresim) vibrator.vibrate(800);
                }

            } else {
                // Multi-round mode: a round ends on the tap made at hsayi - 1. With htur 3 and
                // hsayi 33, taps raise sayi to 32 and the next tap sets tur 2, sayi 0. In round 3
                // that tap instead pins sayi at 33 and gives the 800 ms signal.
                if (sayi < hsayi - 1) {
                    sayi++;
                    if (c3_herSayiTitresim) vibrator.vibrate(110);
                    if (c5_herSayiSes) beepPlayer.start();
                } else {
                    if (tur < htur) {
                        tur++;
                        sayi = 0;
                        // A round change signals if either the round-end or the per-tap option is
                        // on: a 400 ms vibration here, 800 ms for the final round.
                        if (c1_turSonuSes || c5_herSayiSes) bebeepPlayer.start();
                        if (c2_turSonuTitresim || c3_herSayiTitresim) vibrator.vibrate(400);
                    } else {
                        sayi = hsayi;
                        if (c1_turSonuSes || c5_herSayiSes) bebeepPlayer.start();
                        if (c2_turSonuTitresim || c3_herSayiTitresim) vibrator.vibrate(800);
                    }
                }
            }
            updateCounters();
        });

        // Applies the form, restarts from round 1 and closes the panel.
        binding.btnSifirla.setOnClickListener(v -> {
            applySettings();
            tur = 1;
            sayi = 0;
            updateCounters();
            toggleSettingsView(false);
        });

        // Restarts progress without touching the settings.
        binding.btnBasaDon.setOnClickListener(v -> {
            tur = 1;
            sayi = 0;
            updateCounters();
        });
    }

    private void updateCounters() {
        String durumYazisi = tur + " / " + htur;
        binding.tvSets.setText(durumYazisi);
        // The maximum is set before the value on every refresh, so the sliders follow changed
        // targets.
        binding.sliderSets.setValueTo(htur);
        binding.sliderSets.setValue(tur);

        // Countdown shows the remaining taps, e.g. sayi 10 of 33 gives "23 / 33".
        String python = c4_geriSayim ? (hsayi - sayi) + " / " + hsayi : sayi + " / " + hsayi;
        binding.tvTimes.setText(python);
        binding.sliderTimes.setValueTo(hsayi);
        binding.sliderTimes.setValue(sayi);

        // In the last round the restart button appears once sayi reaches hsayi - 1, which in
        // multi-round mode is one tap before the end; it stays while sayi is pinned at hsayi.
        if (tur == htur && sayi >= hsayi - 1) {
            binding.btnBasaDon.setVisibility(View.VISIBLE);
        } else {
            binding.btnBasaDon.setVisibility(View.GONE);
        }
    }

    private void applySettings() {
        c1_turSonuSes = binding.cbTurSonuSes.isChecked();
        c2_turSonuTitresim = binding.cbTurSonuTitresim.isChecked();
        c3_herSayiTitresim = binding.cbHerSayiTitresim.isChecked();
        c4_geriSayim = binding.switchGeriSayim.isChecked();
        c5_herSayiSes = binding.cbHerSayiSes.isChecked();
        // requireNonNull throws if the field returns no text object.
        tt = Objects.requireNonNull(binding.etTespihAdi.getText()).toString();
        try {
            htur = Integer.parseInt(Objects.requireNonNull(binding.etTur.getText()).toString());
            hsayi = Integer.parseInt(Objects.requireNonNull(binding.etSayi.getText()).toString());
            // Zero for either target resets both to 3 / 33 and shows a warning.
            if (htur == 0 || hsayi == 0) {
                htur = 3;
                hsayi = 33;
                Toast.makeText(context, R.string.incorrectvalue, Toast.LENGTH_SHORT).show();
            }
        } catch (NumberFormatException e) {
            htur = 3;
            hsayi = 33;
            Toast.makeText(context, R.string.incorrectvalue, Toast.LENGTH_SHORT).show();
        }

        // Drops progress that no longer fits the new targets, e.g. tur 2 and sayi 20 with hsayi
        // changed to 10 restarts at round 1, tap 0.
        if (tur > htur || sayi >= hsayi) {
            tur = 1;
            sayi = 0;
        }
    }

    /**
     * The settings panel and the tap area are never visible at the same time.
     */
    private void toggleSettingsView(boolean show) {
        binding.settingsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.counterClickableArea.setVisibility(show ? View.GONE : View.VISIBLE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tespih_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        } else if (itemId == R.id.action_settings) {
            // Toggles the settings panel open or closed.
            toggleSettingsView(binding.settingsLayout.getVisibility() != View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With the settings panel open, back applies its values and closes it; otherwise it saves
     * progress and leaves.
     */
    void back() {
        if (binding.settingsLayout.getVisibility() == View.VISIBLE) {
            applySettings();
            updateCounters();
            toggleSettingsView(false);
        } else {
            // A zero round target is saved as 1.
            if (htur == 0) htur = 1;

            // Fills the slot chosen by TespihSec.switcher, then sets TespihSec.preferences to the
            // "MyPrefs5a" file before calling Save().
            TespihSec.tt[TespihSec.switcher] = tt;
            TespihSec.tur[TespihSec.switcher] = tur;
            TespihSec.sayi[TespihSec.switcher] = sayi;
            TespihSec.htur[TespihSec.switcher] = htur;
            TespihSec.hsayi[TespihSec.switcher] = hsayi;

            TespihSec.preferences = getSharedPreferences("MyPrefs5a", MODE_PRIVATE);
            TespihSec.Save();
            // The players are also released in onDestroy; setting them to null makes that later
            // release skip them.
            if (beepPlayer != null) {
                beepPlayer.release();
                beepPlayer = null;
            }
            if (bebeepPlayer != null) {
                bebeepPlayer.release();
                bebeepPlayer = null;
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        if (bebeepPlayer != null) {
            bebeepPlayer.release();
            bebeepPlayer = null;
        }
    }
}
