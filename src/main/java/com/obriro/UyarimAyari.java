/*
 * Static arrays indexed by sw hold every row's settings for the whole app, and this screen edits
 * row sw. onCreate copies that row into the views. back() first parses the five number fields,
 * then writes the views into the statics and the preferences and restarts ForegroundService with
 * ux3 set. A chosen sound file is written straight into dk or dk2, depending on the fileFor set
 * before launch. Each preference key is the field name plus sw + 1, except the Friday and
 * SessizdeAktif keys, which have no row suffix.
 */
package com.obriro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.obriro.databinding.UyarimayariBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Alert settings of one prayer time (row sw): the alert before the time (set 1), the alert at the
 * time (set 2), auto-mute and, on the öğle row, the Friday reminder and mute. MainActivity.Load
 * fills the statics from the preferences; leaving the screen stores them under the same keys and
 * has ForegroundService set the alarms again. A wrong number is refused with a toast.
 */
public class UyarimAyari extends AppCompatActivity {
    /**
     * Row being edited, 0..5. It must be set before this screen starts, since onCreate reads every
     * array at this index.
     */
    static int sw;
    static boolean[] onoff = new boolean[6];
    /**
     * Tone index of set 1, used to index four radio buttons, so only 0..3 can be shown; ut2
     * follows the same rule.
     */
    static int[] ut = new int[6];
    static int[] uts = new int[6];
    static int[] ss = new int[6];
    /**
     * Sound file path of set 1 per row, with "-" meaning none; showFiles displays only the name
     * part.
     */
    static String[] dk = new String[6];
    /**
     * Per row, day flags as characters: position d is '2' when day d is on and '1' when off.
     * onCreate reads seven characters, so each entry must be at least seven long.
     */
    static String[] cbg = new String[7];
    static boolean[] onoff2 = new boolean[6];
    static int[] ut2 = new int[6];
    static int[] ss2 = new int[6];
    static String[] dk2 = new String[6];
    static String[] cbg2 = new String[7];
    static boolean[] automute = new boolean[6];
    static int[] muteduration = new int[6];
    static int[] mutedurationB = new int[6];
    static int muteCumaB, muteCumaE;
    static boolean onoffCuma, CumaR;

    private UyarimayariBinding binding;
    private MaterialRadioButton[] tones, tones2;
    private MaterialCheckBox[] days, days2;
    /** Which alert set the chosen sound file is for: 1 or 2. */
    private int fileFor;

    /**
     * Registered as a field initializer, so it exists before the activity is started, as the
     * result API requires. A cancelled pick or missing result data changes nothing.
     */
    private final ActivityResultLauncher<Intent> fileChooser = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    String path = result.getData().getStringExtra("fileSelected");
                    // fileFor was set by chooseFile just before the launch.
                    if (fileFor == 1) dk[sw] = path;
                    else dk2[sw] = path;
                    showFiles();
                }
            });

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UyarimayariBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(ForegroundService.vakitler[sw]);
        // Routes back presses through back(), so values are checked and saved, and an unparsable
        // number keeps the screen open.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back();
            }
        });

        tones = new MaterialRadioButton[]{binding.radio0, binding.radio1, binding.radio2, binding.radio3};
        tones2 = new MaterialRadioButton[]{binding.radio20, binding.radio21, binding.radio22, binding.radio23};
        days = new MaterialCheckBox[]{binding.checkBox1, binding.checkBox2, binding.checkBox3, binding.checkBox4, binding.checkBox5, binding.checkBox6, binding.checkBox7};
        days2 = new MaterialCheckBox[]{binding.checkBox21, binding.checkBox22, binding.checkBox23, binding.checkBox24, binding.checkBox25, binding.checkBox26, binding.checkBox27};

        binding.toggleButton1.setChecked(onoff[sw]);
        // Checks the button at index ut[sw]; a value outside 0..3 throws here.
        tones[ut[sw]].setChecked(true);
        binding.seekBar1.setValue(ss[sw]);
        binding.editText1.setText(String.valueOf(uts[sw]));
        binding.toggleButton21.setChecked(onoff2[sw]);
        tones2[ut2[sw]].setChecked(true);
        binding.seekBar21.setValue(ss2[sw]);
        String[] names = getResources().getStringArray(R.array.days_short);
        for (int d = 0; d < 7; d++) {
            days[d].setText(names[d]);
            days2[d].setText(names[d]);
            // A box is checked only where the flag character is '2'.
            days[d].setChecked(cbg[sw].charAt(d) == '2');
            days2[d].setChecked(cbg2[sw].charAt(d) == '2');
        }
        // SessizdeAktif is a single app-wide flag, shown and saved from every row's screen.
        binding.toggleButton3.setChecked(ForegroundService.SessizdeAktif);
        binding.toggleButton2.setChecked(automute[sw]);
        binding.editText2.setText(String.valueOf(mutedurationB[sw]));
        binding.editText3.setText(String.valueOf(muteduration[sw]));
        (ForegroundService.ringertype[sw] ? binding.radio5 : binding.radio6).setChecked(true);
        // Friday applies to the öğle row only.
        binding.fridayMuteLayout.setVisibility(sw == 2 ? View.VISIBLE : View.GONE);
        // Friday values load on every row. back() copies them from the views only when sw is 2,
        // but stores the static values under their keys every time.
        binding.checkBox8.setChecked(onoffCuma);
        binding.checkBox9.setChecked(CumaR);
        binding.editText4.setText(String.valueOf(muteCumaB));
        binding.editText5.setText(String.valueOf(muteCumaE));
        showFiles();

        binding.button1.setOnClickListener(v -> chooseFile(1));
        binding.button21.setOnClickListener(v -> chooseFile(2));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            back();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Opens FileChooser for sound files; the path it returns becomes the set's file. */
    void chooseFile(int set) {
        fileFor = set;
        // Only files with these four extensions are offered; the chosen path returns in the
        // fileSelected extra.
        fileChooser.launch(new Intent(this, FileChooser.class)
                .putStringArrayListExtra("filterFileExtension", new ArrayList<>(Arrays.asList(".mp3", ".ogg", ".wav", ".m4a"))));
    }

    void showFiles() {
        // "-" means no file; otherwise only the last part of the path is shown.
        binding.textView1.setText(dk[sw].equals("-") ? "-" : new File(dk[sw]).getName());
        binding.textView23.setText(dk2[sw].equals("-") ? "-" : new File(dk2[sw]).getName());
    }

    private static int checkedIndex(MaterialRadioButton[] buttons) {
        for (int i = 0; i < buttons.length; i++) if (buttons[i].isChecked()) return i;
        // With no button checked, tone 0 is used.
        return 0;
    }

    private static String dayFlags(MaterialCheckBox[] boxes) {
        StringBuilder flags = new StringBuilder();
        // One character per box in order, e.g. only the first two of seven checked gives
        // "2211111".
        for (MaterialCheckBox box : boxes) flags.append(box.isChecked() ? '2' : '1');
        return flags.toString();
    }

    /** Stores the screen's values and closes; a field that is not a number keeps the screen open. */
    void back() {
        int before, muteBefore, muteAfter, fridayBefore, fridayAfter;
        try {
            // All five fields are parsed before any static changes. A bad value in any of them,
            // including the hidden Friday fields, therefore leaves every setting as it was.
            // parseInt rejects empty text and values outside the int range.
            before = Integer.parseInt(Objects.requireNonNull(binding.editText1.getText()).toString().trim());
            muteBefore = Integer.parseInt(Objects.requireNonNull(binding.editText2.getText()).toString().trim());
            muteAfter = Integer.parseInt(Objects.requireNonNull(binding.editText3.getText()).toString().trim());
            fridayBefore = Integer.parseInt(Objects.requireNonNull(binding.editText4.getText()).toString().trim());
            fridayAfter = Integer.parseInt(Objects.requireNonNull(binding.editText5.getText()).toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, getString(R.string.incorrectvalue), Toast.LENGTH_SHORT).show();
            return;
        }
        onoff[sw] = binding.toggleButton1.isChecked();
        ut[sw] = checkedIndex(tones);
        ss[sw] = (int) binding.seekBar1.getValue();
        uts[sw] = before;
        cbg[sw] = dayFlags(days);
        onoff2[sw] = binding.toggleButton21.isChecked();
        ut2[sw] = checkedIndex(tones2);
        ss2[sw] = (int) binding.seekBar21.getValue();
        cbg2[sw] = dayFlags(days2);
        ForegroundService.SessizdeAktif = binding.toggleButton3.isChecked();
        automute[sw] = binding.toggleButton2.isChecked();
        mutedurationB[sw] = muteBefore;
        muteduration[sw] = muteAfter;
        ForegroundService.ringertype[sw] = binding.radio5.isChecked();
        if (sw == 2) {
            onoffCuma = binding.checkBox8.isChecked();
            CumaR = binding.checkBox9.isChecked();
            muteCumaB = fridayBefore;
            muteCumaE = fridayAfter;
        }

        // Keys count rows from 1, e.g. sw 2 stores onoff3, ut3 and so on.
        int n = sw + 1;
        SharedPreferences.Editor e = getSharedPreferences(MainActivity.PREFS_NAME, 0).edit();
        e.putBoolean("onoff" + n, onoff[sw]);
        e.putInt("ut" + n, ut[sw]);
        e.putInt("uts" + n, uts[sw]);
        e.putInt("ss" + n, ss[sw]);
        e.putString("dk" + n, dk[sw]);
        e.putString("cbg" + n, cbg[sw]);
        e.putBoolean("onoff2" + n, onoff2[sw]);
        e.putInt("ut2" + n, ut2[sw]);
        e.putInt("ss2" + n, ss2[sw]);
        e.putString("dk2" + n, dk2[sw]);
        e.putString("cbg2" + n, cbg2[sw]);
        e.putBoolean("automute" + n, automute[sw]);
        e.putInt("mutedurationB" + n, mutedurationB[sw]);
        e.putInt("muteduration" + n, muteduration[sw]);
        e.putBoolean("ringertype" + n, ForegroundService.ringertype[sw]);
        e.putBoolean("SessizdeAktif", ForegroundService.SessizdeAktif);
        e.putBoolean("onoffCuma", onoffCuma);
        e.putBoolean("CumaR", CumaR);
        e.putInt("muteCumaB", muteCumaB);
        e.putInt("muteCumaE", muteCumaE);
        // apply returns before the write reaches disk; the statics already hold the new values.
        e.apply();

        // Set before the start request, so the flag is already in place when the service handles
        // the action.
        ForegroundService.ux3 = true;
        startService(new Intent(getApplicationContext(), ForegroundService.class).setAction("ACTION_RUN_IMMEDIATE"));
        finish();
    }
}
