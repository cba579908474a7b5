/*
 * Robolectric tests that build the launch activity and then the options activity, tap a preference
 * row through tap(), drive any dialog it opens, and then check two things: the value stored in the
 * shared preferences, and the state of the code that uses it, read from private fields by
 * reflection or by running that code's init. Every step that queues work is followed by idling the
 * main looper, so listeners and dialogs have run before anything is asserted. Each test gets new
 * activities from open(), but this class never resets the singletons the tests change.
 */
package com.calvotro.ro.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvotro.resources.R;
import com.calvotro.ro.Host;
import com.calvotro.ro.activity.LaunchActivity;
import com.calvotro.ro.activity.OptionsActivity;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.collect.IntKeyMap;
import com.calvotro.ro.controls.ControlManager;
import com.calvotro.ro.display.ScreenMetrics;
import com.calvotro.ro.h.TouchController;
import com.calvotro.ro.render.RenderController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The options screen, as the launch menu opens it: each setting reaches the code that reads it. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    /**
     * Built anew in open() before each test; the launch activity is built first and is later
     * passed to the init calls that the tests use as the next game start.
     */
    private LaunchActivity launch;
    private OptionsActivity options;
    private SharedPreferences prefs;

    @Before
    public void open() {
        Host.playsMedia();
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        // The very SharedPreferences object the store holds, so reads here see what the options
        // screen wrote without reloading anything.
        prefs = PreferenceStore.instance.prefs;
    }

    /** What a tap on the setting's row does. */
    private Preference tap(String key) {
        Preference preference = options.findPreference(key);
        // Preference.onClick is protected, so it is reached by reflection; a check box toggles its
        // value, and a DialogPreference builds and shows its dialog.
        ReflectionHelpers.callInstanceMethod(preference, "onClick");
        // Runs whatever the click queued on the main thread, so the caller can assert as soon as
        // tap returns.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return preference;
    }

    /**
     * Depth-first search that returns root itself when it matches, otherwise the first match among
     * the children in index order, or null when there is none; a SeekBar nested two layouts deep
     * is found down the first branch that holds one.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void soundOffSilencesTheAudioAndTheVolumesReachIt() {
        tap("optEnableSound");
        // The default is the opposite of the expected value, so a missing key fails the check
        // instead of passing it; the later reads use the same pattern.
        assertFalse(prefs.getBoolean("optEnableSound", true));
        // disabled is a private field of AudioSystem, read by reflection; the second tap must
        // clear it again.
        assertTrue((Boolean) ReflectionHelpers.getField(AudioSystem.instance, "disabled"));
        tap("optEnableSound");
        assertFalse((Boolean) ReflectionHelpers.getField(AudioSystem.instance, "disabled"));

        AlertDialog dialog = (AlertDialog) ((DialogPreference) tap("optMusicVolume")).getDialog();
        // Moves the first SeekBar in the dialog's view tree to 40, as a drag would.
        find(dialog.getWindow().getDecorView(), SeekBar.class).setProgress(40);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button click queues its effects, so the looper is idled before the preference is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, prefs.getInt("optMusicVolume", 100));
        Object music = ((IntKeyMap) ReflectionHelpers.getField(AudioSystem.instance, "sounds")).get(AudioSystem.LEVEL_MUSIC);
        // The stored 40 reaches the music sound as a volume of 40 / 100 = 0.4, checked to within
        // 0.001 to allow for float rounding.
        assertEquals(0.4f, (Float) ReflectionHelpers.getField(music, "volume"), 0.001f);
    }

    @Test
    public void hardwareAccelerationOnASoftwareRendererWarnsAndNoTurnsItOff() {
        // Set before any tap so that the options code sees a software renderer and takes the
        // warning path.
        ScreenMetrics.instance.softwareRenderer = true;
        // The launch menu turned it on: off, then on again.
        tap("optHardwareAcceleration");
        // Switching the setting off shows no warning.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
        tap("optHardwareAcceleration");
        // The value is already stored as on while the warning is still open.
        assertTrue(prefs.getBoolean("optHardwareAcceleration", false));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hardware Acceleration", Shadows.shadowOf(warning).getTitle());
        // Answering with the negative button turns the setting back off.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("optHardwareAcceleration", true));
    }

    @Test
    @Config(qualifiers = "qwerty")
    public void theHardwareKeyboardSettingHidesTheControlsAndMultitouchOffMeansSingleTouch() {
        tap("optHardwareKeyboard");
        // Turning the keyboard setting on stores a control alpha of 0, and turning it off again
        // restores 75; each read uses a default that would make the check fail.
        assertEquals(0, prefs.getInt("optControlAlpha", 75));
        tap("optHardwareKeyboard");
        assertEquals(75, prefs.getInt("optControlAlpha", 0));
        tap("optMultiTouch");
        assertFalse(prefs.getBoolean("optMultiTouch", true));
        // The next game start takes single touch.
        TouchController.instance.init(launch);
        // The handler is compared by its simple class name because the test reaches it only
        // through a private field.
        assertEquals("SingleTouchHandler", ReflectionHelpers.getField(TouchController.instance, "touchHandler").getClass().getSimpleName());
    }

    @Test
    public void theControlLayoutDialogStoresTheLayoutPicked() {
        Dialog dialog = ((DialogPreference) tap("controlconfig")).getDialog();
        // Picking the compact layout stores 1 and closes the dialog at once, with no confirm
        // button.
        dialog.findViewById(R.id.btnCompactControls).performClick();
        assertEquals(1, prefs.getInt("optControlPosition", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aKeyPressedForAMarkedRowIsBoundAtTheNextGameStart() {
        Dialog dialog = ((DialogPreference) tap("keyconfig")).getDialog();
        // Before any change, the left row shows the default binding, the D-pad left key.
        assertEquals("Left: " + KeyEvent.keyCodeToString(KeyEvent.KEYCODE_DPAD_LEFT),
                ((TextView) dialog.findViewById(R.id.key_left)).getText().toString());
        // Clicking the row's border marks the left binding as the one the next key press replaces.
        dialog.findViewById(R.id.left_border).performClick();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // 21 is the value of KEYCODE_DPAD_LEFT, the default shown above, so this passes only if A
        // replaced it.
        assertEquals(KeyEvent.KEYCODE_A, prefs.getInt("keyLeft", 21));
        assertEquals("Left: " + KeyEvent.keyCodeToString(KeyEvent.KEYCODE_A), ((TextView) dialog.findViewById(R.id.key_left)).getText().toString());
        // A second key press with no row marked changes nothing, and the binding stays A.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B));
        assertEquals(KeyEvent.KEYCODE_A, prefs.getInt("keyLeft", 21));

        // These init calls with the launch activity act as the next game start, the renderer first
        // and then the controls.
        RenderController.instance.init(launch);
        ControlManager.INSTANCE.init(launch);
        // findElement must return the very object at index 0 for key A, which shows that the new
        // binding reached the controls built at init.
        assertSame(ControlManager.INSTANCE.getElement(0), ControlManager.findElement(KeyEvent.KEYCODE_A));
    }
}
