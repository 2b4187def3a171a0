/*
 * Robolectric tests for the older screens. They cover GviewActivity's options menu and the screens
 * it opens, the About page's three modes chosen by ForegroundService.stext, and the compass
 * drawing before and after an orientation reading. They also cover the Mlist province picker,
 * including the place it leaves after a reload. Each test starts from a started main screen, and
 * many assertions compare against ForegroundService's static data.
 */
package com.obriro;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MainScreenTest.start();
    }

    /**
     * Lays the view out at 1080 by 1920, draws it onto a bitmap canvas and joins every text the
     * shadow canvas recorded, one per line, so tests can find strings that are drawn rather than
     * held in a TextView.
     */
    static String drawnText(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) text.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('\n');
        return text.toString();
    }

    @Test
    public void optionsMenuItemsOpenTheirScreens() {
        GviewActivity old = Robolectric.buildActivity(GviewActivity.class).setup().get();
        // items, screens and stext line up by index, and -1 means the item's stext is not checked.
        // The last three items all open About and differ only in the stext they set: 1, 2 and 0.
        int[][] items = {{R.id.ayarlar}, {R.id.compass1}, {R.id.compass2}, {R.id.kazacetelesi}, {R.id.tespih}, {R.id.about}, {R.id.dinigun}, {R.id.aylikvakitler}};
        Class<?>[] screens = {Ayarlar.class, Compass.class, com.obriro.gunay.Gunay.class, KazaCetelesi.class, TespihSec.class, About.class, About.class, About.class};
        int[] stext = {-1, -1, -1, -1, -1, 1, 2, 0};
        for (int i = 0; i < items.length; i++) {
            old.onOptionsItemSelected(new RoboMenuItem(items[i][0]));
            assertEquals(screens[i].getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
            if (stext[i] >= 0) assertEquals(stext[i], ForegroundService.stext);
        }
        // monitor is set before the monitor item is chosen, and that item is expected to open
        // Monitor.
        ForegroundService.monitor = 3;
        old.onOptionsItemSelected(new RoboMenuItem(R.id.monitor));
        assertEquals(Monitor.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsItsThreeScreens() {
        ForegroundService.stext = 1;
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.text)).getText().toString().contains(ForegroundService.orj_yil + " ve " + (ForegroundService.orj_yil + 1)));

        ForegroundService.stext = 2;
        about = Robolectric.buildActivity(About.class).setup().get();
        assertTrue(ScreensTest.containsText(((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0),
                ForegroundService.dinigunler[0].substring(4)));

        ForegroundService.stext = 0;
        about = Robolectric.buildActivity(About.class).setup().get();
        Calendar today = Calendar.getInstance();
        // Today's hicri entry is split at spaces: the first part is shown as it is, and the second
        // is a 1-based index into hicri_aylar. An entry of 12 3 therefore expects 12 followed by
        // the third hicri_aylar string.
        String[] hijri = ForegroundService.hicri[today.get(Calendar.DAY_OF_YEAR) - 1].split(" ");
        String hijriText = hijri[0] + " " + app.getResources().getStringArray(R.array.hicri_aylar)[Integer.parseInt(hijri[1]) - 1];
        assertTrue(ScreensTest.containsText(((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0), hijriText));
        assertTrue(ScreensTest.containsText(((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0), ForegroundService.vakits[0]));
    }

    @Test
    public void compassTurnsWithTheSensorAndShowsTheQiblaTime() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        Compass compass = Robolectric.buildActivity(Compass.class).setup().get();
        View dial = ((ViewGroup) compass.findViewById(android.R.id.content)).getChildAt(0);
        // Only the orientation sensor is registered, and before it reports, the dial is expected
        // to draw the no-sensor text.
        assertTrue(drawnText(dial).contains("SENSÖR YOK"));
        // One reading whose first value is 90 goes to every listener. After it, the dial is
        // expected to draw text built from ka and vkt for today with argument 6, plus
        // ForegroundService.in.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{90, 0, 0}).build());
        String text = drawnText(dial);
        assertTrue(text, text.contains("KIBLE Açısı: " + MainActivity.ka + "°, Saati: " + ForegroundService.vkt(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), 6)));
        assertTrue(text, text.contains(ForegroundService.in));
    }

    @Test
    public void pickingAProvinceInTheListMakesItThePlace() {
        Mlist list = Robolectric.buildActivity(Mlist.class).setup().get();
        ListView rows = list.getListView();
        // The test takes the province rows to begin six rows down, so the province with sk 34 is
        // row 40. After the click, sk[0] and sn are expected to hold that province.
        int izmir = 6 + 34;
        assertTrue(((java.util.Map<?, ?>) rows.getAdapter().getItem(izmir)).get("text1").toString().contains("İZMİR"));
        shadowOf(rows).performItemClick(izmir);
        assertEquals("İZMİR", ForegroundService.sn);
        assertEquals(34, Mlist.sk[0]);
        // The service shows the new place's times at once.
        MainScreenTest.runStartedServices();
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // vakiti[0] is expected to equal the first four-digit value of today's 28-character block;
        // on day 10 that value is characters 252 to 255.
        assertEquals(Integer.parseInt(ForegroundService.vakit_data.substring((day - 1) * 28, (day - 1) * 28 + 4)), ForegroundService.vakiti[0]);
        // After a restart the saved place is the list's entry, so the separator row keeps it.
        ForegroundService.sil = 0;
        MainActivity.Load(app);
        assertEquals("İZMİR", ForegroundService.in);
        shadowOf(Robolectric.buildActivity(Mlist.class).setup().get().getListView()).performItemClick(5);
        assertEquals("İZMİR", ForegroundService.sn);
    }
}
