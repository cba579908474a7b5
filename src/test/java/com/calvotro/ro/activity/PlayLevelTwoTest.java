/*
 * Plays the level at index 1, the last one, through Play. One test holds left until gravity turns
 * positive, then checks that the player rises and comes back down alive. Two tests finish the
 * level and answer the completion dialog. One test lets the guard kill the player and checks what
 * Retry restores.
 */
package com.calvotro.ro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.calvotro.ro.controls.DialogHelper;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.game.GameMessages;
import com.calvotro.ro.h.TouchController;
import com.calvotro.ro.level.LevelManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The last level: anti-gravity, the end of the levels, and a death with its retry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayLevelTwoTest {
    private Play play;

    @After
    public void leave() {
        play.leave();
    }

    @Test
    public void antiGravityLiftsThePlayerForItsTime() {
        play = Play.level(1);
        World world = LevelManager.INSTANCE.getCurrentLevel().world;
        play.key(KeyEvent.KEYCODE_DPAD_LEFT, true);
        // Gravity's y is negative in normal play, as the later check shows, so a positive value
        // means anti-gravity has started.
        assertTrue(play.until(() -> world.gravity.y > 0, 4000));
        // Away from the guard, which the anti-gravity lifts too.
        play.key(KeyEvent.KEYCODE_DPAD_LEFT, false);
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        // A player y above 200 shows the lift; once gravity flips back, a y below 60 shows the
        // fall, with no death.
        assertTrue(play.until(() -> Play.player().position.y > 200, 3000));
        assertTrue(play.until(() -> world.gravity.y < 0, 4000));
        assertTrue(play.until(() -> Play.player().position.y < 60, 4000));
        assertFalse(Play.player().dead);
    }

    private void finishTheLastLevel() {
        play = Play.level(1);
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        // Allows up to 10000 ms for the Next button, which appears at the level's end.
        assertTrue(play.until(() -> Play.button(Play.NEXT).visible, 10000));
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, false);
        // Finishing the level saves progress 2, one past the last level's index.
        assertEquals(2, GameMessages.saveData.getProgress());
        play.tap(Play.NEXT);
        assertTrue(play.until(() -> DialogHelper.completeDialog.isShowing(), 10000));
        assertEquals("BETA Complete!", Shadows.shadowOf(DialogHelper.completeDialog).getTitle());
        // The score reads 0 once the completion dialog shows.
        assertEquals(0, GameMessages.saveData.getScore());
    }

    @Test
    public void afterTheLastLevelYesOpensFeedback() {
        finishTheLastLevel();
        DialogHelper.completeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(play.game).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(play.game.isFinishing());
    }

    @Test
    public void afterTheLastLevelNoLeaves() {
        finishTheLastLevel();
        DialogHelper.completeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.game.isFinishing());
        assertEquals(null, Shadows.shadowOf(play.game).getNextStartedActivity());
    }

    @Test
    public void theGuardKillsThePlayerAndRetryStartsTheLevelAgain() {
        play = Play.level(1);
        Element barrel = Play.element("barrel");
        // The barrel's starting x is kept so the test can check that Retry puts it back.
        float barrelX = barrel.position.x;
        // The player stands still, and the guard walks up to him.
        assertTrue(play.until(() -> Play.player().dead, 5000));
        assertTrue(play.until(() -> Play.button(Play.RETRY).visible, 2000));
        assertTrue(Play.player().getHead().exists);
        assertTrue(Play.player().getTorso().exists);
        // The death vibrates with GameMessages.VIBRATION and logs a PlayerDeath event that names
        // the level.
        assertArrayEquals(GameMessages.VIBRATION, Shadows.shadowOf(Play.vibrator()).getPattern());
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.startsWith("onEvent PlayerDeath")
                && log.msg.contains("lvl=Upside Down")));

        // The barrel is moved 500 to the right and to y 48, so its return proves that Retry resets
        // the level's elements.
        barrel.moveTo(barrelX + 500, 48);
        play.tap(Play.RETRY);
        assertTrue(play.until(() -> !Play.player().dead, 4000));
        assertFalse(Play.button(Play.RETRY).visible);
        // After Retry the player has full power of 100 and stands near x 240, within 2; the barrel
        // is back at its start, the head no longer exists and input is unlocked.
        assertEquals(100f, Play.player().power, 0f);
        assertEquals(240f, Play.player().position.x, 2f);
        assertEquals(barrelX, barrel.position.x, 2f);
        assertFalse(Play.player().getHead().exists);
        assertFalse((Boolean) ReflectionHelpers.getField(TouchController.instance, "inputLocked"));
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        // Moving right past 280 shows that the controls work again.
        assertTrue(play.until(() -> Play.player().position.x > 280, 4000));
    }
}
