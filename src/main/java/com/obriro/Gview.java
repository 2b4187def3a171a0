/*
 * Draws a square, centred dashboard from the static fields of ForegroundService, UyarimAyari and
 * Ayarlar: the clock, two date lines, the weekday and year, the day's six times with the next one
 * highlighted and coloured by the minutes left, a countdown box and a stop/status button, plus a
 * wallpaper set as the view's background. On every frame onDraw lays everything out again from the
 * view size, but it re-measures text sizes only when the size changes or needsRecalculation is
 * set, and it keeps the region sizes in fields that onTouchEvent hit-tests against. A touch works
 * in two steps: ACTION_DOWN marks the region as pressed and redraws its border, and ACTION_UP acts
 * only if the finger lifts inside that same region. The stop button reads alarmPlaying, which
 * onDraw sets from the players' state, so a tap acts on what the last frame showed.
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

import static com.obriro.GviewActivity.*;
import java.util.Calendar;

/**
 * Full-screen view that draws the clock, the date, the list of six times, the countdown and
 * the stop button, and handles all touches. The activity that shows it redraws it about once a
 * second so the countdown stays current.
 */
public class Gview extends View {

    /** Told when a touch outside every region asks for the menu. */
    public interface OnMenuButtonClickListener {
        /**
         * Called on ACTION_UP after a press that began outside every button and list row, wherever
         * the finger is then lifted.
         */
        void onMenuButtonClick();
    }

    /** Minutes left, index of the next time (6 = all passed) and countdown text, set by MainActivity. */
    static int ksi, glnv;
    static String kss = "x";
    /**
     * Set from outside to make the text-size fit loops in onDraw run on the next frame even when
     * the size is unchanged; onDraw clears it at once, so each request costs one re-measure.
     */
    static boolean needsRecalculation;
    /**
     * Null until setOnMenuButtonClickListener is called; a menu touch with no listener set does
     * nothing.
     */
    private OnMenuButtonClickListener menuButtonClickListener;

    public void setOnMenuButtonClickListener(OnMenuButtonClickListener listener) {
        menuButtonClickListener = listener;
    }

    /**
     * The context the view was built with; the screen-on toggle casts it to Activity, so that
     * touch needs the view to be shown in an activity.
     */
    Context ctx5;
    Paint paint;
    /**
     * Replaced by a fresh Calendar at the start of every draw, so the clock, the date, the weekday
     * and the seconds of one frame all come from one instant.
     */
    Calendar cal;

    /**
     * Layout-inflation constructor; both constructors keep the context and run init.
     */
    public Gview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx5 = context;
        init();
    }

    public Gview(Context context) {
        super(context);
        this.ctx5 = context;
        init();
    }

    private void init() {
        // A single Paint serves every shape and text; each drawing step sets the colour, style,
        // stroke, typeface, alignment and size it needs, so a new step must not rely on what the
        // step before left behind.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

        // prayerIndex only takes values 0 to 6, so -1 never matches it, and the next draw decodes
        // and sets the wallpaper.
        MainActivity.wallpaper_update = -1;

        // Opens the preferences file "MyPrefs3a" into the statically imported SP1 when the view is
        // built.
        SP1 = getContext().getSharedPreferences("MyPrefs3a", Activity.MODE_PRIVATE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Same reset as in init: after a resize the next draw cuts the wallpaper again for the
        // display.
        MainActivity.wallpaper_update = -1;
    }

    boolean mDownTouch = false;
    /**
     * Rewritten on every draw from the players' state; the stop button's ACTION_UP reads it to
     * choose between stopping the sound and opening Mlist, so it reflects the last frame drawn.
     */
    boolean alarmPlaying = false;

    // On Touch
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touch
        final float eventX = event.getX();
        // Coordinates are relative to the view and are compared with the regions onDraw last laid
        // out, each shifted right by xOffset.
        final float eventY = event.getY();

        switch (event.getAction()) {
            // Only the first region that holds the point is marked, in this order: the three top
            // boxes, the stop button, then the six list rows; any other point is a menu request.
            // Each mark calls invalidate so the border switches to the pressed colour.
            case MotionEvent.ACTION_DOWN:
                mDownTouch = true;

                // Basilan nesne
                if (eventX > (xOffset + x1) && eventX < (xOffset + x1 + buttonWidth1) && eventY > y1 && eventY < (y1 + buttonHeight)) {
                    // Top-left box (the clock): x from xOffset+x1 over buttonWidth1, y from y1
                    // over buttonHeight. With w=1000 and h=1800 that is x 25..305 and y 122..332.
                    p1 = true;
                    invalidate();
                } else if (eventX > (xOffset + x1 * 2 + buttonWidth1) && eventX < (xOffset + x1 * 2 + buttonWidth1 + buttonWidth2) && eventY > y1 && eventY < (y1 + buttonHeight)) {
                    // Middle top box (the dates): it starts one gap after the first box and is
                    // buttonWidth2 wide, which gives x 330..670 for w=1000.
                    p2 = true;
                    invalidate();
                } else if (eventX > (xOffset + x1 * 3 + buttonWidth1 + buttonWidth2) && eventX < (xOffset + x1 * 3 + buttonWidth1 * 2 + buttonWidth2) && eventY > y1 && eventY < (y1 + buttonHeight)) {
                    // Right top box (weekday and year): x 695..975 for w=1000, the same width as
                    // the first box.
                    p3 = true;
                    invalidate();
                } else if (eventX > (xOffset + x1) && eventX < (xOffset + w - x1) && eventY > (y3 + y1 * 10) && eventY < (y3 + y1 * 11)) {
                    // Stop/status button: the full width less x1 on each side, on band 10 below
                    // y3, the same band onDraw fills.
                    p4 = true;
                    invalidate();
                } else if (eventX > (xOffset + listX) && eventX < (xOffset + listX + listWidth) && eventY > (y3 + y1) && eventY < (y3 + y1 * 2)) {
                    // List rows: row k (1..6) spans y3+y1*k to y3+y1*(k+1) over the middle 60% of
                    // the width; pv1..pv6 stand for vakits indices 0..5.
                    pv1 = true;
                    invalidate();
                } else if (eventX > (xOffset + listX) && eventX < (xOffset + listX + listWidth) && eventY > (y3 + y1 * 2) && eventY < (y3 + y1 * 3)) {
                    pv2 = true;
                    invalidate();
                } else if (eventX > (xOffset + listX) && eventX < (xOffset + listX + listWidth) && eventY > (y3 + y1 * 3) && eventY < (y3 + y1 * 4)) {
                    pv3 = true;
                    invalidate();
                } else if (eventX > (xOffset + listX) && eventX < (xOffset + listX + listWidth) && eventY > (y3 + y1 * 4) && eventY < (y3 + y1 * 5)) {
                    pv4 = true;
                    invalidate();
                } else if (eventX > (xOffset + listX) && eventX < (xOffset + listX + listWidth) && eventY > (y3 + y1 * 5) && eventY < (y3 + y1 * 6)) {
                    pv5 = true;
                    invalidate();
                } else if (eventX > (xOffset + listX) && eventX < (xOffset + listX + listWidth) && eventY > (y3 + y1 * 6) && eventY < (y3 + y1 * 7)) {
                    pv6 = true;
                    invalidate();
                } else {
                    // Menü
                    invalidate();
                    // Set in place of a pressed flag; invalidate only repaints, because no border
                    // depends on this flag.
                    menuRequested = true;
                }

                break;
            // Moves are ignored: a press keeps its mark however far the finger slides, and
            // ACTION_UP decides by where the finger lifts.
            case MotionEvent.ACTION_MOVE:

                break;
            // Each branch tests the lift point again against the same region as ACTION_DOWN;
            // lifting outside only clears the mark, so sliding off cancels the press.
            case MotionEvent.ACTION_UP:
                // Ayarlar tuslari
                if (p1) {
                    if (eventX > (xOffset + x1) && eventX < (xOffset + x1 + buttonWidth1) && eventY > y1 && eventY < (y1 + buttonHeight)) {
                        // Ekran
                        if (p11) {
                            // p11 holds whether keep-screen-on is active; this branch turns it off
                            // and brings back the status bar and the system UI.
                            Toast.makeText(ctx5, "Fonksiyon KAPATILDI !", Toast.LENGTH_SHORT).show();
                            setKeepScreenOn(false);
                            p11 = false;
                            p1 = false;
                            // show the status bar
                            ((Activity) ctx5).getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            ((Activity) ctx5).getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                            // FLAG_VISIBLE clears the low-profile, hidden-navigation and
                            // fullscreen flags that the other branch sets.
                            setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        } else {
                            Toast.makeText(ctx5, "Ekran sürekli AÇIK !", Toast.LENGTH_SHORT).show();
                            // Keeps the screen on while this view is attached and hides the status
                            // bar and navigation; the next tap on the same box reverses these
                            // flags.
                            setKeepScreenOn(true);
                            p11 = true;
                            p1 = false;
                            // hide the status bar
                            ((Activity) ctx5).getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                            ((Activity) ctx5).getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                        }
                    } else {
                        if (!p11) {
                            p1 = false;
                            invalidate();
                        }
                    }
                } else if (p2) {
                    if (eventX > (xOffset + x1 * 2 + buttonWidth1) && eventX < (xOffset + x1 * 2 + buttonWidth1 + buttonWidth2) && eventY > y1 && eventY < (y1 + buttonHeight)) {
                        // ForegroundService.compute stores the current year in yil on each run, so
                        // the two differ only when the year turned after the last compute.
                        Calendar c = Calendar.getInstance();
                        // Vakitler
                        if (c.get(Calendar.YEAR) != ForegroundService.yil) {
                            // On a year mismatch About is not opened; the user gets a long toast
                            // that names the current year.
                            p2 = false;
                            invalidate();
                            Toast.makeText(ctx5, "Bu versiyon " + Calendar.getInstance().get(Calendar.YEAR) + " yılı vakit verilerini içermemektedir !", Toast.LENGTH_LONG).show();
                        } else {
                            p2 = false;
                            invalidate();
                            // stext is set to 0 here, and to 2 from the weekday box, before About
                            // is started.
                            ForegroundService.stext = 0;
                            ctx5.startActivity(new Intent(ctx5, About.class));
                        }
                    } else {
                        p2 = false;
                        invalidate();
                    }
                } else if (p3) {
                    if (eventX > (xOffset + x1 * 3 + buttonWidth1 + buttonWidth2) && eventX < (xOffset + x1 * 3 + buttonWidth1 * 2 + buttonWidth2) && eventY > y1 && eventY < (y1 + buttonHeight)) {
                        Calendar c = Calendar.getInstance();
                        // Günler
                        if (c.get(Calendar.YEAR) != ForegroundService.yil) {
                            p3 = false;
                            invalidate();
                            Toast.makeText(ctx5, "Bu versiyon " + Calendar.getInstance().get(Calendar.YEAR) + " yılı vakit verilerini içermemektedir !", Toast.LENGTH_LONG).show();
                        } else {
                            p3 = false;
                            invalidate();
                            ForegroundService.stext = 2;
                            ctx5.startActivity(new Intent(ctx5, About.class));
                        }
                    } else {
                        p3 = false;
                        invalidate();
                    }
                } else if (p4) {
                    if (eventX > (xOffset + x1) && eventX < (xOffset + w - x1) && eventY > (y3 + y1 * 10) && eventY < (y3 + y1 * 11)) {
                        // DURDUR Butonu
                        p4 = false;
                        // The mark is cleared first, so the button loses its pressed colour
                        // whether the tap stops sound or opens Mlist.
                        invalidate();
                        // Alarm Durdur
                        if (alarmPlaying) {
                            // AlarmService declares no MP or MPr of its own, so AlarmService.MP
                            // and AlarmService2.MP name the same static field. The first block
                            // that finds a player playing stops, resets, releases and nulls it,
                            // and the later blocks then see null.
                            if (AlarmService.MP != null && AlarmService.MP.isPlaying()) {
                                AlarmService.MP.stop();
                                AlarmService.MP.reset();
                                AlarmService.MP.release();
                                AlarmService.MP = null;
                                // The service is stopped only when its player was actually
                                // playing; a player that exists but has stopped playing is left as
                                // it is.
                                ctx5.stopService(new Intent(ctx5.getApplicationContext(), AlarmService.class));
                            }
                            if (AlarmService.MPr != null && AlarmService.MPr.isPlaying()) {
                                AlarmService.MPr.stop();
                                AlarmService.MPr.reset();
                                AlarmService.MPr.release();
                                AlarmService.MPr = null;
                                ctx5.stopService(new Intent(ctx5.getApplicationContext(), AlarmService.class));
                            }
                            if (AlarmService2.MP != null && AlarmService2.MP.isPlaying()) {
                                AlarmService2.MP.stop();
                                AlarmService2.MP.reset();
                                AlarmService2.MP.release();
                                AlarmService2.MP = null;
                                ctx5.stopService(new Intent(ctx5.getApplicationContext(), AlarmService2.class));
                            }
                            if (AlarmService2.MPr != null && AlarmService2.MPr.isPlaying()) {
                                AlarmService2.MPr.stop();
                                AlarmService2.MPr.reset();
                                AlarmService2.MPr.release();
                                AlarmService2.MPr = null;
                                ctx5.stopService(new Intent(ctx5.getApplicationContext(), AlarmService2.class));
                            }
                            // Cleared now rather than at the next draw, although that draw works
                            // it out again from the players.
                            alarmPlaying = false;
                            invalidate();
                            // The two SessizdenCikis tests read the same inherited flag.
                            // SessizdenCikis2 makes the next ForegroundService.tick clear both
                            // flags and set the ringer back to vibrate or silent, as SessizTipi
                            // says.
                            if (AlarmService.SessizdenCikis) {
                                AlarmService.SessizdenCikis2 = true;
                            }
                            if (AlarmService2.SessizdenCikis) {
                                AlarmService2.SessizdenCikis2 = true;
                            }
                            // tick sets oneshot back to false when it ends.
                            ForegroundService.oneshot = true;
                        } else {
                            // When no sound is playing, the same button opens Mlist.
                            ctx5.startActivity(new Intent(ctx5, Mlist.class));
                        }
                    } else {
                        p4 = false;
                        invalidate();
                    }
                } else if (pv1) {
                    if (eventX > (xOffset + listX) && eventX < (xOffset + listX + listWidth) && eventY > (y3 + y1) && eventY < (y3 + y1 * 2)) {
                        // Uyarım Ekranı Açılıyor //
                        pv1 = false;
                        invalidate();
                        // UyarimAyari.sw gets the row's vakits index (0 for the first row, 5 for
                        // the last) before the alert settings screen is started.
                        UyarimAyari.sw = 0;
                        ctx5.startActivity(new Intent(ctx5, UyarimAyari.class));
                    } else {
                        pv1 = false;
                        invalidate();
                    }
                } else if (pv2) {
                    if (eventX > (xOffset + listX) && eventX < (xOffset + listX + listWidth) && eventY > (y3 + y1 * 2) && eventY < (y3 + y1 * 3)) {
                        // Uyarım Ekranı Açılıyor //
                        pv2 = false;
                        invalidate();
                        UyarimAyari.sw = 1;
                        ctx5.startActivity(new Intent(ctx5, UyarimAyari.class));
                    } else {
                        pv2 = false;
                        invalidate();
                    }
                } else if (pv3) {
                    if (eventX > (xOffset + listX) && eventX < (xOffset + listX + listWidth) && eventY > (y3 + y1 * 3) && eventY < (y3 + y1 * 4)) {
                        // Uyarım Ekranı Açılıyor //
                        pv3 = false;
                        invalidate();
                        UyarimAyari.sw = 2;
                        ctx5.startActivity(new Intent(ctx5, UyarimAyari.class));
                    } else {
                        pv3 = false;
                        invalidate();
                    }
                } else if (pv4) {
                    if (eventX > (xOffset + listX) && eventX < (xOffset + listX + listWidth) && eventY > (y3 + y1 * 4) && eventY < (y3 + y1 * 5)) {
                        // Uyarım Ekranı Açılıyor //
                        pv4 = false;
                        invalidate();
                        UyarimAyari.sw = 3;
                        ctx5.startActivity(new Intent(ctx5, UyarimAyari.class));
                    } else {
                        pv4 = false;
                        invalidate();
                    }
                } else if (pv5) {
                    if (eventX > (xOffset + listX) && eventX < (xOffset + listX + listWidth) && eventY > (y3 + y1 * 5) && eventY < (y3 + y1 * 6)) {
                        // Uyarım Ekranı Açılıyor //
                        pv5 = false;
                        invalidate();
                        UyarimAyari.sw = 4;
                        ctx5.startActivity(new Intent(ctx5, UyarimAyari.class));
                    } else {
                        pv5 = false;
                        invalidate();
                    }
                } else if (pv6) {
                    if (eventX > (xOffset + listX) && eventX < (xOffset + listX + listWidth) && eventY > (y3 + y1 * 6) && eventY < (y3 + y1 * 7)) {
                        // Uyarım Ekranı Açılıyor //
                        pv6 = false;
                        invalidate();
                        UyarimAyari.sw = 5;
                        ctx5.startActivity(new Intent(ctx5, UyarimAyari.class));
                    } else {
                        pv6 = false;
                        invalidate();
                    }
                } else if (menuRequested) {
                    // Cleared before the listener runs; for a menu press the lift position is not
                    // checked.
                    menuRequested = false;
                    if (menuButtonClickListener != null) menuButtonClickListener.onMenuButtonClick();
                }
                break;

            default:
                break;
        }

        // Every event is consumed, which the framework needs in order to keep sending MOVE and UP
        // to this view after a DOWN.
        return true;
    }

    @Override
    public boolean performClick() {
        // Calls the base so click accessibility handling still happens; all of the view's actions
        // come from onTouchEvent.
        super.performClick();
        return true;
    }	
	
	// Common Params
	int xOffset, nowMinutes, strokeWidth, cornerRadius, buttonWidth1, buttonWidth2, buttonHeight, listX, listWidth, destek_tsize, sponsorTextWidth;
	
	// Get Color
	public int getClr(int k)  {
        // Ayarlar.et 0 selects the light scheme and any other value the dark one. The two differ
        // only in entries 0 to 3 (borders, panel fills, list text); entries 4 to 13 and the
        // default are the same in both.
        if (Ayarlar.et == 0) {
            switch (k) {
                case 0:
                    // Outer Rect Border
                    return Color.argb(255, 255, 255, 255);
                // An alpha of 205 out of 255 keeps the panels about 80% opaque, so the wallpaper
                // shows through.
                case 1:
                    // Outer Rect Background
                    return Color.argb(205, 245, 245, 245);
                case 2:
                    // Inner Rect
                    return Color.argb(205, 245, 245, 245);
                case 3:
                    // Text Vakit List
                    return Color.argb(255, 0, 0, 0);
                // Entries 4, 5, 6 and 12 colour the next time's row and the countdown box by the
                // minutes left: 12 for 0..4, 4 for 5..44, 5 for 45..89 and 6 for 90 or more.
                case 4:
                    // FG Color Alarm 1/4
                    return Color.argb(255, 250, 232, 70);
                case 5:
                    // FG Color Alarm 1/2
                    return Color.argb(255, 100, 229, 120);
                case 6:
                    // FG Color Alarm 1/1
                    return Color.argb(255, 30, 200, 239);
                // Colour 7 fills the stop button while a sound plays, and it borders the date box
                // while ForegroundService.b2 is false.
                case 7:
                    // Sound Stop	- Ses Çalıyor
                    return Color.argb(255, 255, 68, 68);
                case 8:
                    // Text Alarm/Alert Color
                    return Color.argb(255, 0, 0, 0);
                // Colour 9 is the pressed border of every touch region; 10 marks the times that
                // have an alert set for today; 13 borders the stop button on a religious day
                // (ForegroundService.dgb).
                case 9:
                    // Rect Border
                    return Color.argb(255, 255, 128, 0);
                case 10:
                    // Rect Alert Color
                    return Color.argb(255, 255, 200, 145);
                case 11:
                    // Text Alarm/Alert Color
                    return Color.argb(255, 255, 255, 255);
                case 12:
                    // Last Minutes
                    return Color.argb(255, 255, 68, 68);
                case 13:
                    // Special Day Border
                    return Color.argb(255, 250, 232, 70);
                // Any other index falls back to opaque white.
                default:
                    return Color.argb(255, 255, 255, 255);
            }
        } else {
            // Dark scheme: black borders, near-black panels at alpha 210 and white list text.
            switch (k) {
                case 0:
                    // Outer Rect Border
                    return Color.argb(255, 0, 0, 0);
                case 1:
                    // Outer Rect Background
                    return Color.argb(210, 30, 30, 30);
                case 2:
                    // Inner Rect
                    return Color.argb(210, 30, 30, 30);
                case 3:
                    // Text Vakit List
                    return Color.argb(255, 255, 255, 255);
                case 4:
                    // FG Color Alarm 1/4
                    return Color.argb(255, 250, 232, 70);
                case 5:
                    // FG Color Alarm 1/2
                    return Color.argb(255, 100, 229, 120);
                case 6:
                    // FG Color Alarm 1/1
                    return Color.argb(255, 30, 200, 239);
                case 7:
                    // Sound Stop	- Ses Çalıyor
                    return Color.argb(255, 255, 68, 68);
                case 8:
                    // Text Alarm/Alert Color
                    return Color.argb(255, 0, 0, 0);
                case 9:
                    // Rect Border
                    return Color.argb(255, 255, 128, 0);
                case 10:
                    // Rect Alert Color
                    return Color.argb(255, 255, 200, 145);
                case 11:
                    // Text Alarm/Alert Color
                    return Color.argb(255, 255, 255, 255);
                case 12:
                    // Last Minutes
                    return Color.argb(255, 255, 68, 68);
                case 13:
                    // Special Day Border
                    return Color.argb(255, 250, 232, 70);
                default:
                    return Color.argb(255, 255, 255, 255);
            }
        }
	}
	
    // Sponsor
    static int showsponsor = 20;
    /**
     * Layout and fit results of the current frame, kept as fields so that the next frame and the
     * touch handler can read them.
     */
    int textHeight1, textHeight2, nameTextWidth, textBoxHeight, remainingMinutes, prayerIndex, timeTextWidth, dayIndex, textBoxWidth;
	String timeText = "XX:XX";
    /**
     * countdownText starts as "x", which the countdown drawing, as with "-", treats as text rather
     * than a number of minutes.
     */
    String minuteText, countdownText = "x", desteks;
    /**
     * Holds the offset suffix of the place name, rebuilt on each draw while Ayarlar.ilce is not 0.
     */
    String ilces = "";
    Rect bounds = new Rect();
    RectF rectf = new RectF();
    /**
     * Set by an ACTION_DOWN outside every region and used up by the following ACTION_UP.
     */
    boolean menuRequested;

    /**
     * The bitmap of the last decode; it is replaced only when MainActivity.wallpaper_update
     * differs from prayerIndex.
     */
    Bitmap wallpaperBitmap;
    InputStream wallpaperStream;
    /**
     * The full display size from the system resources, not the view size, so the wallpaper crop
     * follows the screen's aspect ratio.
     */
    int displayWidth, displayHeight;

	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

		cal = Calendar.getInstance();

		// Size
		yb = (h != getHeight() || w != getWidth() || needsRecalculation);
        // yb, computed just above, is true when the view size changed since the last frame or a
        // re-measure was requested; the four text fit loops below run only then. Clearing
        // needsRecalculation here means one request leads to one re-measure.
        needsRecalculation = false;
		h = getHeight();
		w = getWidth();
		
        // Sonraki vakte kalan sure
        if (ForegroundService.vakiti[0] != 0) {
            // vakiti[0] is 0 when no timetable is loaded (compute then leaves all zeros); in that
            // case the countdown fields keep their last values.
            nowMinutes = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);

            // Finds the next time by testing from the last one backwards: prayerIndex is the index
            // of the next time (0..5), or 6 once the last has passed. The minutes left leave out
            // the current minute: at 13:00 (780), with vakiti[2] at or before 780 and vakiti[3] at
            // 930, prayerIndex is 3 and remainingMinutes is 149.
            if (ForegroundService.vakiti[5] <= nowMinutes) {
                // After the last time there is nothing to count down: -1 turns off the highlighted
                // row, and the box shows vakits[6], which is the next day's first two times or "-"
                // at the end of the year.
                prayerIndex = 6;
                countdownText = ForegroundService.vakits[6];
                remainingMinutes = -1;
            } else if (ForegroundService.vakiti[4] <= nowMinutes) {
                prayerIndex = 5;
                remainingMinutes = ForegroundService.vakiti[5] - 1 - nowMinutes;
            } else if (ForegroundService.vakiti[3] <= nowMinutes) {
                prayerIndex = 4;
                remainingMinutes = ForegroundService.vakiti[4] - 1 - nowMinutes;
            } else if (ForegroundService.vakiti[2] <= nowMinutes) {
                prayerIndex = 3;
                remainingMinutes = ForegroundService.vakiti[3] - 1 - nowMinutes;
            } else if (ForegroundService.vakiti[1] <= nowMinutes) {
                prayerIndex = 2;
                remainingMinutes = ForegroundService.vakiti[2] - 1 - nowMinutes;
            } else if (ForegroundService.vakiti[0] <= nowMinutes) {
                prayerIndex = 1;
                remainingMinutes = ForegroundService.vakiti[1] - 1 - nowMinutes;
            } else {
                prayerIndex = 0;
                remainingMinutes = ForegroundService.vakiti[0] - 1 - nowMinutes;
            }
            if (getContext() instanceof MainActivity) {
                // Shown by MainActivity, whose ticker works out the next time and the countdown.
                prayerIndex = glnv;
                // glnv 6 maps to -1 here just as in the local branch, so both sources follow the
                // same drawing rules.
                remainingMinutes = glnv == 6 ? -1 : ksi;
                countdownText = kss;
            } else if (prayerIndex != 6) {
                // Minutes become H:MM from 60 upward and a bare number below that: 149 gives
                // "2:29", 125 gives "2:05" and 7 gives "7". The single-digit form is the one the
                // countdown drawing later extends with seconds.
                if (remainingMinutes / 60 != 0) {
                    if (remainingMinutes % 60 < 10) {
                        countdownText = "" + remainingMinutes / 60 + ":0" + remainingMinutes % 60;
                    } else {
                        countdownText = "" + remainingMinutes / 60 + ":" + remainingMinutes % 60;
                    }
                } else {
                    countdownText = "" + remainingMinutes % 60;
                }
            }
        }

		// Paints
		paint.setColor(Color.argb(30, 0, 0, 0));
		// A faint black wash at alpha 30 covers the whole view and darkens the wallpaper before
		// the panels are drawn.
		rectf.set(0,0,w,h);
		canvas.drawRect(rectf, paint);


		// Dis Cerceve
		xOffset = 0;
		// Landscape: the dashboard is kept square at h by h and centred with xOffset, and every x
		// coordinate below and in onTouchEvent adds xOffset. For 1920x1080, xOffset is 420 and w
		// becomes 1080.
		if (w > h) {
			xOffset = (w - h) / 2;
			w = h;
		}
        // The corner radius and the stroke grow in three steps with the height: below 500, below
        // 1000, and 1000 or more.
        if (h < 500) {
            cornerRadius = 6;
            strokeWidth = 3;
        } else if (h < 1000) {
            cornerRadius = 12;
            strokeWidth = 5;
        } else {
            cornerRadius = 18;
            strokeWidth = 7;
        }

        // All sizes are fractions of w: the gap x1 is 2.5%, the side boxes 28% and the middle box
        // 34%, so three gaps and three boxes fill 97.5% of the width. For w=1000 that is 25, 280
        // and 340, and the boxes are 210 high.
        x1 = (int) (((double) w) * 0.025);
        buttonWidth1 = (int) (((double) w) * 0.28);
        buttonWidth2 = (int) (((double) w) * 0.34);
        buttonHeight = (int) (((double) buttonWidth1) * 0.75);
        // y1 divides the height left under the top boxes into 13 bands that place the list rows,
        // the countdown and the button. With h=1800 and buttonHeight 210, y1 is 122 and y3 is 332;
        // the list spans 454 to 1186, the countdown 1308 to 1430 and the button 1552 to 1674.
        y1 = (h - buttonHeight) / 13;
		
		// Tarih/Saat Butonlari
        paint.setColor(getClr(1));
        // The boxes are filled first and bordered in a second pass with STROKE style, so each
        // border lies over the edge of its fill.
        paint.setStyle(Paint.Style.FILL);
        rectf.set((xOffset + x1),y1,(xOffset + x1 + buttonWidth1),(y1 + buttonHeight));
        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);

        rectf.set((xOffset + x1 * 2 + buttonWidth1),y1,(xOffset + x1 * 2 + buttonWidth1 + buttonWidth2),(y1 + buttonHeight));
        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);

        rectf.set((xOffset + x1 * 3 + buttonWidth1 + buttonWidth2),y1,(xOffset + x1 * 3 + buttonWidth1 * 2 + buttonWidth2),(y1 + buttonHeight));
        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);

        // Sınır çizgileri
        if (p1) {
            // The border colour shows state: pressed (9) instead of the normal border (0).
            paint.setColor(getClr(9));
        } else {
            paint.setColor(getClr(0));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        rectf.set((xOffset + x1),y1,(xOffset + x1 + buttonWidth1),(y1 + buttonHeight));
        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);

        // The date box also shows ForegroundService.b2: while b2 is false, its border is drawn in
        // colour 7 unless the box is pressed.
        if (p2) {
            paint.setColor(getClr(9));
        } else if (ForegroundService.b2) {
            paint.setColor(getClr(0));
        } else {
            paint.setColor(getClr(7));
        }
        rectf.set((xOffset + x1 * 2 + buttonWidth1),y1,(xOffset + x1 * 2 + buttonWidth1 + buttonWidth2),(y1 + buttonHeight));
        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);

        if (p3) {
            paint.setColor(getClr(9));
        } else {
            paint.setColor(getClr(0));
        }
        rectf.set((xOffset + x1 * 3 + buttonWidth1 + buttonWidth2),y1,(xOffset + x1 * 3 + buttonWidth1 * 2 + buttonWidth2),(y1 + buttonHeight));
        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);


        // Saat Metni
    	paint.setColor(getClr(3));
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);

        // Fit loop: starting at size 6, the text grows by one until "88:88" no longer fits 80% of
        // the box width and 90% of its height. yb1 keeps the last size that fit and txh11 its
        // height, which centres the clock vertically; both carry over between frames.
        if (yb) {
            t1 = 6;
            while (true) {
                paint.setTextSize(t1);
                paint.getTextBounds("88:88", 0, 5, bounds);
                textBoxHeight = bounds.bottom - bounds.top;
                textBoxWidth = bounds.right - bounds.left;
                if ((buttonWidth1 - (buttonWidth1 * 0.2)) > textBoxWidth && (buttonHeight - (buttonHeight * 0.1)) > textBoxHeight) {
                    txh11 = textBoxHeight;
                    t1++;
                } else {
                    yb1 = t1 - 1;
                    break;
                }
            }
        }
        paint.setTextSize(yb1);

        // Minutes are zero-padded but hours are not: 9:05 draws as "9:05" and 21:40 as "21:40".
        minuteText = (cal.get(Calendar.MINUTE) < 10 ? "0" : "") + cal.get(Calendar.MINUTE);
        // The baseline is the top plus half the free height plus the text height, which centres
        // the text box measured on "88:88".
        canvas.drawText("" + (cal.get(Calendar.HOUR_OF_DAY)) + ":" + (minuteText), (xOffset + x1) + (buttonWidth1 / 2), (y1) + ((buttonHeight - txh11)/2) + txh11, paint);


        // Tarih Metni
        if (yb) {
            t1 = 5;
            while (true) {
                paint.setTextSize(t1);
                // The date box holds two lines, so the sample "88 Muharrem" must fit 90% of the
                // width while two lines of it fit 70% of the height; txh22 is the height of one
                // line.
                paint.getTextBounds("88 Muharrem", 0, 11, bounds);
                textBoxHeight = bounds.bottom - bounds.top;
                textBoxWidth = bounds.right - bounds.left;
                if ((buttonWidth2 - (buttonWidth2 * 0.1)) > textBoxWidth && (buttonHeight - (buttonHeight * 0.3)) > textBoxHeight * 2) {
                    txh22 = textBoxHeight;
                    paint.getTextBounds("8", 0, 1, bounds);
                    textHeight1 = bounds.bottom - bounds.top;
                    t1++;
                } else {
                    yb2 = t1 - 1;
                    break;
                }
            }
        }
        paint.setTextSize(yb2);

        // First line: the Gregorian day and the month name from ForegroundService.aylar. The two
        // lines split the free height into three equal gaps.
        canvas.drawText("" + cal.get(Calendar.DATE) + " " + (ForegroundService.aylar)[cal.get(Calendar.MONTH)], (xOffset + x1 * 2 + buttonWidth1) + (buttonWidth2 / 2), (y1) + ((buttonHeight - txh22 * 2)/3) + txh22, paint);

        // Second line: ForegroundService.hc, the hijri day and month text that compute builds once
        // a day.
        canvas.drawText(ForegroundService.hc, (xOffset + x1 * 2 + buttonWidth1) + (buttonWidth2 / 2), y1 + ((buttonHeight - txh22 * 2)*2)/3 + txh22 * 2, paint);



        // Gun Metni
        if (yb) {
            t1 = 6;
            while (true) {
                paint.setTextSize(t1);
                paint.getTextBounds("8888", 0, 4, bounds);
                textBoxHeight = bounds.bottom - bounds.top;
                textBoxWidth = bounds.right - bounds.left;
                // The sample "8888" is four digits, the width of the year on the second line; two
                // lines of it must fit half the box height.
                if ((buttonWidth1 - (buttonWidth1 * 0.3)) > textBoxWidth && (buttonHeight - (buttonHeight * 0.5)) > textBoxHeight * 2) {
                    txh33 = textBoxHeight;
                    t1++;
                } else {
                    yb3 = t1 - 1;
                    break;
                }
            }
        }
        paint.setTextSize(yb3);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes the seven short names
        // in gunler.
        canvas.drawText(ForegroundService.gunler[cal.get(Calendar.DAY_OF_WEEK)-1], (xOffset + x1 * 3 + buttonWidth1 + buttonWidth2) + (buttonWidth1 / 2), y1 + ((buttonHeight - txh33 * 2)/3) + txh33, paint);

        // Shows the year that compute last stored, not the year read from cal.
        canvas.drawText(String.valueOf(ForegroundService.yil), (xOffset + x1 * 3 + buttonWidth1 + buttonWidth2) + (buttonWidth1 / 2), y1 + ((buttonHeight - txh33 * 2)*2)/3 + txh33 * 2, paint);

		
		// Saat Dizisi
        y3 = y1 + buttonHeight;
        // The list column is the middle 60% of the square: 200 to 800 for w=1000.
        listX = (int) (((double) w) * 0.2);
        listWidth = (int) (((double) w) * 0.6);

        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.FILL);

        if (yb) {
            // List fit loop, starting at size 4: "088:880" gives the width txw44 and height txh44
            // of the time cell, and "0Akşam0088:880", a name plus a time, must fit listWidth. The
            // height test also needs the text to fit y1 with three times the height gap between
            // the two samples to spare.
            t1 = 4;
            while (true) {
                paint.setTextSize(t1);
                paint.getTextBounds("088:880", 0, 7, bounds);

                textHeight2 = bounds.bottom - bounds.top;
                timeTextWidth = bounds.right - bounds.left;

                paint.getTextBounds("0Akşam0088:880", 0, 14, bounds);
                textHeight1 = bounds.bottom - bounds.top;
                nameTextWidth = bounds.right - bounds.left;

                if ((y1 - (textHeight1 - textHeight2)*3) > textHeight2 && listWidth > nameTextWidth) {
                    t1++;
                    txh44 = textHeight2;
                    txw44 = timeTextWidth;
                } else {
                    break;
                }
            }
            // yb4 is the last size that passed; it also sizes the countdown and button text, so
            // one size serves the rows, the countdown and the button.
            yb4 = t1 - 1;
        }

        paint.setTextSize(yb4);

        // Namaz Vakit Listesi
        for (dayIndex = 1; dayIndex < 7; dayIndex++) {

            // Sonraki namaz vakti ayrica cizilir
            if (prayerIndex != dayIndex - 1 || remainingMinutes == -1) {
                // Arkaplan
                paint.setColor(getClr(2));
                // Every row except the next time's is drawn here in the panel colour; the next
                // time's row is drawn later, on top, with its own colour and a shadow. When
                // remainingMinutes is -1, all six rows are drawn here.
                paint.setStyle(Paint.Style.FILL);
                rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
                canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);

                // Sınır Cizgisi
                paint.setColor(getClr(0));
                paint.setStyle(Paint.Style.STROKE);
                // Rows use a stroke two pixels thinner than the one for the top boxes.
                paint.setStrokeWidth(strokeWidth-2);
                rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
                canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);

                // Saat dizisi
                rectf.set(xOffset + listX + listWidth - txw44, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
                // A second border closes off the time cell, txw44 wide, at the right end of the
                // row.
                canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);


                // Vakit metni
                paint.setStyle(Paint.Style.FILL);
                paint.setTypeface(Typeface.DEFAULT);
                paint.setColor(getClr(3));
                paint.setTextAlign(Paint.Align.CENTER);
                // The name is centred in the part of the row to the left of the time cell.
                canvas.drawText(ForegroundService.vakitler[dayIndex - 1], (xOffset + listX) + ((listWidth - txw44) / 2), (y3 + y1 * dayIndex) + (y1 - txh44) / 2 + txh44, paint);
                paint.setTextAlign(Paint.Align.CENTER);
                if (!(ForegroundService.vakits[dayIndex - 1]).equals("-")) {
                    // For the first two rows the leading character of "HH:MM" is dropped: "05:42"
                    // draws as "5:42".
                    if (dayIndex < 3) {
                        timeText = (ForegroundService.vakits[dayIndex - 1].substring(1, 5));
                    } else {
                        timeText = ForegroundService.vakits[dayIndex - 1];
                    }
                }
                // The time is centred in the time cell.
                canvas.drawText(timeText, (xOffset + listX + listWidth) - (txw44 / 2), y3 + y1 * dayIndex + (y1 - txh44) / 2 + txh44, paint);
            }
        }


        // Pressed rows get the pressed border after all the plain rows are drawn, so it sits on
        // top; the next time's row is drawn again later and gets its pressed border in that step.
        paint.setColor(getClr(9));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth-2);
        // Basılı vakit
        if (pv1) {
            dayIndex = 1;
            rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
        }
        if (pv2) {
            dayIndex = 2;
            rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
        }
        if (pv3) {
            dayIndex = 3;
            rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
        }
        if (pv4) {
            dayIndex = 4;
            rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
        }
        if (pv5) {
            dayIndex = 5;
            rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
        }
        if (pv6) {
            dayIndex = 6;
            rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
        }




        // Active Alarms
        paint.setColor(getClr(10));
        // A time cell is tinted with colour 10 when either alert set is on for that time and its
        // weekday string has '2' at today's index hgunt-1; on a Friday (hgunt 6) that is the sixth
        // character. The character must be a digit, because it goes through Integer.parseInt.
        if ((UyarimAyari.onoff[0] && (2==Integer.parseInt(UyarimAyari.cbg[0].substring((ForegroundService.hgunt-1),ForegroundService.hgunt))))
                || (UyarimAyari.onoff2[0] && (2==Integer.parseInt(UyarimAyari.cbg2[0].substring((ForegroundService.hgunt-1),ForegroundService.hgunt)))) ) {
            dayIndex = 1;
            // Only the time cell is filled here; on the next time's row the later fill covers this
            // tint, and a border marks the alert instead.
            rectf.set(xOffset + listX + listWidth - txw44, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
        }
        if ((UyarimAyari.onoff[1] && (2==Integer.parseInt(UyarimAyari.cbg[1].substring((ForegroundService.hgunt-1),ForegroundService.hgunt))))
                || (UyarimAyari.onoff2[1] && (2==Integer.parseInt(UyarimAyari.cbg2[1].substring((ForegroundService.hgunt-1),ForegroundService.hgunt)))) ) {
            dayIndex = 2;
            rectf.set(xOffset + listX + listWidth - txw44, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
        }
        if ((UyarimAyari.onoff[2] && (2==Integer.parseInt(UyarimAyari.cbg[2].substring((ForegroundService.hgunt-1),ForegroundService.hgunt))))
                || (UyarimAyari.onoff2[2] && (2==Integer.parseInt(UyarimAyari.cbg2[2].substring((ForegroundService.hgunt-1),ForegroundService.hgunt)))) ) {
            dayIndex = 3;
            rectf.set(xOffset + listX + listWidth - txw44, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
        }
        if ((UyarimAyari.onoff[3] && (2==Integer.parseInt(UyarimAyari.cbg[3].substring((ForegroundService.hgunt-1),ForegroundService.hgunt))))
                || (UyarimAyari.onoff2[3] && (2==Integer.parseInt(UyarimAyari.cbg2[3].substring((ForegroundService.hgunt-1),ForegroundService.hgunt)))) ) {
            dayIndex = 4;
            rectf.set(xOffset + listX + listWidth - txw44, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
        }
        if ((UyarimAyari.onoff[4] && (2==Integer.parseInt(UyarimAyari.cbg[4].substring((ForegroundService.hgunt-1),ForegroundService.hgunt))))
                || (UyarimAyari.onoff2[4] && (2==Integer.parseInt(UyarimAyari.cbg2[4].substring((ForegroundService.hgunt-1),ForegroundService.hgunt)))) ) {
            dayIndex = 5;
            rectf.set(xOffset + listX + listWidth - txw44, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
        }
        if ((UyarimAyari.onoff[5] && (2==Integer.parseInt(UyarimAyari.cbg[5].substring((ForegroundService.hgunt-1),ForegroundService.hgunt))))
                || (UyarimAyari.onoff2[5] && (2==Integer.parseInt(UyarimAyari.cbg2[5].substring((ForegroundService.hgunt-1),ForegroundService.hgunt)))) ) {
            dayIndex = 6;
            rectf.set(xOffset + listX + listWidth - txw44, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
        }


        // Secilen Vakit
        if (remainingMinutes != -1){
        // Drawn only while a next time exists today; dayIndex reuses the loop variable for the row
        // of prayerIndex.
        dayIndex = prayerIndex + 1;

            // The shadow's blur and offset follow the stroke width, 5 to 9 pixels; it is cleared
            // right after the fill so that borders and text draw without it.
            paint.setShadowLayer(strokeWidth+2, strokeWidth+2, strokeWidth+2, Color.BLACK);

            // The same thresholds as the countdown box below: 149 minutes gives colour 6, 60 gives
            // 5, 20 gives 4 and 3 gives 12.
            if (remainingMinutes > 89){
                paint.setColor(getClr(6));
            } else if (remainingMinutes > 44){
                paint.setColor(getClr(5));
            } else if (remainingMinutes > 4){
                paint.setColor(getClr(4));
            } else {
                paint.setColor(getClr(12));
            }
            paint.setStyle(Paint.Style.FILL);
            rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);

            paint.clearShadowLayer();

            paint.setColor(getClr(0));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth-2);
            rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);


            // Secilmis Vakit Cerceve
            paint.setColor(getClr(9));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth-2);
            // For each row: a colour-9 border if it is pressed, or a normal border when Ayarlar.et
            // is 1. Then, if the time has an alert today, a colour-10 border goes round the whole
            // row, since the fill has covered the cell tint.
            switch (dayIndex) {
                case 1:
                    if (pv1 || Ayarlar.et==1) {
                        // Frame
                        if (!pv1) {
                            paint.setColor(getClr(0));
                        }
                        rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
                        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
                    }

                    if ((UyarimAyari.onoff[0] && (2==Integer.parseInt(UyarimAyari.cbg[0].substring((ForegroundService.hgunt-1),ForegroundService.hgunt))))
                             || (UyarimAyari.onoff2[0] && (2==Integer.parseInt(UyarimAyari.cbg2[0].substring((ForegroundService.hgunt-1),ForegroundService.hgunt)))) ) {
                        dayIndex = 1;
                        paint.setColor(getClr(10));
                        rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
                        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
                    }

                    break;
                case 2:
                    if (pv2 || Ayarlar.et==1) {
                        // Frame
                        if (!pv2) {
                            paint.setColor(getClr(0));
                        }
                        rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
                        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
                    }

                    if ((UyarimAyari.onoff[1] && (2==Integer.parseInt(UyarimAyari.cbg[1].substring((ForegroundService.hgunt-1), (ForegroundService.hgunt)))))
                            || (UyarimAyari.onoff2[1] && (2==Integer.parseInt(UyarimAyari.cbg2[1].substring((ForegroundService.hgunt-1), (ForegroundService.hgunt)))))) {
                        dayIndex = 2;
                        paint.setColor(getClr(10));
                        rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
                        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
                    }

                    break;
                case 3:
                    if (pv3 || Ayarlar.et==1) {
                        // Frame
                        if (!pv3) {
                            paint.setColor(getClr(0));
                        }
                        rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3+ y1*(dayIndex+1)) );
                        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
                    }

                    if ((UyarimAyari.onoff[2] && (2==Integer.parseInt(UyarimAyari.cbg[2].substring((ForegroundService.hgunt-1), (ForegroundService.hgunt)))))
                            || (UyarimAyari.onoff2[2] && (2==Integer.parseInt(UyarimAyari.cbg2[2].substring((ForegroundService.hgunt-1), (ForegroundService.hgunt)))))) {
                        dayIndex = 3;
                        paint.setColor(getClr(10));
                        rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
                        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
                    }

                    break;
                case 4:
                    if (pv4 || Ayarlar.et==1) {
                        // Frame
                        if (!pv4) {
                            paint.setColor(getClr(0));
                        }
                        rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
                        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
                    }

                    if ((UyarimAyari.onoff[3] && (2==Integer.parseInt(UyarimAyari.cbg[3].substring((ForegroundService.hgunt-1), (ForegroundService.hgunt)))))
                            || (UyarimAyari.onoff2[3] && (2==Integer.parseInt(UyarimAyari.cbg2[3].substring((ForegroundService.hgunt-1), (ForegroundService.hgunt)))))) {
                        dayIndex = 4;
                        paint.setColor(getClr(10));
                        rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
                        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
                    }

                    break;
                case 5:
                    if (pv5 || Ayarlar.et==1) {
                        // Frame
                        if (!pv5) {
                            paint.setColor(getClr(0));
                        }
                        rectf.set(xOffset + listX, (y3 + y1 * dayIndex), (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
                        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
                    }

                    if ((UyarimAyari.onoff[4] && (2==Integer.parseInt(UyarimAyari.cbg[4].substring((ForegroundService.hgunt-1), (ForegroundService.hgunt)))))
                            || (UyarimAyari.onoff2[4] && (2==Integer.parseInt(UyarimAyari.cbg2[4].substring((ForegroundService.hgunt-1), (ForegroundService.hgunt)))))) {
                        dayIndex = 5;
                        paint.setColor(getClr(10));
                        rectf.set(xOffset + listX, (y3 + y1 * dayIndex), (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
                        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
                    }

                    break;
                case 6:
                    if (pv6 || Ayarlar.et==1) {
                        // Frame
                        if (!pv6) {
                            paint.setColor(getClr(0));
                        }
                        rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
                        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
                    }

                    if ((UyarimAyari.onoff[5] && (2==Integer.parseInt(UyarimAyari.cbg[5].substring((ForegroundService.hgunt-1), (ForegroundService.hgunt)))))
                            || (UyarimAyari.onoff2[5] && (2==Integer.parseInt(UyarimAyari.cbg2[5].substring((ForegroundService.hgunt-1), (ForegroundService.hgunt)))))) {
                        dayIndex = 6;
                        paint.setColor(getClr(10));
                        rectf.set(xOffset + listX, y3 + y1 * dayIndex, (xOffset + listX + listWidth), (y3 + y1 * (dayIndex + 1)) );
                        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);
                    }

                    break;
            }


            // Text
            paint.setStyle(Paint.Style.FILL);
            // Text colour 8 while more than 4 minutes remain, and 11 in the last minutes, against
            // the red fill.
            paint.setTypeface(Typeface.DEFAULT_BOLD);

            if (remainingMinutes>4) {
                paint.setColor(getClr(8));
            } else {
                paint.setColor(getClr(11));
            }

            paint.setTextAlign(Paint.Align.CENTER);

            // Vakit metni
            canvas.drawText(ForegroundService.vakitler[dayIndex - 1], (xOffset + listX) + ((listWidth - txw44) / 2), (y3+y1*dayIndex)+(y1-txh44)/2+txh44, paint);
            paint.setTextAlign(Paint.Align.CENTER);
            // The same time-text rules as the plain rows, drawn in bold.
            if (!(ForegroundService.vakits[dayIndex-1]).equals("-")) {
                if (dayIndex < 3) {
                    timeText = (ForegroundService.vakits[dayIndex-1].substring(1, 5));
                } else {
                    timeText = ForegroundService.vakits[dayIndex-1];
                }
            }
            canvas.drawText(timeText, (xOffset + listX + listWidth) - (txw44 / 2), y3+y1*dayIndex+(y1-txh44)/2+txh44, paint);
        }

		
		// Geri Sayim yazisi
        yb5 = yb4;
        txw55 = txw44;
        // The countdown box starts from the list text size and the time-cell width. Texts longer
        // than five characters, such as the next-day "HH:MM / HH:MM" from vakits[6], get a size
        // that shrinks from yb4 until the wide sample fits w less two gaps.
        if (countdownText.length()>5) {
            paint.setTypeface(Typeface.DEFAULT);
            paint.setStyle(Paint.Style.FILL);
            t1 = yb4;
            while(true) {
                paint.setTextSize(t1);
                paint.getTextBounds("0-İmsak 0:00/ Güneş 0:00-0", 0, 26, bounds);
                txw55 = bounds.right - bounds.left;
                // Shrinking stops at the first size whose sample width fits; txw55 then sizes the
                // box to that sample.
                if ((w - x1*2) < txw55)  {
                    t1--;
                } else {
                    break;
                }
            }
            yb5 = t1;
        }
        paint.setTextSize(yb5);

        paint.setShadowLayer(strokeWidth+2, strokeWidth+2, strokeWidth+2, Color.BLACK);
        // A long text always takes colour 6, whatever remainingMinutes holds; after the last time
        // that value is -1, which would otherwise give colour 12.
        if (remainingMinutes > 89){
            paint.setColor(getClr(6));
        } else if (remainingMinutes > 44){
            paint.setColor(getClr(5));
        } else if (remainingMinutes > 4){
            paint.setColor(getClr(4));
        } else {
            paint.setColor(getClr(12));
        }

        if (countdownText.length()>5) {
            paint.setColor(getClr(6));
        }

        paint.setStyle(Paint.Style.FILL);
        // The box is centred on the square and covers band 8 of y1.
        rectf.set(((xOffset+w/2) - txw55/2), (y3+y1*8), ((xOffset+w/2) + txw55/2), (y3+y1*9));
        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);

        paint.clearShadowLayer();
        paint.setColor(getClr(0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth-2);
        rectf.set(((xOffset+w/2) - txw55/2), (y3+y1*8), ((xOffset+w/2) + txw55/2), (y3+y1*9));
        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);


        if (remainingMinutes>4) {
            paint.setColor(getClr(8));
        } else {
            paint.setColor(getClr(11));
        }

        if (countdownText.length()>5) {
            paint.setTypeface(Typeface.DEFAULT);
        } else {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
		// A one-character count means 0..9 minutes left, and then seconds are shown; "-" and "x"
		// are excluded as one-character placeholders. At second 0 the count is one whole minute
		// higher, so "4" becomes "5:00". At other seconds the seconds left are 60 minus the
		// second: "4:45" at second 15, and "4:05" at second 55 with the padding zero.
		if (countdownText.length()<2 && !countdownText.equals("-") && !countdownText.equals("x")) {
			if (cal.get(Calendar.SECOND) == 0) {
                canvas.drawText("" + (Integer.parseInt(countdownText)+1) + ":00", (xOffset + w/2), (y3+y1*8)+(y1-txh44)/2+txh44, paint);
            } else {
                if (cal.get(Calendar.SECOND) > 50) {
                    canvas.drawText(countdownText + ":0" + (60 - cal.get(Calendar.SECOND)), (xOffset + w / 2), (y3 + y1 * 8) + (y1 - txh44) / 2 + txh44, paint);
                } else {
                    canvas.drawText(countdownText + ":" + (60 - cal.get(Calendar.SECOND)), (xOffset + w / 2), (y3 + y1 * 8) + (y1 - txh44) / 2 + txh44, paint);
                }
            }
		} else {
			// Longer texts, the H:MM counts and the next-day times, are drawn as they are.
			canvas.drawText(countdownText, (xOffset + w/2), (y3+y1*8)+(y1-txh44)/2+txh44, paint);
		}
		
		
		
		// Durdur butonu
        paint.setTextSize(yb4);
		
		// Durum Metni ve Rengi
		paint.setColor(getClr(1));
        // alarmPlaying is rebuilt here on each frame, and any of the four player references that
        // is playing turns the button fill to colour 7. Because AlarmService inherits MP and MPr,
        // the first and third tests read the same field, as do the second and fourth.
        alarmPlaying = false;
		if (AlarmService.MP!=null) {
            if (AlarmService.MP.isPlaying()){
                paint.setColor(getClr(7));
                alarmPlaying = true;
            }
		}		
		if (AlarmService.MPr!=null) {
            if (AlarmService.MPr.isPlaying()){
			    paint.setColor(getClr(7));
                alarmPlaying = true;
		    }
		}
        if (AlarmService2.MP!=null) {
            if (AlarmService2.MP.isPlaying()){
                paint.setColor(getClr(7));
                alarmPlaying = true;
            }
        }
        if (AlarmService2.MPr!=null) {
            if (AlarmService2.MPr.isPlaying()){
                paint.setColor(getClr(7));
                alarmPlaying = true;
            }
        }
		
		// Buton
        paint.setStyle(Paint.Style.FILL);
        // The button covers band 10 of y1 across the square, less x1 on each side, which matches
        // the ACTION_DOWN test.
        rectf.set((xOffset + x1), (y3+y1*10), (xOffset + w - x1), (y3+y1*11));
        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);

        // Buton Sınır Cizgi
        if (p4) {
            // Border priority: pressed (9), then a religious day (13), then normal (0).
            paint.setColor(getClr(9));
        } else if (ForegroundService.dgb) {
            paint.setColor(getClr(13));
        } else {
            paint.setColor(getClr(0));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        rectf.set((xOffset + x1), (y3+y1*10), (xOffset + w - x1), (y3+y1*11));
        canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);


        paint.setColor(getClr(3));
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Durdur metni
        if (alarmPlaying)	 {
            // Ses çalıyor
            canvas.drawText("DURDUR", (xOffset + w/2), (y3+y1*10)+(y1-txh44)/2+txh44, paint);
        } else {
            // Priority for the bottom button text: "DURDUR" while a sound plays, then dg while
            // dgb is set, then the current place name.
            if (ForegroundService.dgb) {
                // dg is the name that compute found for today's DDMM among the year's religious
                // days.
                canvas.drawText(ForegroundService.dg, (xOffset + w/2), (y3+y1*10)+(y1-txh44)/2+txh44, paint);
            } else {
                if (Ayarlar.ilce==0) {
                    canvas.drawText(ForegroundService.in, (xOffset + w / 2), (y3 + y1 * 10) + (y1 - txh44) / 2 + txh44, paint);
                } else {
                    // The offset in minutes is appended with an explicit sign: ilce 5 gives "
                    // [+5]" and -3 gives " [-3]", where the minus comes from the number itself.
                    ilces = (Ayarlar.ilce > 0 ? " [+" : " [") + Ayarlar.ilce + "]";
                    canvas.drawText(ForegroundService.in + ilces, (xOffset + w / 2), (y3 + y1 * 10) + (y1 - txh44) / 2 + txh44, paint);
                }
            }
        }


        // showsponsor goes down by one per draw, so the sponsor line disappears after 20
        // redraws. The text is the current place's sponsor.
        if (showsponsor>0) {
            showsponsor--;
            if (ForegroundService.sponsor.equals("-")) {
                desteks = "Sponsor: bekleniyor ...";
            } else {
                desteks = "Sponsor: " + ForegroundService.sponsor;
            }

            // Sponsor fit loop starting at size 4: the text, padded with an "M" on each side,
            // grows while it stays lower than y1/2 - y1/8 in integers (46 for y1=122), and the
            // padded width is recorded for the box.
            paint.setTypeface(Typeface.DEFAULT);
            destek_tsize = 4;
            while (true) {
                paint.setTextSize(destek_tsize);
                paint.getTextBounds("8g", 0, 2, bounds);
                textHeight2 = bounds.bottom - bounds.top;
                paint.getTextBounds("M"+ desteks+"M", 0, desteks.length()+2, bounds);
                textHeight1 = bounds.bottom - bounds.top;
                if ((y1/2 - y1/8) > textHeight1) {
                    destek_tsize++;
                    sponsorTextWidth = bounds.right - bounds.left;
                } else {
                    break;
                }
            }
            // destek_tsize is the first size that failed, so one less is the last size that fit.
            paint.setTextSize(destek_tsize-1);

            // Background
            paint.setColor(Color.argb(180,0,0,0));
            paint.setStyle(Paint.Style.FILL);
            // The box sits in the last band of the square's height, from h - 3*y1/4 - 4 to h -
            // y1/4 + 4; with h=1800 and y1=122 that is 1705 to 1774.
            rectf.set((float) xOffset +((w/2) - sponsorTextWidth/2),
                    (float) (h - (y1*3)/4 - 4),
                    xOffset + (w/2) + sponsorTextWidth/2,
                    (float) (h - y1/4 + 4));
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);

            paint.setColor(Color.argb(255,255,255,50));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            rectf.set((xOffset + (w/2) - sponsorTextWidth/2), (h - (y1*3)/4 - 4), xOffset + (w/2) + sponsorTextWidth/2, (h - y1/4 + 4));
            canvas.drawRoundRect(rectf,cornerRadius,cornerRadius,paint);

            paint.setColor(Color.argb(255,190,190,190));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setStyle(Paint.Style.FILL);
            // The baseline is at h - y1/4 - y1/8, which is 1755 for the same numbers.
            canvas.drawText(desteks, (xOffset + (w/2)), (float) (h - y1/4 - y1/8), paint);
        }


        // Duvar Kagidi ?
        if (!MainActivity.wallpaper_enabled) {
            // Varsayilan duvar kagidi
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // With no wallpaper file chosen, from API 28 on a bundled image is drawn. It
                // is decoded again only when prayerIndex changes or MainActivity.wallpaper_update has been
                // reset to -1, never on every frame.
                if (MainActivity.wallpaper_update != prayerIndex) {
                    // Set before decoding, so a missing or failed image is not tried again until
                    // prayerIndex changes or wallpaper_update is reset.
                    MainActivity.wallpaper_update = prayerIndex;
                    displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                    displayHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                    // A landscape display always uses the earth image. In portrait, prayerIndex 1
                    // to 5 each pick an image, and 0 or 6 (before the first time and after the
                    // last) use the final one.
                    if (displayWidth>displayHeight) {
                        wallpaperStream = getResources().openRawResource(R.raw.earth_hor);
                    } else if (prayerIndex>0 && prayerIndex!=6){
                        if (prayerIndex==1) {
                            wallpaperStream = getResources().openRawResource(R.raw.imsak);
                        } else if (prayerIndex==2) {
                            wallpaperStream = getResources().openRawResource(R.raw.sabah);
                        } else if (prayerIndex==3) {
                            wallpaperStream = getResources().openRawResource(R.raw.ogle);
                        } else if (prayerIndex==4) {
                            wallpaperStream = getResources().openRawResource(R.raw.ikindi);
                        } else if (prayerIndex==5) {
                            wallpaperStream = getResources().openRawResource(R.raw.aksam);
                        }
                    } else {
                        wallpaperStream = getResources().openRawResource(R.raw.yatsi);
                    }


                    // The image is cropped from its top-left corner to the display's aspect ratio
                    // without scaling; as a background drawable it is then stretched over the
                    // view.
                    wallpaperBitmap = BitmapFactory.decodeStream(wallpaperStream);
                    if (wallpaperBitmap.getWidth()>wallpaperBitmap.getHeight()) {
                        // Wide image: if its height at the display ratio is narrower than the
                        // image, the width is cut, so 2000x1000 on a 1080x1920 display keeps
                        // 562x1000; otherwise the height is cut.
                        if (wallpaperBitmap.getHeight() * displayWidth / displayHeight < wallpaperBitmap.getWidth()) {
                            wallpaperBitmap = Bitmap.createBitmap(wallpaperBitmap, 0, 0, (wallpaperBitmap.getHeight() * displayWidth) / displayHeight, wallpaperBitmap.getHeight());
                        } else {
                            wallpaperBitmap = Bitmap.createBitmap(wallpaperBitmap, 0, 0, wallpaperBitmap.getWidth(), (wallpaperBitmap.getWidth() * displayHeight) / displayWidth);
                        }
                    } else {
                        // Tall image: 1080x2400 on a 1080x1920 display becomes 1080x1920, since
                        // 1080*1920/1080 = 1920 is less than 2400.
                        if (wallpaperBitmap.getWidth() * displayHeight / displayWidth < wallpaperBitmap.getHeight()) {
                            wallpaperBitmap = Bitmap.createBitmap(wallpaperBitmap, 0, 0, wallpaperBitmap.getWidth(), (wallpaperBitmap.getWidth() * displayHeight) / displayWidth);
                        } else {
                            wallpaperBitmap = Bitmap.createBitmap(wallpaperBitmap, 0, 0, (wallpaperBitmap.getHeight() * displayWidth) / displayHeight, wallpaperBitmap.getHeight());
                        }
                    }
                    setBackground(new BitmapDrawable(getResources(), wallpaperBitmap));
                }
            }
        } else {
            // Secili duvar kagidi
            if (MainActivity.wallpaper_update != prayerIndex) {
                // The chosen file is read again on each change of prayerIndex or reset of
                // wallpaper_update, not on every frame.
                MainActivity.wallpaper_update = prayerIndex;
                displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                displayHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                // ARGB_8888 keeps full colour and alpha for the decoded file.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // wallpaperS is parsed as a URI and opened through the content resolver; any
                // failure to open or decode leaves wallpaperBitmap null and the current background
                // in place.
                try (InputStream in = getContext().getContentResolver().openInputStream(Uri.parse(MainActivity.wallpaperS))) {
                    wallpaperBitmap = BitmapFactory.decodeStream(in, null, options);
                } catch (Exception e) {
                    wallpaperBitmap = null;
                }
                if (wallpaperBitmap != null) {
                    if (wallpaperBitmap.getWidth() > wallpaperBitmap.getHeight()) {
                        if (wallpaperBitmap.getHeight() * displayWidth / displayHeight < wallpaperBitmap.getWidth()) {
                            wallpaperBitmap = Bitmap.createBitmap(wallpaperBitmap, 0, 0, (wallpaperBitmap.getHeight() * displayWidth) / displayHeight, wallpaperBitmap.getHeight());
                        } else {
                            wallpaperBitmap = Bitmap.createBitmap(wallpaperBitmap, 0, 0, wallpaperBitmap.getWidth(), (wallpaperBitmap.getWidth() * displayHeight) / displayWidth);
                        }
                    } else {
                        if (wallpaperBitmap.getWidth() * displayHeight / displayWidth < wallpaperBitmap.getHeight()) {
                            wallpaperBitmap = Bitmap.createBitmap(wallpaperBitmap, 0, 0, wallpaperBitmap.getWidth(), (wallpaperBitmap.getWidth() * displayHeight) / displayWidth);
                        } else {
                            wallpaperBitmap = Bitmap.createBitmap(wallpaperBitmap, 0, 0, (wallpaperBitmap.getHeight() * displayWidth) / displayHeight, wallpaperBitmap.getHeight());
                        }
                    }
                    setBackground(new BitmapDrawable(getResources(), wallpaperBitmap));
                }
            }
        }
    }
	

}
