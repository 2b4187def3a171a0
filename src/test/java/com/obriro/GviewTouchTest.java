/*
 * Robolectric test that taps on regions of the main screen's Gview open the matching screens.
 * setUp starts the main activity and puts Gview through measure, layout and draw at 1080 by 1920,
 * so the position fields the taps are computed from hold values for that size. Each tap sends a
 * down event and an up event straight to onTouchEvent. The test then checks the next started
 * activity or the fragment shown.
 */
package com.obriro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// Gview sizes its text from measured text bounds, which only the native graphics give.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GviewTouchTest {
    MainActivity main;
    Gview gview;

    @Before
    public void setUp() {
        main = MainScreenTest.start();
        gview = main.findViewById(R.id.gview);
        gview.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        gview.layout(0, 0, 1080, 1920);
        gview.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Down and up 50 ms apart at the same point, forming a short tap.
     */
    void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        gview.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        gview.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void touchesOpenTheirScreens() {
        // Horizontal centre of the times list, used for the row tap.
        float rowX = gview.xOffset + gview.listX + gview.listWidth / 2f;
        // The third row (öğle) opens its alert settings.
        tap(rowX, GviewActivity.y3 + GviewActivity.y1 * 3.5f);
        assertEquals(UyarimAyari.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // sw is expected to carry the tapped row's index, which is 2 for the third row.
        assertEquals(2, UyarimAyari.sw);

        // The date opens the three-month table.
        tap(gview.xOffset + GviewActivity.x1 * 2 + gview.buttonWidth1 + gview.buttonWidth2 / 2f, GviewActivity.y1 + gview.buttonHeight / 2f);
        assertEquals(About.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // stext 0 is the mode in which About shows today's date and times, as the About test in
        // LegacyScreensTest checks.
        assertEquals(0, ForegroundService.stext);

        // With no alert sounding, the bottom button opens the province list.
        tap(540, GviewActivity.y3 + GviewActivity.y1 * 10.5f);
        assertEquals(Mlist.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Anywhere else opens the menu.
        tap(540, GviewActivity.y3 + GviewActivity.y1 * 9.5f);
        // The fragment is shown through a transaction that runs on the main looper, so the looper
        // is idled before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("MenuBottomSheetFragment"));
    }
}
