/*
 * Launches MainActivity with a launcher intent under Robolectric and checks that the view with id
 * gview, found inside the gview_activity layout, is a Gview instance.
 */
package com.obriro;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartShowsGviewFromItsLayout() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.gview_activity).findViewById(R.id.gview) instanceof Gview);
    }
}
