/*
 * Checks the title screen: it loads the game data and, two seconds later, starts the launch menu
 * and finishes. afterTwoSeconds advances the main looper's clock in two steps, so the delay is
 * checked from both sides, and a second test shows an unsupported device gets a warning dialog but
 * still moves on at the same time.
 */
package com.calvotro.ro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.calvotro.ro.Host;
import com.calvotro.ro.application.MainApplication;
import com.calvotro.ro.level.LevelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

    /**
     * 1900 ms must start nothing and 100 ms more must start the next activity, so the delay falls
     * after 1900 ms and no later than 2000 ms; if either bound breaks, this helper's own assertion
     * fails or it returns null.
     */
    private static Intent afterTwoSeconds(TitleActivity title) {
        ShadowLooper.idleMainLooper(1900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(Shadows.shadowOf(title).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return Shadows.shadowOf(title).getNextStartedActivity();
    }

    @Test
    public void theTitleLoadsTheGameAndOpensTheLaunchMenuAfterTwoSeconds() {
        Host.playsMedia();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        // A supported device gets no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Intent next = afterTwoSeconds(title);
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LevelManager.dataLoaded);
        assertTrue(title.isFinishing());
        // Nothing may be logged under the analytics tag during a normal start.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").isEmpty());
    }

    @Test
    public void anUnsupportedDeviceIsWarnedAndStillGoesOn() {
        Host.playsMedia();
        // The device model set here is one the title screen warns about.
        ShadowBuild.setDevice("GT-P1000");
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Incompatible Device", Shadows.shadowOf(warning).getTitle());
        // The warning keeps the title open rather than finishing it, yet the launch menu still
        // starts two seconds later.
        assertFalse(title.isFinishing());
        assertEquals(LaunchActivity.class.getName(), afterTwoSeconds(title).getComponent().getClassName());
    }
}
