package com.obriro;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obriro.databinding.UyarimayariBinding;

/**
 * Alert settings of one prayer time (row sw): the alert before the time, the alert at the time,
 * auto-mute and the Friday reminder. MainActivity.Load fills the statics from the preferences.
 */
public class UyarimAyari extends AppCompatActivity {
    static int sw;
    static boolean[] onoff = new boolean[6];
    static int[] ut = new int[6];
    static int[] uts = new int[6];
    static int[] ss = new int[6];
    static String[] dk = new String[6];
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

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UyarimayariBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
