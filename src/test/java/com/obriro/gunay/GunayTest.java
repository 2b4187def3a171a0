/*
 * Saves İstanbul's coordinates as raw double bits under "la" and "lo", opens Gunay, and checks the
 * arc-minutes it derives and the qibla heading to within one degree.
 */
package com.obriro.gunay;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GunayTest {
    @Test
    public void dialIsWorkedOutForTheSavedPlace() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("MyPrefs3a", 0).edit()
                .putLong("la", Double.doubleToLongBits(41.01)).putLong("lo", Double.doubleToLongBits(28.98)).commit();
        Robolectric.buildActivity(Gunay.class).setup();
        // 41.01 × 60 = 2460.6 and 28.98 × 60 = 1738.8, so the minutes are rounded, not truncated.
        assertEquals(2461, Preferences.LatMinutes);
        assertEquals(1739, Preferences.LongMinutes);
        // İstanbul's qibla lies at about 152° from north.
        assertEquals(152, new SunMoonPosition(new Preferences()).getPrayerHeading().getHeading(), 1);
    }
}
