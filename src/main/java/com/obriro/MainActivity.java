/*
 * Hosts the main screen of a prayer-time app. It copies persisted settings into static fields
 * shared with the service, settings and view classes, rebuilds missing location and timetable data
 * from bundled JSON assets, and starts the foreground service. In onCreate the window is made
 * edge-to-edge, and then either a one-time welcome dialog or the notification-permission and
 * battery-optimization prompts run; each path through the notification check ends in
 * proceedWithAppStart. While the activity is resumed, a one-second Handler loop calls
 * time_calculation, which finds the next of six daily times and formats the countdown into Gview's
 * static fields before the view is invalidated. Prompts are rate-limited by timestamps kept in the
 * same SharedPreferences file as every other setting.
 */
package com.obriro;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives menu-button taps from Gview through onMenuButtonClick. Most of its state is static, so
 * Load and setLocationData can run from any Context without an instance of the activity.
 */
public class MainActivity extends AppCompatActivity implements Gview.OnMenuButtonClickListener {

    private static final String TAG = "MainActivity";

    /**
     * Display string passed to the about dialog. onCreate replaces the word "Build" with its
     * localized resource; because the field is static, a later onCreate in the same process finds
     * nothing left to replace unless the localized word itself contains "Build".
     */
    static String version = "v95 Build 31.07.2026";
    /**
     * Bottom system-bar inset in pixels, rewritten by the insets listener in onCreate on each
     * insets pass.
     */
    static int navBarHeight;
    /**
     * When set, onResume clears it and resets wallpaper_update to -1.
     */
    static boolean wallpaper_changed;
    static int wallpaper_update = -1;
    /**
     * Load overwrites this from key wallpaperS_new with default "-", so "?" only remains before
     * Load has run.
     */
    static String wallpaperS = "?";
    static boolean wallpaper_enabled;
    /**
     * Welcome-dialog level stored under key vnot. onCreate shows the welcome dialog while it is
     * below 92 and then stores 92.
     */
    static int vnot;
    /**
     * Self-rescheduling one-second task built in onCreate. It is posted in onResume and removed in
     * onPause, onStop and onDestroy, so it runs only while the activity is in the foreground.
     */
    Runnable updater;
    /**
     * Value from the location asset's "an" field, persisted under key ka. Load treats zero, a
     * negative value or a missing key (default -1) as a reason to rebuild location and timetable
     * data from assets.
     */
    static int ka;
    /**
     * Custom view found in onCreate; updater skips its work while this is null.
     */
    private Gview gview;
    /**
     * Created in onCreate on the main thread, so updater runs on the main looper alongside the
     * view code it updates.
     */
    Handler timerHandler;
    /**
     * Base year compared with the current year. In that year timetables come from the asset root
     * and sponsor column 1 is used; in any other year the next_year/ folder and column 2 are used.
     * A current year outside orj_yil..orj_yil+1 triggers the update warning. With 2025, a device
     * in 2026 loads next_year/<ci>.json and sees no warning.
     */
    static int orj_yil = 2025;
    /**
     * Rows of {place name, text for orj_yil, text for other years}. setLocationData matches column
     * 0 exactly against ForegroundService.sn, so names must keep the same uppercase Turkish
     * spelling as the location data. A row's index becomes ForegroundService.sil, so reordering
     * rows changes that index.
     */
    static final String[][] sponsor_list = {
            {"ADANA", "Bağışçı 1", "Abdülkadir Geylani Hz."},
            {"ADIYAMAN", "Bağışçı 2", "Bağışçı 3"},
            {"AFYONKARAHİSAR", "Bağışçı 4", "Bağışçı 5"},
            {"AĞRI", "Desteklendi", "Desteklendi"},
            {"AMASYA", "-", "-"},
            {"ANKARA", "Bağışçı 6", "Bağışçı 7"},
            {"ANTALYA", "Bağışçı 8", "Bağışçı 9"},
            {"ARTVİN", "Desteklendi", "-"},
            {"AYDIN", "Bağışçı 10", "Bağışçı 10"},
            {"BALIKESİR", "-", "Bağışçı 11"},
            {"BİLECİK", "sponsor1.example", "sponsor2.example"},
            {"BİNGÖL", "Bağışçı 12", "Gizli"},
            {"BİTLİS", "Desteklendi", "Desteklendi"},
            {"BOLU", "Risale-i Nur", "sponsor3.example"},
            {"BURDUR", "-", "-"},
            {"BURSA", "Bağışçı 13", "Gizli"},
            {"ÇANAKKALE", "Bağışçı 14", "Bağışçı 15"},
            {"ÇANKIRI", "-", "-"},
            {"ÇORUM", "Desteklendi", "-"},
            {"DENİZLİ", "Bağışçı 16", "Bağışçı 17"},
            {"DİYARBAKIR", "Bağışçı 18", "Bağışçı 19"},
            {"EDİRNE", "-", "-"},
            {"ELAZIĞ", "Bağışçı 20", "Bağışçı 20"},
            {"ERZİNCAN", "Bağışçı 21", "Bağışçı 22"},
            {"ERZURUM", "Bağışçı 23", "Bağışçı 24"},
            {"ESKİŞEHİR", "Bağışçı 25", "Bağışçı 26"},
            {"GAZİANTEP", "Bağışçı 3", "Bağışçı 3"},
            {"GİRESUN", "-", "Bağışçı 27"},
            {"GÜMÜŞHANE", "Bağışçı 28", "-"},
            {"HAKKARİ", "Desteklendi", "Desteklendi"},
            {"HATAY", "Bağışçı 29", "Bağışçı 30"},
            {"ISPARTA", "-", "Bağışçı 31"},
            {"MERSİN", "Bağışçı 18", "-"},
            {"İSTANBUL", "sponsor2.example", "Bağışçı 32"},
            {"İZMİR", "Risale-i Nur", "-"},
            {"KARS", "-", "Desteklendi"},
            {"KASTAMONU", "Gizli", "-"},
            {"KAYSERİ", "Bağışçı 33", "Bağışçı 34"},
            {"KIRKLARELİ", "Bağışçı 35", "Desteklendi"},
            {"KIRŞEHİR", "-", "-"},
            {"KOCAELİ", "sponsor2.example", "sponsor2.example"},
            {"KONYA", "Bağışçı 36", "Bağışçı 37"},
            {"KÜTAHYA", "sponsor1.example", "-"},
            {"MALATYA", "Gizli", "Nur Medreseleri"},
            {"MANİSA", "Risale-i Nur", "-"},
            {"KAHRAMANMARAŞ", "Bağışçı 38", "Bağışçı 38"},
            {"MARDİN", "Bağışçı 39", "Bağışçı 40"},
            {"MUĞLA", "-", "-"},
            {"MUŞ", "Desteklendi", "Desteklendi"},
            {"NEVŞEHİR", "Desteklendi", "-"},
            {"NİĞDE", "Bağışçı 41", "Bağışçı 41"},
            {"ORDU", "-", "-"},
            {"RİZE", "-", "-"},
            {"SAKARYA", "Bağışçı 42", "Bağışçı 43"},
            {"SAMSUN", "Bağışçı 44", "Bağışçı 45"},
            {"SİİRT", "Bağışçı 46", "Bağışçı 46"},
            {"SİNOP", "-", "-"},
            {"SİVAS", "Bağışçı 47", "Bağışçı 47"},
            {"TEKİRDAĞ", "Bağışçı 48", "Bağışçı 48"},
            {"TOKAT", "-", "Bağışçı 49"},
            {"TRABZON", "Bağışçı 50", "Bağışçı 51"},
            {"TUNCELİ", "-", "Desteklaendi"},
            {"ŞANLIURFA", "Bağışçı 52", "Bağışçı 53"},
            {"UŞAK", "Bağışçı 54", "Bağışçı 55"},
            {"VAN", "Bağışçı 45", "Bağışçı 45"},
            {"YOZGAT", "Bağışçı 56", "Bağışçı 57"},
            {"ZONGULDAK", "Bağışçı 58", "Bağışçı 59"},
            {"AKSARAY", "Bağışçı 60", "-"},
            {"BAYBURT", "Bağışçı 61", "Desteklendi"},
            {"KARAMAN", "-", "Bağışçı 53"},
            {"KIRIKKALE", "Desteklendi", "Bağışçı 62"},
            {"BATMAN", "-", "-"},
            {"ŞIRNAK", "-", "Desteklendi"},
            {"BARTIN", "Bağışçı 63", "Gizli"},
            {"ARDAHAN", "-", "-"},
            {"IĞDIR", "Bağışçı 64", "Bağışçı 64"},
            {"YALOVA", "-", "-"},
            {"KARABÜK", "Bağışçı 65", "Bağışçı 66"},
            {"KİLİS", "Desteklendi", "-"},
            {"OSMANİYE", "Bağışçı 67", "-"},
            {"DÜZCE", "Bağışçı 68", "Bağışçı 69"},
            {"LEFKOSA", "Desteklendi", "Desteklendi"},
            {"GAZI MAGOSA", "-", "-"},
            {"GUZELYURT", "-", "-"},
            {"GIRNE", "-", "-"},
            {"DIPKARPAZ", "-", "-"}
    };
    /**
     * Single SharedPreferences file for all settings and prompt timestamps; renaming it makes
     * every key read back as its default.
     */
    public static final String PREFS_NAME = "MyPrefs3a";
    /**
     * Searched by loadLocationDataByIi for the entry whose ii matches the stored one.
     */
    private static final String LOCATIONS_FILE = "locations_cv.json"; // Asset dosyalarının yolu

    // SharedPreferences anahtarları
    private static final String PREF_NOTIFICATION_PERMISSION_ASKED_TIME = "notification_permission_asked_time";
    private static final String PREF_BATTERY_OPTIMIZATION_ASKED_TIME = "battery_optimization_asked_time";
    /**
     * The 180L forces long arithmetic. 180 days is 15,552,000,000 ms, far beyond the int maximum
     * of about 2.1 billion, so an int product would overflow.
     */
    private static final long SIX_MONTHS_IN_MILLIS = 180L * 24 * 60 * 60 * 1000; // 6 ay milisaniye cinsinden

    // Modern izin launcher'ı
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        // İzin sonuç callback'i
                        saveNotificationPermissionAskedTime(); // İzin sorulduğu zamanı kaydet

                        if (isGranted) {
                            // İzin verildi
                            showToast(getString(R.string.notification_permission_granted));
                        } else {
                            // İzin reddedildi
                            showToast(getString(R.string.notification_permission_denied));
                        }

                        // Sonuç ne olursa olsun uygulamayı başlat
                        proceedWithAppStart();
                    });

    /**
     * Minutes since local midnight from the last time_calculation run; 13:05 gives 785.
     */
    int minutesOfDay;
    Context ctx;
    Window window;
    /**
     * Reused Calendar that time_calculation resets to the current time on every tick, instead of
     * allocating a new one each second.
     */
    Calendar cal;
    /**
     * Per-instance guard for the update warning; a recreated activity starts with true again.
     */
    boolean showOneTime = true;

    /**
     * Previous Gview.glnv seen by time_calculation. Computed values run from 0 to 6, so the
     * starting -1 makes the first computed value set needsRecalculation.
     */
    int lastNextPrayerIndex = -1;

        /**
         * Shows the about layout, with version and a year pair such as "2025 & 2026" formatted
         * into about_tv. The HTML is parsed in legacy mode, and LinkMovementMethod makes its links
         * tappable. The dialog cannot be cancelled, so OK is the only exit, and OK starts the
         * notification-permission check. The battery-optimization request is not made on this
         * path.
         */
        private void showWelcomeDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.about, null);
        TextView message2 = dialogView.findViewById(R.id.text);
        String tr;
        tr = getString(R.string.about_tv, version, orj_yil + " & " + (orj_yil + 1));

        // HTML formatında bağlantıları etkinleştir
        message2.setText(HtmlCompat.fromHtml(tr, HtmlCompat.FROM_HTML_MODE_LEGACY));
        message2.setMovementMethod(LinkMovementMethod.getInstance());

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setView(dialogView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // About ekranından çıkınca bildirim iznini kontrol et
                    checkAndRequestNotificationPermission();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Wraps the base context with LocaleHelper's locale before any resources are resolved, so
     * getString in this activity reads strings for that locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, ahead of any view inflation.
        LocaleHelper.loadSavedLocale(this);
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate çağrıldı");
        version = version.replace("Build",getString(R.string.build));
        ctx = this;

        // Load runs before the task-root check, so the static settings are filled even when this
        // instance finishes at once. It may also write preferences and start the service if data
        // must be rebuilt.
        Load(this);

        // A launcher tap that lands on top of an existing task would create a second instance;
        // finishing it here leaves the existing instance in front instead of stacking a duplicate.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        cal = Calendar.getInstance();
        window = getWindow();
        setNavigationBarIconsColor(window,true);
        // Edge-to-edge: content draws behind the status and navigation bars, which are made
        // transparent, and the insets listener below reads the bar sizes.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        // From API 29 the system may draw a contrast scrim behind a transparent navigation bar;
        // disabling it keeps the bar fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }

        // Before API 30 this flag lets the window extend into the system-bar areas.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        setContentView(R.layout.activity_gview);

        // KENAR BOŞLUKLARI İÇİN WINDOWINSETSLISTENER EKLENİYOR
        RelativeLayout activityGview = findViewById(R.id.gview_activity);
        // Stores the bottom system-bar inset in navBarHeight on every insets pass. The padding
        // call keeps the existing padding values. The insets are returned unconsumed, so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(activityGview, (v, windowInsets) -> {
            // Sistem bar'larının (navigation bar dahil) boyutunu al
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            navBarHeight = systemBars.bottom;
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
            return windowInsets;
        });

        gview = findViewById(R.id.gview);
        gview.setOnMenuButtonClickListener(this);

        // İlk başlatma kontrolü
        if(vnot<92){
            showWelcomeDialog();
            vnot = 92;
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("vnot", vnot);
            editor.apply();
        }
        else {
            // İlk açılış değil - direkt izin kontrolü başlat
            checkAndRequestNotificationPermission();
            // Requested without waiting for the notification flow to finish, so the system battery
            // screen can open over the permission explanation dialog.
            requestBatteryOptimizationExemption();
        }

        // --- Güncelleme Uyarısı ---
        if ((Calendar.getInstance().get(Calendar.YEAR) != orj_yil) && (Calendar.getInstance().get(Calendar.YEAR) != (orj_yil + 1)) && showOneTime) {
            // Shown when the current year is neither orj_yil nor orj_yil+1. With 2025, a device in
            // 2027 gets the warning, and that year is passed into update_version_warning.
            showOneTime = false;
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.warning))
                    .setMessage(getString(R.string.update_version_warning,Calendar.getInstance().get(Calendar.YEAR)))
                    .setIcon(R.drawable.alert_dialog_icon)
                    .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                        dialog.cancel();
                        // The market: URI opens an installed store app. If no activity handles it,
                        // the catch retries with the store's web address.
                        Uri uri = Uri.parse("market://details?id=com.obriro");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store page out of the back stack once it is left;
                        // NEW_TASK with MULTIPLE_TASK opens it in a task of its own.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=com.obriro")));
                        }
                    })
                    .setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.cancel())
                    .create()
                    .show();
        }
        //timer livecounter
        timerHandler = new Handler();
        // Each tick recomputes the countdown and requests a redraw from any thread, then posts
        // itself again one second later. Removing the callback is the only thing that stops the
        // chain.
        updater = () -> {
            if (gview != null) {
                time_calculation();       // Ana hesaplama mantığı
                gview.postInvalidate();   // Arayüzü yeniden çizmesini iste
            }
            timerHandler.postDelayed(updater, 1000); // Bir sonraki çalıştırma zamanını ayarla
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set again in onRestart and onResume, so any return to the foreground leaves it true.
        ForegroundService.oneshot = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ForegroundService.oneshot = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ForegroundService.oneshot = true;

        // Starts the loop at once rather than after a delay, so the countdown is current as soon
        // as the screen shows. onPause removes it, so each resume leaves exactly one chain
        // running.
        timerHandler.post(updater);

        // custom wallpaper değiştirilmişse sıfırla
        if (wallpaper_changed) {
            // A wallpaper change is acknowledged here by resetting wallpaper_update to -1.
            wallpaper_changed = false;
            wallpaper_update = -1;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the tick loop while the activity is not in the foreground. onStop and onDestroy
        // repeat the removal, which does nothing when no callback is queued.
        if (timerHandler != null) timerHandler.removeCallbacks(updater);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerHandler != null) timerHandler.removeCallbacks(updater);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop çağrıldı");
        if (timerHandler != null) timerHandler.removeCallbacks(updater);
    }

    /**
     * İzin işlemi tamamlandıktan sonra uygulama başlatma işlemini gerçekleştirir.
     * Bu metod izin verildiğinde, reddedildiğinde veya izin gerekli olmadığında çağrılır.
     */
    void proceedWithAppStart() {
        // Reached from every branch of the notification-permission flow. When
        // ForegroundService.isRunning is false it starts the service, using startForegroundService
        // from API 26, where the service must then call startForeground promptly. Any exception
        // from the start is logged and not rethrown.
        if (!ForegroundService.isRunning) {
            try {
                Intent serviceIntent = new Intent(this, ForegroundService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
                Log.d(TAG, "ForegroundService başlatıldı ************************************************************************");
            } catch (Exception e) {
                Log.e(TAG, "Service başlatılamadı ************************************************************************", e);
            }
        } else {
            Log.d(TAG, "ForegroundService zaten çalışıyor ************************************************************************");
        }
    }

    /**
     * Ekranda uzun süreli bilgi mesajı gösterir.
     * @param message Gösterilecek mesaj metni
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Copies every stored setting into static fields of ForegroundService, Ayarlar, UyarimAyari
     * and Monitor, using the given defaults for missing keys, so it must run before code that
     * reads those fields. When no timetable is stored or ka is not positive, it rebuilds location
     * and timetable data from assets, saves them and sends the service an immediate-run request.
     * Finally it looks up the sponsor text for the place name sn.
     */
    public static void Load(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(MainActivity.PREFS_NAME, 0);

        Ayarlar.ilce = settings.getInt("ilce", 0);

        // Location identity: ii selects entries in both asset files, ci names the timetable file,
        // and sn is later matched against sponsor_list.
        ForegroundService.ii = settings.getInt("ii", 9146);
        ForegroundService.si = settings.getInt("si", 500);
        ForegroundService.ci = settings.getInt("ci", 2);
        ForegroundService.in = settings.getString("in", "ADANA");
        ForegroundService.sn = settings.getString("sn", "ADANA");
        ForegroundService.cn = settings.getString("cn", "TÜRKİYE");
        ForegroundService.cc = settings.getString("cc", "TR");
        // "-" is the not-yet-loaded marker checked near the end of this method.
        ForegroundService.vakit_data = settings.getString("vakit_data", "-");
        ForegroundService.vakit_data_year = settings.getInt("vakit_data_year", 0);

        // Uyarım ayarları
        UyarimAyari.onoff[0] = settings.getBoolean("onoff1", false);
        UyarimAyari.onoff[1] = settings.getBoolean("onoff2", false);
        UyarimAyari.onoff[2] = settings.getBoolean("onoff3", false);
        UyarimAyari.onoff[3] = settings.getBoolean("onoff4", false);
        UyarimAyari.onoff[4] = settings.getBoolean("onoff5", false);
        UyarimAyari.onoff[5] = settings.getBoolean("onoff6", false);

        UyarimAyari.ut[0] = settings.getInt("ut1", 0);
        UyarimAyari.ut[1] = settings.getInt("ut2", 0);
        UyarimAyari.ut[2] = settings.getInt("ut3", 0);
        UyarimAyari.ut[3] = settings.getInt("ut4", 0);
        UyarimAyari.ut[4] = settings.getInt("ut5", 0);
        UyarimAyari.ut[5] = settings.getInt("ut6", 0);

        UyarimAyari.uts[0] = settings.getInt("uts1", 20);
        UyarimAyari.uts[1] = settings.getInt("uts2", 20);
        UyarimAyari.uts[2] = settings.getInt("uts3", 20);
        UyarimAyari.uts[3] = settings.getInt("uts4", 20);
        UyarimAyari.uts[4] = settings.getInt("uts5", 20);
        UyarimAyari.uts[5] = settings.getInt("uts6", 20);

        UyarimAyari.ss[0] = settings.getInt("ss1", 70);
        UyarimAyari.ss[1] = settings.getInt("ss2", 70);
        UyarimAyari.ss[2] = settings.getInt("ss3", 70);
        UyarimAyari.ss[3] = settings.getInt("ss4", 70);
        UyarimAyari.ss[4] = settings.getInt("ss5", 70);
        UyarimAyari.ss[5] = settings.getInt("ss6", 70);

        UyarimAyari.dk[0] = settings.getString("dk1", "-");
        UyarimAyari.dk[1] = settings.getString("dk2", "-");
        UyarimAyari.dk[2] = settings.getString("dk3", "-");
        UyarimAyari.dk[3] = settings.getString("dk4", "-");
        UyarimAyari.dk[4] = settings.getString("dk5", "-");
        UyarimAyari.dk[5] = settings.getString("dk6", "-");

        // cbg has seven entries, read from keys cbg1 to cbg7, one more than the other per-time
        // arrays.
        UyarimAyari.cbg[0] = settings.getString("cbg1", "2222222");
        UyarimAyari.cbg[1] = settings.getString("cbg2", "2222222");
        UyarimAyari.cbg[2] = settings.getString("cbg3", "2222222");
        UyarimAyari.cbg[3] = settings.getString("cbg4", "2222222");
        UyarimAyari.cbg[4] = settings.getString("cbg5", "2222222");
        UyarimAyari.cbg[5] = settings.getString("cbg6", "2222222");
        UyarimAyari.cbg[6] = settings.getString("cbg7", "2222222");

        // The key name differs from the field: ekrantipi is read into Ayarlar.et.
        Ayarlar.et = settings.getInt("ekrantipi", 0);
        Ayarlar.group_times = settings.getBoolean("group_times", true);
        UyarimAyari.automute[0] = settings.getBoolean("automute1", false);
        UyarimAyari.automute[1] = settings.getBoolean("automute2", false);
        UyarimAyari.automute[2] = settings.getBoolean("automute3", false);
        UyarimAyari.automute[3] = settings.getBoolean("automute4", false);
        UyarimAyari.automute[4] = settings.getBoolean("automute5", false);
        UyarimAyari.automute[5] = settings.getBoolean("automute6", false);
        UyarimAyari.muteduration[0] = settings.getInt("muteduration1", 20);
        UyarimAyari.muteduration[1] = settings.getInt("muteduration2", 20);
        UyarimAyari.muteduration[2] = settings.getInt("muteduration3", 25);
        UyarimAyari.muteduration[3] = settings.getInt("muteduration4", 20);
        UyarimAyari.muteduration[4] = settings.getInt("muteduration5", 15);
        UyarimAyari.muteduration[5] = settings.getInt("muteduration6", 25);
        UyarimAyari.mutedurationB[0] = settings.getInt("mutedurationB1", 0);
        UyarimAyari.mutedurationB[1] = settings.getInt("mutedurationB2", 0);
        UyarimAyari.mutedurationB[2] = settings.getInt("mutedurationB3", 0);
        UyarimAyari.mutedurationB[3] = settings.getInt("mutedurationB4", 0);
        UyarimAyari.mutedurationB[4] = settings.getInt("mutedurationB5", 0);
        UyarimAyari.mutedurationB[5] = settings.getInt("mutedurationB6", 0);
        UyarimAyari.muteCumaB = settings.getInt("muteCumaB", 20);
        UyarimAyari.muteCumaE = settings.getInt("muteCumaE", 30);

        // Cuma uyarım ayarları
        UyarimAyari.onoffCuma = settings.getBoolean("onoffCuma", false);
        UyarimAyari.CumaR = settings.getBoolean("CumaR", true);

        // Second alert set. Keys put a 2 before the index suffix, so onoff21 fills onoff2[0] and
        // ss26 fills ss2[5].
        UyarimAyari.onoff2[0] = settings.getBoolean("onoff21", false);
        UyarimAyari.onoff2[1] = settings.getBoolean("onoff22", false);
        UyarimAyari.onoff2[2] = settings.getBoolean("onoff23", false);
        UyarimAyari.onoff2[3] = settings.getBoolean("onoff24", false);
        UyarimAyari.onoff2[4] = settings.getBoolean("onoff25", false);
        UyarimAyari.onoff2[5] = settings.getBoolean("onoff26", false);

        UyarimAyari.ut2[0] = settings.getInt("ut21", 0);
        UyarimAyari.ut2[1] = settings.getInt("ut22", 0);
        UyarimAyari.ut2[2] = settings.getInt("ut23", 0);
        UyarimAyari.ut2[3] = settings.getInt("ut24", 0);
        UyarimAyari.ut2[4] = settings.getInt("ut25", 0);
        UyarimAyari.ut2[5] = settings.getInt("ut26", 0);

        UyarimAyari.ss2[0] = settings.getInt("ss21", 70);
        UyarimAyari.ss2[1] = settings.getInt("ss22", 70);
        UyarimAyari.ss2[2] = settings.getInt("ss23", 70);
        UyarimAyari.ss2[3] = settings.getInt("ss24", 70);
        UyarimAyari.ss2[4] = settings.getInt("ss25", 70);
        UyarimAyari.ss2[5] = settings.getInt("ss26", 70);

        UyarimAyari.dk2[0] = settings.getString("dk21", "-");
        UyarimAyari.dk2[1] = settings.getString("dk22", "-");
        UyarimAyari.dk2[2] = settings.getString("dk23", "-");
        UyarimAyari.dk2[3] = settings.getString("dk24", "-");
        UyarimAyari.dk2[4] = settings.getString("dk25", "-");
        UyarimAyari.dk2[5] = settings.getString("dk26", "-");

        UyarimAyari.cbg2[0] = settings.getString("cbg21", "2222222");
        UyarimAyari.cbg2[1] = settings.getString("cbg22", "2222222");
        UyarimAyari.cbg2[2] = settings.getString("cbg23", "2222222");
        UyarimAyari.cbg2[3] = settings.getString("cbg24", "2222222");
        UyarimAyari.cbg2[4] = settings.getString("cbg25", "2222222");
        UyarimAyari.cbg2[5] = settings.getString("cbg26", "2222222");
        UyarimAyari.cbg2[6] = settings.getString("cbg27", "2222222");

        // Read here so that onCreate's welcome-dialog check sees the stored level.
        vnot = settings.getInt("vnot", 0);
        Monitor.monitor_duration = settings.getInt("monitor_duration", 210); // 210 dk
        Ayarlar.renkliikon = settings.getBoolean("renkliikon", false); // beyaz ikon
        ForegroundService.expandedNot = settings.getBoolean("expandedNot", true);


        // These keys carry a _new suffix that any writer must match.
        wallpaper_enabled = settings.getBoolean("wallpaper_enabled_new", false);
        wallpaperS = settings.getString("wallpaperS_new", "-");

        // ringertype defaults to true for all six entries, unlike onoff, onoff2 and automute,
        // which default to false.
        ForegroundService.ringertype[0] = settings.getBoolean("ringertype1", true);
        ForegroundService.ringertype[1] = settings.getBoolean("ringertype2", true);
        ForegroundService.ringertype[2] = settings.getBoolean("ringertype3", true);
        ForegroundService.ringertype[3] = settings.getBoolean("ringertype4", true);
        ForegroundService.ringertype[4] = settings.getBoolean("ringertype5", true);
        ForegroundService.ringertype[5] = settings.getBoolean("ringertype6", true);
        ForegroundService.SessizdeAktif = settings.getBoolean("SessizdeAktif", false);

        // KONUM VERİLERİNİ ASSETLERDEN ÇEK
        ka = settings.getInt("ka", -1);
        if (ForegroundService.vakit_data.equals("-") || ka <= 0) { // veri boşsa veya ka geçersizse

            // Rewrites ii, si, ci, in, sn, cn, cc and ka from the asset entry matching the stored
            // ii. On a miss only a warning is logged, and the values already loaded are kept.
            if (!loadLocationDataByIi(ctx, ForegroundService.ii, LOCATIONS_FILE)) {
                Log.w(TAG, "location details retrieve failure");
            }
            // Yıl orj_yil değilse next_year klasöründekini yükle
            loadVakitDataForIi(ctx, ForegroundService.ii, ((orj_yil == Calendar.getInstance().get(Calendar.YEAR)) ? "" : "next_year/")  + ForegroundService.ci + ".json");
            // The timetable file is chosen by year: with orj_yil 2025 and ci 2, the year 2025
            // reads "2.json" and any other year reads "next_year/2.json". vakit_data_year records
            // the year in which the load happened.
            ForegroundService.vakit_data_year = Calendar.getInstance().get(Calendar.YEAR);
            // Persists the rebuilt identity and timetable, so the next Load skips the rebuild as
            // long as vakit_data is not "-" and ka is positive.
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("ii", ForegroundService.ii);
            editor.putInt("si", ForegroundService.si);
            editor.putInt("ci", ForegroundService.ci);
            editor.putString("in", ForegroundService.in);
            editor.putString("sn", ForegroundService.sn);
            editor.putString("cn", ForegroundService.cn);
            editor.putString("cc", ForegroundService.cc);
            editor.putString("vakit_data", ForegroundService.vakit_data);
            editor.putInt("vakit_data_year", ForegroundService.vakit_data_year);
            editor.putInt("ka", ka);
            editor.apply();
            // servisi devreye sok
            Intent serviceIntent = new Intent(ctx.getApplicationContext(), ForegroundService.class);
            // After the new data is saved, ACTION_RUN_IMMEDIATE is sent to ForegroundService with
            // plain startService, through the application context.
            serviceIntent.setAction("ACTION_RUN_IMMEDIATE");
            ctx.startService(serviceIntent);
        }

        // Runs on every Load, rebuild or not, so the sponsor text and sil follow the current sn
        // and year.
        setLocationData(ForegroundService.sn);
    }

    /**
     * Assets klasöründeki belirtilen dosyadan,
     * verilen 'ii' değerine sahip konum verisini okur ve SharedPreferences'e kaydeder.
     *
     * @param context Uygulama context'i
     * @param targetIi Aranacak konum verisinin 'ii' değeri
     * @param fileNameWithPath İçinde arama yapılacak JSON dosyasının tam yolu (örn: "locations_cv.json")
     * @return Eğer veri başarıyla bulunup kaydedilirse true, aksi halde false.
     */
    public static boolean loadLocationDataByIi(Context context, int targetIi, String fileNameWithPath) {
        // Scans the data array linearly and stops at the first entry whose ii equals targetIi. A
        // missing field throws JSONException after earlier static fields were already assigned;
        // those keep their new values while false is returned.
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;

        try {
            // 1. Dosyayı aç ve içeriğini String olarak oku
            inputStream = assetManager.open(fileNameWithPath);

            String jsonStringData = readStreamToString(inputStream);

            // 2. "data" anahtarına ait diziyi al
            JSONObject jObject = new JSONObject(jsonStringData);
            // A file without a top-level data array throws JSONException and yields false.
            JSONArray dataArray = jObject.getJSONArray("data");

            // 3. Dizide döngüye gir ve 'ii' değeri eşleşen nesneyi bul
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject locationObject = dataArray.getJSONObject(i);
                int currentIi = locationObject.getInt("ii");

                // 4. 'ii' değeri eşleşiyorsa gerekli alanları al ve SharedPreferences'e kaydet
                if (currentIi == targetIi) {
                    // Gerekli alanları yükle
                    ForegroundService.ii = currentIi;
                    ForegroundService.si = locationObject.getInt("si");
                    ForegroundService.ci = locationObject.getInt("ci");
                    ForegroundService.in = locationObject.getString("in");
                    ForegroundService.sn = locationObject.getString("sn");
                    ForegroundService.cn = locationObject.getString("cn");
                    ForegroundService.cc = locationObject.getString("cc");
                    // ka comes from the entry's an field.
                    ka = locationObject.getInt("an");

                    // Konum verisini kaydet
                    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
                    SharedPreferences.Editor editor = settings.edit();

                    // SharedPreferences has no double type, so latitude and longitude are stored
                    // as raw IEEE bits under la and lo; Double.longBitsToDouble turns a stored
                    // value back into the original double.
                    editor.putLong("la", Double.doubleToLongBits(locationObject.getDouble("la")));
                    editor.putLong("lo", Double.doubleToLongBits(locationObject.getDouble("lo")));
                    editor.apply();

                    Log.i(TAG, "Konum verisi başarıyla yüklendi: ii=" + targetIi + ", in=" + ForegroundService.in);
                    return true; // İşlem başarılı, veri bulundu ve kaydedildi
                }
            }

            // 5. Döngü biter ve eşleşme yoksa, gerekli işlemleri yap
            Log.w(TAG, "Belirtilen ii=" + targetIi + " için konum verisi bulunamadı.");
            return false; // Veri bulunamadı

        } catch (IOException e) {
            Log.e(TAG, "Assets dosyasını okurken hata oluştu: " + fileNameWithPath, e);
            return false; // Hata oluştu
        } catch (JSONException e) {
            Log.e(TAG, "JSON verisi parse edilirken hata oluştu: " + fileNameWithPath, e);
            return false; // Hata oluştu
        } finally {
            // Kaynakları serbest bırak
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "InputStream kapatılırken hata oluştu.", e);
                }
            }
        }
    }

    /**
     * InputStream içeriğini String'e dönüştüren yardımcı metot.
     * Bu metot, try-with-resources kullanarak kaynakları güvenli bir şekilde yönetir.
     */
    private static String readStreamToString(InputStream inputStream) throws IOException {
        // readLine drops line terminators, so lines are joined with no separator. JSON survives
        // this because its strings cannot hold raw newlines, but whitespace-sensitive text would
        // not. Closing the reader also closes the caller's stream.
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStreamReader isr = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
             BufferedReader reader = new BufferedReader(isr)) {
             String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Sets vakit_data to null first, so null afterwards means no match, an unreadable file or bad
     * JSON. On a match, the entry's vv string is passed through VakitDataDecoder, and the first
     * matching ii wins. Nothing is returned, so callers must check vakit_data themselves.
     */
    public static void loadVakitDataForIi(Context context, int ii, String fileName) {
        AssetManager assetManager = context.getAssets();
        ForegroundService.vakit_data = null;  // İfadenin null olduğundan emin olun

        try (InputStream inputStream = assetManager.open(fileName);
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {

            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }

            String jsonStringData = stringBuilder.toString();
            JSONObject jObject = new JSONObject(jsonStringData);
            JSONArray dataArray = jObject.getJSONArray("data");

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject locationObject = dataArray.getJSONObject(i);
                int currentIi = locationObject.getInt("ii");
                if (currentIi == ii) {
                    ForegroundService.vakit_data = VakitDataDecoder.vakit_data_decoder(locationObject.getString("vv"));
                    break;
                }
            }

            // Eğer 'ii' değeri bulunamazsa, gerekli işlemleri yap
           if (ForegroundService.vakit_data == null) {
                Log.w(TAG, "'ii' değeri " + ii + ", " + fileName + " dosyasında bulunamadı.");
            }

        } catch (IOException e) {
            Log.e(TAG, "Asset dosyası okunurken hata oluştu: " + fileName, e);
        } catch (JSONException e) {
            Log.e(TAG, fileName + " dosyasındaki JSON verisi parse edilirken hata oluştu.", e);
        }
    }

    /**
     * Resets sponsor to "-" first, so a place absent from sponsor_list shows "-", while sil keeps
     * its previous value in that case. For sn "KONYA", a device in orj_yil picks column 1 of that
     * row, and the same place in the following year picks column 2.
     */
    public static void setLocationData(String sn) {
        // Sponsor verisini getir
        ForegroundService.sponsor = "-";
        // True only in orj_yil itself; every other year, earlier or later, takes column 2.
        boolean tr_isSelected =  (orj_yil == Calendar.getInstance().get(Calendar.YEAR));
        // The place's row is also Mlist's entry for it.
        for (int row = 0; row < sponsor_list.length; row++) {
            if (sponsor_list[row][0].equals(sn)) {
                ForegroundService.sil = row;
                ForegroundService.sponsor = tr_isSelected ? sponsor_list[row][1] : sponsor_list[row][2];
                break;
            }
        }
    }

    /**
     * Creates a fresh MenuBottomSheetFragment on each call. It is called for Gview's menu button
     * and from onKeyUp.
     */
    @Override
    public void onMenuButtonClick() {
        // BottomSheet'i aç
        MenuBottomSheetFragment.newInstance().show(getSupportFragmentManager(), "MenuBottomSheetFragment");
    }

    /**
     * Navigation bar ikon renklerini ayarlar.
     * Modern API (API 30+) ve eski API'ler için ayrı yöntem kullanır.
     *
     * @param window Ayarlanacak window
     * @param isLight true: açık ikonlar (koyu arka plan için)
     *                false: koyu ikonlar (açık arka plan için)
     */
    public static void setNavigationBarIconsColor(Window window, boolean isLight) {
        // A null window is ignored. Below API 26 nothing changes, because the light-navigation-bar
        // flag does not exist there.
        if (window == null) return;

        View decorView = window.getDecorView();

        // Android 11 (API 30+) modern yöntem
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
            windowInsetsController.setAppearanceLightNavigationBars(!isLight); // isLight false olduğunda koyu ikonlar alacağız
        }
        // Android 8-10 (API 26-29) için
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The read-modify-write keeps the other system UI flags already set on the decor view.
            int systemUiVisibility = decorView.getSystemUiVisibility();
            if (isLight) {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR; // isLight true olduğunda açık ikonlar alacağız
            } else {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR; // isLight false olduğunda koyu ikonlar alacağız
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
        }
    }

    /**
     * Finds the nearest upcoming time among the six in ForegroundService.vakiti, held as minutes
     * since midnight. It stores the minutes left in Gview.ksi, the index in Gview.glnv and the
     * display text in Gview.kss. Nothing is computed while vakiti[0] is 0. ksi subtracts one extra
     * minute because the running seconds are shown separately.
     */
    public void time_calculation(){
        // daha yakın tarihli namaz vakti ve kalan süresi hesaplanması burada yapılmaktadır.
        cal.setTimeInMillis(System.currentTimeMillis());
        if (ForegroundService.vakiti[0] != 0) {
            minutesOfDay = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);

            // Index 0 seeds the search. If it has passed, glnv 6 with ksi 1440 (a full day) acts
            // as a sentinel that any later time today replaces, and kss falls back to
            // ForegroundService.kss.
            if (ForegroundService.vakiti[0] > minutesOfDay) {
                Gview.ksi=ForegroundService.vakiti[0]-minutesOfDay-1;
                Gview.glnv = 0;
            }
            else {
                Gview.kss = ForegroundService.kss;
                Gview.glnv = 6; // ertesi günün sabahı
                Gview.ksi = 1440; // ertesi günün sabahı
            }
            // Each later index wins only if it is still ahead and closer. At 13:05 (785), with
            // vakiti[2]=800 and vakiti[3]=950, index 2 gives ksi 14, and index 3's 164 is
            // rejected.
            if ((ForegroundService.vakiti[1] > minutesOfDay) && (Gview.ksi>ForegroundService.vakiti[1]-minutesOfDay-1)) {
                Gview.ksi = ForegroundService.vakiti[1]-minutesOfDay-1;
                Gview.glnv = 1;
            }
            if ((ForegroundService.vakiti[2] > minutesOfDay) && (Gview.ksi>ForegroundService.vakiti[2]-minutesOfDay-1)) {
                Gview.ksi = ForegroundService.vakiti[2]-minutesOfDay-1;
                Gview.glnv = 2;
            }
            if ((ForegroundService.vakiti[3] > minutesOfDay) && (Gview.ksi>ForegroundService.vakiti[3]-minutesOfDay-1)) {
                Gview.ksi = ForegroundService.vakiti[3]-minutesOfDay-1;
                Gview.glnv = 3;
            }
            if ((ForegroundService.vakiti[4] > minutesOfDay) && (Gview.ksi>ForegroundService.vakiti[4]-minutesOfDay-1)) {
                Gview.ksi = ForegroundService.vakiti[4]-minutesOfDay-1;
                Gview.glnv = 4;
            }
            if ((ForegroundService.vakiti[5] > minutesOfDay) && (Gview.ksi>ForegroundService.vakiti[5]-minutesOfDay-1)) {
                Gview.ksi = ForegroundService.vakiti[5]-minutesOfDay-1;
                Gview.glnv = 5;
            }
            // ForegroundService's kss is kept only when glnv is 6, meaning all six times have
            // passed. Otherwise a ksi of an hour or more becomes h:mm with a padded minute, so 62
            // gives "1:02" and 75 gives "1:15"; under an hour it is bare minutes such as "14".
            if (Gview.glnv != 6) {
                if ((Gview.ksi / 60) != 0) {
                    if (Gview.ksi % 60 < 10) {
                        Gview.kss = Gview.ksi / 60 + ":0" + Gview.ksi % 60;
                    }
                    else {
                        Gview.kss = Gview.ksi / 60 + ":" + Gview.ksi % 60;
                    }
                }
                else {
                    Gview.kss = String.valueOf(Gview.ksi % 60);
                }
            }

            // Under an hour, seconds are appended. At second 0 the minutes plus one get ":00", so
            // "14" becomes "15:00". Above second 50 the remainder is zero-padded, so second 55
            // gives "14:05"; otherwise second 30 gives "14:30". The "-" and "--:--" checks keep
            // parseInt away from placeholder text.
            if ((Gview.ksi > -1) && (Gview.ksi < 60) && !(Gview.kss.equals("-")) && !(Gview.kss.equals("--:--"))) {  //bir saat içindeysek
                if (cal.get(Calendar.SECOND) == 0) {
                    Gview.kss = Integer.parseInt(Gview.kss) + 1 + ":00";
                }
                else {
                    if (cal.get(Calendar.SECOND) > 50) {
                        Gview.kss = Gview.kss + ":0" + (60 - cal.get(Calendar.SECOND));
                    }
                    else {
                        Gview.kss = Gview.kss + ":" + (60 - cal.get(Calendar.SECOND));
                    }
                }
            }
        }

        // --- Faz değişikliği kontrolü ---
        if (lastNextPrayerIndex != Gview.glnv) {
            // Flags a change of the upcoming index, including the change to 6 after the day's last
            // time. This class only sets the flag.
            Gview.needsRecalculation = true;
            lastNextPrayerIndex = Gview.glnv;
        }
    }

    // Bildirim izni kontrolü yapar ve gerekirse kullanıcıya sorar.
    // 6 ayda bir kez sorar.
    private void checkAndRequestNotificationPermission() {
        // Android 13 (API 33) ve üzeri için bildirim izni kontrolü
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33; if it is already
            // granted, the code goes straight to proceedWithAppStart. When it is not granted,
            // shouldAskNotificationPermission decides between the explanation dialog and starting
            // without asking, so an earlier answer suppresses the prompt for 180 days.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // İzin zaten verilmiş durumda
                Log.d(TAG, "Bildirim izni zaten verilmiş.");
                proceedWithAppStart(); // Uygulamayı başlat
            } else {
                // İzin verilmemiş - kullanıcıya sorma kontrolü yap
                // Son 6 ay içinde sorulup sorulmadığını kontrol et
                if (shouldAskNotificationPermission()) {
                    Log.d(TAG, "Bildirim izni gerekli, açıklama gösteriliyor.");
                    showModernPermissionExplanationDialog();
                } else {
                    Log.d(TAG, "Bildirim izni 6 ay içinde sorulmuş, tekrar sorulmayacak.");
                    proceedWithAppStart(); // Uygulamayı başlat
                }
            }
        } else {
            // Android 13 altı sürümlerde bildirim izni gerekli değil
            Log.d(TAG, "Android 13 altı, bildirim izni gerekmez.");
            proceedWithAppStart(); // Uygulamayı başlat
        }
    }

    // Modern material dialog ile izin açıklaması gösterir.
    // "OK" dendikten sonra sistem izin dialogu açılır.
    private void showModernPermissionExplanationDialog() {
        // OK hands over to requestPermissionLauncher, whose callback saves the ask time and
        // continues. Cancel saves the time and continues directly, so both answers start the
        // service and restart the 180-day wait. Because the dialog cannot be dismissed, one of the
        // two buttons must be chosen.
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.permission_required))
                .setIcon(R.drawable.appicon)
                .setMessage(getString(R.string.notification_permission_description))
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    // Kullanıcı devam etmek istiyor - sistem izin dialogunu aç
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    // Kullanıcı iptal etti - sorulma zamanını kaydet ve uygulamayı başlat
                    saveNotificationPermissionAskedTime();
                    proceedWithAppStart();
                })
                .setCancelable(false) // Dialog dışına tıklayarak kapatılamaz
                .show();
    }

    // Son 6 ay içinde bildirim izni sorulup sorulmadığını kontrol eder.
    private boolean shouldAskNotificationPermission() {
        // 0, the default for a missing key, means never asked. Otherwise the result becomes true
        // once SIX_MONTHS_IN_MILLIS has passed: asked at time T, it returns false until T +
        // 15,552,000,000 ms. A clock moved back before T gives a negative difference and keeps
        // returning false.
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
        long lastAskedTime = prefs.getLong(PREF_NOTIFICATION_PERMISSION_ASKED_TIME, 0);

        // İlk kez soruyorsa veya son sorulmadan 6 ay geçmişse true döner
        if (lastAskedTime == 0) {
            return true; // İlk kez soruyor
        }

        long currentTime = System.currentTimeMillis();
        return (currentTime - lastAskedTime) >= SIX_MONTHS_IN_MILLIS;
    }

    // Bildirim izni sorulduğu zamanı SharedPreferences'e kaydeder.
    private void saveNotificationPermissionAskedTime() {
        // Stores the current wall-clock time, the value shouldAskNotificationPermission measures
        // from.
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(PREF_NOTIFICATION_PERMISSION_ASKED_TIME, System.currentTimeMillis());
        editor.apply();
        Log.d(TAG, "Bildirim izni sorulma zamanı kaydedildi.");
    }

    // Batarya optimizasyonu istisnası isteme
    private void requestBatteryOptimizationExemption() {
        // Only from API 23, and only when the app is not already exempt and 180 days have passed
        // since the last request. The time is saved before the system screen opens, so the wait
        // restarts whatever the user picks there. The package: URI points the request at this
        // app's own entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            String packageName = getPackageName();

            if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(packageName)) {
                // Son 6 ay içinde sorulup sorulmadığını kontrol et
                if (shouldAskBatteryOptimization()) {
                    Log.d(TAG, "Batarya optimizasyonu istisnası isteniyor.");
                    saveBatteryOptimizationAskedTime();

                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                } else {
                    Log.d(TAG, "Batarya optimizasyonu 6 ay içinde sorulmuş, tekrar sorulmayacak.");
                }
            }
        }
    }

    // Son 6 ay içinde batarya optimizasyonu sorulup sorulmadığını kontrol eder.
    private boolean shouldAskBatteryOptimization() {
        // Same rule as shouldAskNotificationPermission, kept under its own key so the two prompts
        // are timed independently.
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
        long lastAskedTime = prefs.getLong(PREF_BATTERY_OPTIMIZATION_ASKED_TIME, 0);

        // İlk kez soruyorsa veya son sorulmadan 6 ay geçmişse true döner
        if (lastAskedTime == 0) {
            return true; // İlk kez soruyor
        }

        long currentTime = System.currentTimeMillis();
        return (currentTime - lastAskedTime) >= SIX_MONTHS_IN_MILLIS;
    }

    // Batarya optimizasyonu sorulduğu zamanı SharedPreferences'e kaydeder.
    private void saveBatteryOptimizationAskedTime() {
        // Timestamp read by shouldAskBatteryOptimization.
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(PREF_BATTERY_OPTIMIZATION_ASKED_TIME, System.currentTimeMillis());
        editor.apply();
        Log.d(TAG, "Batarya optimizasyonu sorulma zamanı kaydedildi.");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Boolean usedKey = false;
        // D-pad center, left and up, settings and menu keys open the menu sheet and are consumed,
        // so the menu can be reached without touch; every other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_SETTINGS:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_MENU: {
                usedKey = true;
                onMenuButtonClick();
            }
            break;
        }
        if (usedKey) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
