/*
 * Builds the launch menu with the qwerty qualifier, which reports a hardware keyboard, and checks
 * that the menu prompts only once. Yes opens the options screen. A second launch in the same test
 * shows no dialog, because the first prompt was recorded.
 */
package com.calvotro.ro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.calvotro.ro.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** In a class of its own: the save data that records the prompt lives for the whole process. */
@RunWith(RobolectricTestRunner.class)
public class LaunchKeyboardTest {

    @Test
    @Config(qualifiers = "qwerty")
    public void aHardwareKeyboardIsOfferedItsControlsOnceAndYesOpensOptions() {
        Host.playsMedia();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hardware Keyboard Detected", Shadows.shadowOf(prompt).getTitle());
        // The positive button opens OptionsActivity once the looper has run the click.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OptionsActivity.class.getName(), Shadows.shadowOf(launch).getNextStartedActivity().getComponent().getClassName());

        // reset clears the latest dialog, so a null below means the second launch built none.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
