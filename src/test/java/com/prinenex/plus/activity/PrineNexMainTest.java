/*
 * Checks that the launcher, with no cached notification, starts the main screen and finishes
 * itself.
 */
package com.prinenex.plus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrineNexMainTest {

    @Test
    public void launcherOpensMainScreen() {
        PrineNexMain launcher = Robolectric.buildActivity(PrineNexMain.class).setup().get();

        // Robolectric records started activities instead of launching them, so the next one is
        // read back here.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PrineNexMainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
