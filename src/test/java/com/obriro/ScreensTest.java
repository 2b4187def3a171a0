/*
 * Walks the app's other screens (settings, place list, yearly table, religious days, missed
 * prayers, tasbih) under Robolectric, each test starting from a freshly launched MainActivity so
 * the ForegroundService statics hold a loaded timetable. Several tests change controls, leave the
 * screen with back(), run the queued services and then clear statics and call MainActivity.Load to
 * show the values came from storage. content() gives the inflated layout root for view binding and
 * containsText() searches a view tree for text.
 */
package com.obriro;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.obriro.databinding.AyarlarBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    MainActivity main;

    @Before
    public void setUp() {
        main = MainScreenTest.start();
    }

    static View content(android.app.Activity activity) {
        // The content frame's first child is the root inflated from the activity's layout, which
        // the binding classes' bind() expects.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Depth-first search: true as soon as any TextView in the tree, buttons and edit fields
     * included, contains the text; false when none does.
     */
    static boolean containsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void settingsAreReadBackAfterARestart() {
        Ayarlar screen = Robolectric.buildActivity(Ayarlar.class).setup().get();
        AyarlarBinding b = AyarlarBinding.bind(content(screen));
        // Per the asserts below, editText1 feeds Ayarlar.ilce, editText2 Monitor.monitor_duration,
        // checkBox2 (clicked, so toggled) group_times, checkBox3 renkliikon, checkBox4
        // expandedNot, and radio2 sets et to 2.
        b.editText1.setText("-3");
        b.editText2.setText("120");
        b.checkBox2.performClick();
        b.checkBox3.setChecked(true);
        b.checkBox4.setChecked(false);
        b.radio2.performClick();
        // back() queues a service start; running it before Load is what makes the values readable.
        screen.back();
        MainScreenTest.runStartedServices();

        // Clearing these statics leaves Load's reads as the only source of the asserted values.
        Ayarlar.ilce = 0;
        Monitor.monitor_duration = 0;
        Ayarlar.et = 0;
        MainActivity.Load(main);
        assertEquals(-3, Ayarlar.ilce);
        assertEquals(120, Monitor.monitor_duration);
        assertFalse(Ayarlar.group_times);
        assertTrue(Ayarlar.renkliikon);
        assertFalse(ForegroundService.expandedNot);
        assertEquals(2, Ayarlar.et);
    }

    @Test
    public void wallpaperSwitchWithNoImageOpensThePicker() {
        // Both "?" and null must count as no chosen image.
        for (String none : new String[]{"?", null}) {
            MainActivity.wallpaperS = none;
            MainActivity.wallpaper_enabled = false;
            Ayarlar screen = Robolectric.buildActivity(Ayarlar.class).setup().get();
            AyarlarBinding b = AyarlarBinding.bind(content(screen));
            // Switching on without an image leaves the switch off and the flag false and starts
            // another activity instead.
            b.toggleButton1.performClick();
            assertFalse(b.toggleButton1.isChecked());
            assertFalse(MainActivity.wallpaper_enabled);
            assertTrue(shadowOf(screen).getNextStartedActivity() != null);
        }
    }

    @Test
    public void wrongMinuteShiftIsRefused() {
        Ayarlar screen = Robolectric.buildActivity(Ayarlar.class).setup().get();
        AyarlarBinding.bind(content(screen)).editText1.setText("x");
        screen.back();
        // A value that is not a number keeps the screen open and shows the incorrectvalue toast.
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.incorrectvalue), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageSwitchTranslatesTheScreens() {
        Ayarlar screen = Robolectric.buildActivity(Ayarlar.class).setup().get();
        // Idling the main looper lets posted work run, before the spinner is used and after the
        // selection, whose listener Android calls through the message queue.
        shadowOf(Looper.getMainLooper()).idle();
        Spinner languages = AyarlarBinding.bind(content(screen)).spinnerLanguage;
        languages.setSelection(java.util.Arrays.asList(LocaleHelper.LANGUAGE_CODES).indexOf("tr"));
        shadowOf(Looper.getMainLooper()).idle();
        // After the queued services run, vakitler[0] must be the Turkish İmsak and a newly built
        // AylikVakitler must carry its Turkish title.
        MainScreenTest.runStartedServices();
        assertEquals("İmsak", ForegroundService.vakitler[0]);
        AylikVakitler table = Robolectric.buildActivity(AylikVakitler.class).setup().get();
        assertEquals("Yıllık namaz vakitleri", table.getSupportActionBar().getTitle().toString());
        // The language is the process's default locale; the next tests run in English again.
        java.util.Locale.setDefault(java.util.Locale.ENGLISH);
    }

    @Test
    public void placeSavedInTheListBecomesTheMainScreensPlace() {
        LocationList list = Robolectric.buildActivity(LocationList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner states = list.findViewById(R.id.state_spinner);
        // Selects the entry whose text is VAN; if none matches, the selection stays and the
        // asserts fail.
        for (int i = 0; i < states.getCount(); i++) {
            if (states.getItemAtPosition(i).toString().equals("VAN")) states.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Saving queues a service start; once it runs, in and today's first time come from VAN's
        // timetable, and Load keeps VAN, so the choice was stored.
        list.findViewById(R.id.save_button).performClick();
        MainScreenTest.runStartedServices();
        assertEquals("VAN", ForegroundService.in);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        assertEquals(Integer.parseInt(ForegroundService.vakit_data.substring((day - 1) * 28, (day - 1) * 28 + 4)), ForegroundService.vakiti[0]);
        MainActivity.Load(main);
        assertEquals("VAN", ForegroundService.in);
    }

    @Test
    public void timetableMarksToday() {
        AylikVakitler table = Robolectric.buildActivity(AylikVakitler.class).setup().get();
        TableLayout rows = table.findViewById(R.id.TL);
        int todayColour = ContextCompat.getColor(table, R.color.today_background);
        int marked = 0;
        // Counts rows whose background is a ColorDrawable in the today_background colour; exactly
        // one row may carry it.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof TableRow && row.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) row.getBackground()).getColor() == todayColour) marked++;
        }
        assertEquals(1, marked);
    }

    @Test
    public void religiousDaysListAKnownDay() {
        // The statics are filled before DiniGunler is built, so the screen has the 2025 list to
        // show.
        ForegroundService.yil = 2025;
        ForegroundService.dinigunler = ForegroundService.religiousDays(main, ForegroundService.hijriDays(2025), 2025);
        DiniGunler screen = Robolectric.buildActivity(DiniGunler.class).setup().get();
        // The Ramadan feast of 2025 began on 30 March.
        assertTrue(java.util.Arrays.asList(ForegroundService.dinigunler).contains("3003" + main.getString(R.string.ramazan1)));
        // Each entry is the day and month as four digits followed by the name, so 30 March is 3003
        // plus ramazan1; the screen must show that name somewhere in contentLayout.
        assertTrue(containsText(screen.findViewById(R.id.contentLayout), main.getString(R.string.ramazan1)));
    }

    @Test
    public void missedPrayerCountersNeverGoBelowZeroAndAreKept() {
        KazaCetelesi kaza = Robolectric.buildActivity(KazaCetelesi.class).setup().get();
        EditText first = kaza.findViewById(R.id.editText1);
        first.setText("0");
        // button1 on a counter of 0 leaves it at 0, and button2 pressed twice raises it to 2.
        kaza.findViewById(R.id.button1).performClick();
        assertEquals("0", first.getText().toString());
        kaza.findViewById(R.id.button2).performClick();
        kaza.findViewById(R.id.button2).performClick();
        ((EditText) kaza.findViewById(R.id.editText71)).setText("12");
        // back() saves both counters; a new instance must read 2 and 12 back.
        kaza.back();
        KazaCetelesi again = Robolectric.buildActivity(KazaCetelesi.class).setup().get();
        assertEquals("2", ((EditText) again.findViewById(R.id.editText1)).getText().toString());
        assertEquals("12", ((EditText) again.findViewById(R.id.editText71)).getText().toString());
    }

    @Test
    public void tasbihCountAndRoundAreSavedPerSlot() {
        TespihSec chooser = Robolectric.buildActivity(TespihSec.class).setup().get();
        // Insets sent again (a bar shown or hidden) pad the buttons once, not once more each time.
        WindowInsetsCompat bars = new WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build();
        ViewCompat.dispatchApplyWindowInsets(content(chooser), bars);
        ViewCompat.dispatchApplyWindowInsets(content(chooser), bars);
        // Two dispatches of a 48 bottom inset must give 48 of padding, not 96.
        assertEquals(48, chooser.findViewById(R.id.mainLayout).getPaddingBottom());
        chooser.findViewById(R.id.button3).performClick();
        // button3 starts Tespih for slot 3; the intent it started is replayed into a built Tespih.
        Intent open = shadowOf(chooser).getNextStartedActivity();
        Tespih tespih = Robolectric.buildActivity(Tespih.class, open).setup().get();
        View area = tespih.findViewById(R.id.counterClickableArea);
        // 34 clicks leave slot 3 at round 2 with count 1, while slot 0 stays at round 1.
        for (int i = 0; i < 34; i++) area.performClick();
        tespih.back();
        assertEquals(2, TespihSec.tur[3]);
        assertEquals(1, TespihSec.sayi[3]);
        assertEquals(1, TespihSec.tur[0]);
        // tur[3] is set back to 1 before the chooser is rebuilt, so the 2 in its text 3-33 / 2-1
        // can only come from what back() saved.
        TespihSec.tur[3] = 1;
        TespihSec again = Robolectric.buildActivity(TespihSec.class).setup().get();
        assertTrue(((TextView) again.findViewById(R.id.button3)).getText().toString().startsWith("3-33 / 2-1"));
    }
}
