/*
 * Tests UyarimAyari's per-row alert settings: open() sets the static row index sw before building
 * the activity, binding() reaches its controls through view binding, and setUp launches
 * MainActivity first so statics and services are in place. Changes are saved by back(), which
 * finishes the screen and starts ForegroundService with ACTION_RUN_IMMEDIATE. MainActivity.Load
 * then reads them back into the UyarimAyari arrays at the row's index and into the single Cuma
 * fields.
 */
package com.obriro;

import android.app.Activity;
import android.content.Intent;

import com.obriro.databinding.UyarimayariBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UyarimAyariTest {
    MainActivity main;

    @Before
    public void setUp() {
        main = MainScreenTest.start();
    }

    UyarimAyari open(int row) {
        // sw is static and read by the new screen, so it must be set before setup to choose the
        // row that screen edits and saves.
        UyarimAyari.sw = row;
        return Robolectric.buildActivity(UyarimAyari.class).setup().get();
    }

    static UyarimayariBinding binding(UyarimAyari screen) {
        // The content frame's first child is the inflated layout root that bind() expects.
        return UyarimayariBinding.bind(((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void eachGroupChangedIsReadBackByLoad() {
        UyarimAyari screen = open(2);
        UyarimayariBinding b = binding(screen);
        b.toggleButton1.setChecked(true);
        b.radio3.setChecked(true);
        b.seekBar1.setValue(40);
        b.editText1.setText("15");
        b.checkBox2.setChecked(false);
        b.toggleButton21.setChecked(true);
        b.radio21.setChecked(true);
        b.toggleButton2.setChecked(true);
        b.editText2.setText("5");
        b.editText3.setText("35");
        b.radio6.setChecked(true);
        b.checkBox8.setChecked(true);
        b.checkBox9.setChecked(false);
        b.editText4.setText("10");
        b.editText5.setText("40");
        // Leaving must save, finish the screen and queue ACTION_RUN_IMMEDIATE for
        // ForegroundService.
        screen.back();
        assertTrue(screen.isFinishing());
        assertEquals("ACTION_RUN_IMMEDIATE", shadowOf(screen).getNextStartedService().getAction());

        // Only these four flags are cleared before Load, so their true values must come from
        // storage.
        UyarimAyari.onoff[2] = UyarimAyari.onoff2[2] = UyarimAyari.automute[2] = UyarimAyari.onoffCuma = false;
        MainActivity.Load(main);
        assertTrue(UyarimAyari.onoff[2]);
        assertEquals(3, UyarimAyari.ut[2]);
        assertEquals(40, UyarimAyari.ss[2]);
        assertEquals(15, UyarimAyari.uts[2]);
        assertEquals("2122222", UyarimAyari.cbg[2]);
        assertTrue(UyarimAyari.onoff2[2]);
        assertEquals(1, UyarimAyari.ut2[2]);
        assertTrue(UyarimAyari.automute[2]);
        assertEquals(5, UyarimAyari.mutedurationB[2]);
        assertEquals(35, UyarimAyari.muteduration[2]);
        assertFalse(ForegroundService.ringertype[2]);
        assertTrue(UyarimAyari.onoffCuma);
        assertFalse(UyarimAyari.CumaR);
        assertEquals(10, UyarimAyari.muteCumaB);
        assertEquals(40, UyarimAyari.muteCumaE);
    }

    @Test
    public void soundFileIsPickedThroughFileChooser() {
        UyarimAyari screen = open(0);
        // button1 starts FileChooser with an extension filter that includes .mp3; the chosen path
        // comes back as the fileSelected extra.
        binding(screen).button1.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(FileChooser.class.getName(), chooser.getComponent().getClassName());
        ArrayList<String> filter = chooser.getStringArrayListExtra("filterFileExtension");
        assertTrue(filter.contains(".mp3"));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("fileSelected", "/sdcard/Music/ezan.mp3"));
        // The full path is kept in dk for row 0, while the screen shows only the file name.
        assertEquals("/sdcard/Music/ezan.mp3", UyarimAyari.dk[0]);
        assertEquals("ezan.mp3", binding(screen).textView1.getText().toString());
    }

    @Test
    public void wrongNumberIsRefusedAndTheScreenStays() {
        UyarimAyari screen = open(1);
        // Row 1 with a non-numeric value: back() is refused with the incorrectvalue toast and the
        // screen does not finish.
        binding(screen).editText1.setText("x");
        screen.back();
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.incorrectvalue), ShadowToast.getTextOfLatestToast());
    }
}
