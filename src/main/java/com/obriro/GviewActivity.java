/*
 * Shows a custom Gview as the whole screen and redraws it once a second through a main-thread
 * handler loop that runs only between onResume and onPause. onCreate connects the view's menu
 * button to the options menu and loads the wallpaper choice from MainActivity. It shows one-off
 * dialogs for an out-of-range year and for update notes, asks for storage or notification
 * permission depending on the API level, and closes itself after two seconds when BootComplete.x
 * is set. Menu items open the app's other screens, and the exit item stops every alarm sound and
 * alarm before ending the process.
 */
package com.obriro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obriro.gunay.Gunay;

import java.io.InputStream;
import java.util.Calendar;

public class GviewActivity extends Activity{

    // Ayarlar
    static SharedPreferences SP1;

    // Ekran boyutu ve yerlesim olculeri
    static int h;
    static int w;
    static int x1;
    static int y1;
    static int y3;

    // Basili tuslar
    static boolean p1;
    static boolean p11;
    static boolean p2;
    static boolean p3;
    static boolean p4;
    static boolean pv1;
    static boolean pv2;
    static boolean pv3;
    static boolean pv4;
    static boolean pv5;
    static boolean pv6;

    // Yazi boyutlari (boyut degistiginde yeniden hesaplanir)
    static boolean yb;
    static int t1;
    static int yb1;
    static int yb2;
    static int yb3;
    static int yb4;
    static int yb5;
    static int txh11;
    static int txh22;
    static int txh33;
    static int txh44;
    static int txw44;
    static int txw55;

    // Simple Timer
    Handler timerHandler;
    /**
     * Each run invalidates the view and schedules itself again 1000 ms later, so one post keeps
     * the loop going until removeCallbacks is called.
     */
    Runnable updater;

    // Duvar kagidi
    static String wallpaperS = "?";
    static boolean wallpaper_changed;

    Gview mGview;
    /**
     * As an instance field it starts true in each new activity, so it only stops the year warning
     * from repeating within one instance.
     */
    boolean showOneTime = true;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGview = new Gview(this);
        setContentView(mGview);
        // invalidateOptionsMenu makes onPrepareOptionsMenu run again before openOptionsMenu shows
        // the menu.
        mGview.setOnMenuButtonClickListener(() -> {
            invalidateOptionsMenu();
            openOptionsMenu();
        });
        // The view has no timer of its own: this one redraws it once a second.
        timerHandler = new Handler();
        updater = () -> {
            mGview.postInvalidate();
            timerHandler.postDelayed(updater, 1000);
        };

        SP1 = getSharedPreferences("MyPrefs3a", Activity.MODE_PRIVATE);
        // "?": no wallpaper of the user's (Ayarlar keeps it in MainActivity).
        wallpaperS = MainActivity.wallpaper_enabled ? MainActivity.wallpaperS : "?";

		Calendar c = Calendar.getInstance();

		// Sürüm yılı uyarısı
        if (c.get(Calendar.YEAR) != ForegroundService.orj_yil && c.get(Calendar.YEAR) != (ForegroundService.orj_yil+1) && showOneTime) {
            showOneTime = false;
            new AlertDialog.Builder(this)
                    .setTitle("UYARI")
                    .setMessage("  Bu versiyon " + c.get(Calendar.YEAR) + " yılı namaz vakit ölçümlerini içermemektedir !  Güncel versiyonu yüklemek istermisiniz ?")
                    .setIcon(R.drawable.alert_dialog_icon)
                    .setPositiveButton("Evet", (dialog, whichButton) -> {
                        dialog.cancel();

                        String str = "market://details?id=com.obriro";
                        Uri uri = Uri.parse(str);
                        Intent interlis = new Intent("android.intent.action.VIEW", uri);
                        // The store page opens in its own task and is kept out of the history. If
                        // no app handles the market URI, the catch opens the same page as a web
                        // link instead.
                        interlis.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(interlis);
                        } catch (ActivityNotFoundException e2) {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.obriro")));
                        }
                    })
                    .setNegativeButton("Hayır", (dialog, whichButton) -> {
                        /* cancel when button is clicked. */
                        dialog.cancel();
                    })
                    .create().show();
        }



        // Any failure while loading the wallpaper is only printed, and the window keeps its
        // default background.
        try {
        // Duvar Kagidi Yukle
        if (wallpaperS.equals("?")) {
            // On API 23 to 27 the storage permission is checked at runtime. If it is missing, the
            // dialog asks for it and onRequestPermissionsResult loads the wallpaper once it is
            // granted. Below API 23 the wallpaper is loaded directly, and from API 28 on it is not
            // loaded here at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 28) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(this)
                            .setTitle("Hafıza Erişim İzni !")
                            .setMessage("Duvar kağıdına ve uyarımda kullanılacak ses dosyalarına erişim için izniniz gereklidir !")
                            .setPositiveButton("Tamam", (dialog, which) -> {
                                dialog.dismiss();
                                ActivityCompat.requestPermissions(
                                        this,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                        REQUEST_READ_PERMISSION
                                );
                            }).create().show();
                } else {
                    final WallpaperManager wM = WallpaperManager.getInstance(this);
                    // Sets the current system wallpaper as the window background, so it is drawn
                    // behind the content view.
                    getWindow().setBackgroundDrawable(wM.getDrawable());
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    final WallpaperManager wM = WallpaperManager.getInstance(this);
                    getWindow().setBackgroundDrawable(wM.getDrawable());
                }
            }
        }

        } catch (Exception e) {
            System.out.println("Wallpaper Error: " + e.getMessage());
        }

        // Bilgilendirme
        if (ForegroundService.vnot < 27) {
            AlertDialog.Builder alert_box = new AlertDialog.Builder(this);
            AlertDialog alert;

            alert_box.setTitle("Bilgi")
                    .setIcon(R.drawable.hint)
                    .setMessage("ObriRo v70\n\nAndroid v14 uyumu sağlandı. Alarm sisteminde iyileştirme yapıldı.\n\n2024 programımıza destek olmak için www.destek.example 'dan bilgi alabilirsiniz ...")
                    .setNeutralButton("Kapat", (dialog, which) -> {
                        dialog.dismiss();
                    });

            alert = alert_box.create();
            alert.show();
            // Widening the window is done after show(); if it fails, the dialog simply keeps its
            // default width.
            try {
                // Layout parametreleri
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(alert.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Set layout size
                alert.getWindow().setLayout(lp.width, lp.height);
            } catch (Exception e) {
                // Pencere boyutu ayarlanamazsa varsayilan kalir
            }

            ForegroundService.vnot = 27;
            ForegroundService.main_settings_save = true;
        }

        // Bildirim İzni
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // Don't have permission, request it
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.POST_NOTIFICATIONS }, REQUEST_NOTIFICATION_PERMISSION);
            }
        }

        // Clearing the flag means only this launch closes itself; 2000 ms later finish() ends the
        // activity.
        if (BootComplete.x) {
            BootComplete.x = false;
            timerHandler.removeCallbacks(updater);

            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                finish();
            }, 2000);
        }
	}

	/**
	 * Explains the motion monitor, and its OK button opens Monitor. The counter goes up each time
	 * the dialog is shown, not when OK is pressed. Starting from 0 it reaches 1, 2 and then 3
	 * after three showings; once it is above 2, the menu item opens Monitor directly.
	 */
	private void monitordialog() {
        AlertDialog.Builder alert_box = new AlertDialog.Builder(this);

        alert_box.setTitle("Monitör Hakkında")
                .setMessage("    DEB (Dikkat Eksikliği Bozukluğu) rahatsızlığı nedeniyle namazı kaç rekat kıldığı konusunda sürekli şüpheye düşenler için bu özellik eklenmiştir.\n\n    Ekran açılır açılmaz hareket sensörü verileri ekrana yansıtılmaya başlanır, bu nedenle ekran açıldığında telefonunuzu kilitlemeden açık bırakarak cebinize koyunuz. Namazı bitirmeniz akabinde ekrandaki hareket grafiği ile namazı kaç rekat kıldığınızı görebilirsiniz.\n\n    Monitör süresini Genel Ayarlar menüsünden değiştireblirsiniz.")
                .setCancelable(true)
                .setIcon(R.drawable.hint)
                .setNeutralButton("Tamam", (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(this, Monitor.class));
                });

        AlertDialog alert = alert_box.create();
        alert.show();

        ForegroundService.monitor += 1;
        ForegroundService.main_settings_save = true;
    }

    /** Constants */
    private final int REQUEST_READ_PERMISSION = 1;
    private static final int REQUEST_NOTIFICATION_PERMISSION = 2;

    // Permission Result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_READ_PERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // Duvar kagidi
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            Drawable wallpaper = WallpaperManager.getInstance(this).getDrawable();
                            getWindow().setBackgroundDrawable(wallpaper);
                        }
                    } catch (Exception e) {
                        Log.e("Wallpaper", "Hata kodu: " + e.getMessage(), e);
                        System.out.println("Wallpaper Error: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "Duvar Kağıdı okuma izni verilmedi !", Toast.LENGTH_SHORT).show();
                }
                break;

            case REQUEST_NOTIFICATION_PERMISSION:
                // Only a denial shows a toast; a grant needs no further action here.
                if (grantResults.length > 0
                        && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Bildirim sistemi devre dışı bırakıldı !", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting the updater starts the redraw loop again with one redraw straight away, since
        // onPause removed it.
        timerHandler.post(updater);
        // Duvar kagidi degistiyse yeniden yukle
        if (wallpaper_changed) {
            wallpaper_changed = false;
            MainActivity.wallpaper_update = -1;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the redraw loop while the activity is not in the foreground.
        timerHandler.removeCallbacks(updater);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the updater again so no redraw is posted to a destroyed activity's view.
        timerHandler.removeCallbacks(updater);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Returning true lets the menu be shown every time it is prepared.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    // Menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.monitor) {
            // Opens Monitor straight away once the explanation dialog has been shown three times;
            // otherwise the dialog is shown and counted.
            if (ForegroundService.monitor > 2) {
                startActivity(new Intent(this, Monitor.class));
            } else {
                monitordialog();
            }
            return true;
        }
        if (itemId == R.id.aylikvakitler) {
            // stext tells About which content to show: 0 here, 2 for dinigun and 1 for about.
            ForegroundService.stext = 0;
            startActivity(new Intent(this, About.class));
            return true;
        }
        if (itemId == R.id.dinigun) {
            ForegroundService.stext = 2;
            startActivity(new Intent(this, About.class));
            return true;
        }
        if (itemId == R.id.ayarlar) {
            startActivity(new Intent(this, Ayarlar.class));
            return true;
        }
        // The compass and diger items are used up here without any action; only compass1 and
        // compass2 open screens.
        if (itemId == R.id.compass) {
            return true;
        }
        if (itemId == R.id.compass1) {
            startActivity(new Intent(this, Compass.class));
            return true;
        }
        if (itemId == R.id.compass2) {
            startActivity(new Intent(this, Gunay.class));
            return true;
        }
        if (itemId == R.id.kazacetelesi) {
            startActivity(new Intent(this, KazaCetelesi.class));
            return true;
        }
        if (itemId == R.id.tespih) {
            startActivity(new Intent(this, TespihSec.class));
            return true;
        }
        if (itemId == R.id.about) {
            ForegroundService.stext = 1;
            startActivity(new Intent(this, About.class));
            return true;
        }
        if (itemId == R.id.diger) {
            return true;
        }
        if (itemId == R.id.cikis) {
            // Cikis: sesleri ve alarmlari durdur
            if (AlarmService.MP != null) {
                AlarmService.MP.stop();
                AlarmService.MP.release();
                AlarmService.MP = null;
            }
            if (AlarmService.MPr != null) {
                AlarmService.MPr.stop();
                AlarmService.MPr.release();
                AlarmService.MPr = null;
            }
            if (AlarmService2.MP != null) {
                AlarmService2.MP.stop();
                AlarmService2.MP.release();
                AlarmService2.MP = null;
            }
            if (AlarmService2.MPr != null) {
                AlarmService2.MPr.stop();
                AlarmService2.MPr.release();
                AlarmService2.MPr = null;
            }
            // All four groups of scheduled alarms are cancelled before the service is stopped, so
            // none of them fires after exit.
            ForegroundService.alarmcancel();
            ForegroundService.alarmcancel2();
            ForegroundService.alarmcancelM();
            ForegroundService.alarmcancelM2();
            finish();
            stopService(new Intent(this, ForegroundService.class));
            // Ending the process also resets every static field, so the next launch starts from
            // its initial values.
            System.exit(0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
