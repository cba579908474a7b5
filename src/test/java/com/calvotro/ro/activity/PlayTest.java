/*
 * Plays level one through Play, which starts the game, feeds it keys, on-screen buttons, drags and
 * multi-finger touches, and advances frames, while each test reads the outcome from shared static
 * state such as the player, named elements, the combo, the camera, the pause dialog and the save
 * data. Waits go through until, which polls a condition against a limit and returns whether it
 * held, so an assertion fails instead of hanging. Because that state is shared through singletons,
 * every test starts with Play.level and the After method ends the run.
 */
package com.calvotro.ro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.calvotro.ro.camera.Camera;
import com.calvotro.ro.controls.DialogHelper;
import com.calvotro.ro.display.ScreenMetrics;
import com.calvotro.ro.elements.scene.Platform;
import com.calvotro.ro.elements.scene.Portal;
import com.calvotro.ro.elements.scene.Switch;
import com.calvotro.ro.game.GameMessages;
import com.calvotro.ro.game.GameSaveData;
import com.calvotro.ro.h.TouchController;
import com.calvotro.ro.level.LevelManager;
import com.calvotro.ro.prefs.PreferenceStore;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.combo.ComboState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Level one, played with keys and touches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
    /**
     * Each test assigns this before anything else, because leave below dereferences it after every
     * test.
     */
    private Play play;

    @After
    public void leave() {
        // Runs after every test, including one whose assertion failed, so the next test's
        // Play.level starts a new run.
        play.leave();
    }

    @Test
    public void keysAndButtonsMoveThePlayerAndWorkThePicker() {
        play = Play.level(0);
        float start = Play.player().position.x;
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        // Comparing with the captured start keeps the check independent of where the level spawns
        // the player; 30 units is enough to show real walking.
        assertTrue(play.until(() -> Play.player().position.x > start + 30, 6000));
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, false);
        // 300 frames let the player come to rest after the release, so the following 500 frames
        // may move it by at most 1 unit, which shows the release stops the walk rather than only
        // slowing it.
        play.frames(300);
        float stopped = Play.player().position.x;
        play.frames(500);
        assertEquals(stopped, Play.player().position.x, 1f);

        // The same walk through the on-screen LEFT button; its pressed flag is checked before any
        // frame runs, so the touch registers at once.
        play.press(Play.LEFT, true);
        assertTrue(Play.button(Play.LEFT).pressed);
        assertTrue(play.until(() -> Play.player().position.x < start - 20, 6000));
        play.press(Play.LEFT, false);

        // The first tap picks up the nearby key and the second drops it; the key must still exist
        // afterwards, so a drop puts it back in the level rather than removing it.
        play.tap(Play.PICKUP);
        assertTrue(play.until(() -> Play.player().holdingElement != null, 4000));
        assertSame(Play.element("key"), Play.player().holdingElement);
        play.tap(Play.PICKUP);
        assertTrue(play.until(() -> Play.player().holdingElement == null, 4000));
        assertTrue(Play.element("key").exists);
    }

    @Test
    public void aCrystalCountsAndTheSwitchesWorkTheirElements() {
        play = Play.level(0);
        // The lift's starting height is captured before any walking so its rise can be measured
        // against it.
        Platform lift = (Platform) Play.element("lift");
        float liftLow = lift.position.y;
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        // Walking right collects a crystal, which makes the combo count 1 and adds 100 to the
        // score; the lift must then rise more than 50 units.
        assertTrue(play.until(() -> ComboState.comboCount == 1, 6000));
        assertEquals(100, GameMessages.saveData.getScore());
        assertTrue(play.until(() -> lift.position.y > liftLow + 50, 4000));

        Switch terminal = (Switch) Play.element("terminal");
        // Past x 470 the player has reached the terminal without the key, so the terminal must
        // stay inactive and render element 196 must stay visible.
        assertTrue(play.until(() -> Play.player().position.x > 470, 4000));
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, false);
        assertFalse(terminal.active);
        assertTrue(RenderController.instance.getRenderer().renderManager.getElement(196).visible);

        // Back for the key, then to the terminal, which opens the portal to the exit.
        play.key(KeyEvent.KEYCODE_DPAD_LEFT, true);
        // Left of x 165 is where the key lies, so the picker tap that follows can reach it.
        assertTrue(play.until(() -> Play.player().position.x < 165, 6000));
        play.key(KeyEvent.KEYCODE_DPAD_LEFT, false);
        play.tap(Play.PICKUP);
        assertTrue(play.until(() -> Play.player().holdingElement == Play.element("key"), 4000));
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        Portal portal = (Portal) Play.element("portal");
        // Carrying the key to the terminal activates it, which in turn activates the portal;
        // hasEverBeenSwitched records that this happened.
        assertTrue(play.until(() -> portal.active, 8000));
        assertTrue(terminal.hasEverBeenSwitched);
        // The open portal moves the player on to its teleport point in one step.
        float[] last = {Play.player().position.x};
        // The last position lives in a one-element array because a lambda may only capture
        // effectively final locals; a gain above 60 units in one poll is far more than walking
        // gives, so it marks the teleport.
        assertTrue(play.until(() -> {
            float x = Play.player().position.x;
            boolean jumped = x - last[0] > 60;
            last[0] = x;
            return jumped;
        }, 4000));
        // The teleport point lies near x 660, within 20 units.
        assertEquals(660f, Play.player().position.x, 20f);
    }

    @Test
    public void theExitFinishesTheLevelWithItsBonusSavedAndNextLoadsLevelTwo() {
        play = Play.level(0);
        // Holding right the whole way walks the player through the level to its exit, which shows
        // the NEXT button.
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        assertTrue(play.until(() -> Play.button(Play.NEXT).visible, 10000));
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, false);
        assertTrue(ComboState.combo.visible);
        // A fresh GameSaveData reads back what the game stored, so the check covers what was
        // written, not in-memory values: progress 1 and score 110, the crystal's 100 plus 10 more
        // at the exit.
        GameSaveData saved = new GameSaveData();
        saved.init(play.game);
        saved.load();
        assertEquals(1, saved.getProgress());
        assertEquals(110, saved.getScore());

        play.tap(Play.NEXT);
        // Both conditions are needed, because the level's name changes before its play starts.
        assertTrue(play.until(() -> "Upside Down".equals(LevelManager.INSTANCE.getCurrentLevel().name) && play.playing(), 20000));
        assertFalse(Play.button(Play.NEXT).visible);
        // inputLocked is read by reflection; it must be cleared after the load, and the walk that
        // follows proves keys work again in level two.
        assertFalse((Boolean) ReflectionHelpers.getField(TouchController.instance, "inputLocked"));
        float start = Play.player().position.x;
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        assertTrue(play.until(() -> Play.player().position.x > start + 30, 6000));
    }

    @Test
    public void menuAndBackOpenThePauseDialogWhoseNoResumesAndYesLeaves() {
        play = Play.level(0);
        // The 100 frames give the menu tap time to show the pause dialog.
        play.tap(Play.MENU);
        play.frames(100);
        assertTrue(DialogHelper.pauseDialog.isShowing());
        // The negative button resumes play; idling the main looper runs the click's posted work
        // before the dialog is checked.
        DialogHelper.pauseDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DialogHelper.pauseDialog.isShowing());
        float start = Play.player().position.x;
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        assertTrue(play.until(() -> Play.player().position.x > start + 30, 6000));
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, false);

        // BACK needs both the press and the release to open the same pause dialog.
        play.key(KeyEvent.KEYCODE_BACK, true);
        play.key(KeyEvent.KEYCODE_BACK, false);
        play.frames(100);
        assertTrue(DialogHelper.pauseDialog.isShowing());
        // The positive button leaves the level, which finishes the game activity.
        DialogHelper.pauseDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.game.isFinishing());
    }

    @Test
    public void leavingAndComingBackPausesAndResumesTheLoop() {
        play = Play.level(0);
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        play.frames(200);
        // pause is what the controller gets when the app leaves the screen; it shows the pause
        // dialog and freezes the player even though right is still held, so 1000 frames move it by
        // at most 1 unit.
        play.controller.pause();
        assertTrue(DialogHelper.pauseDialog.isShowing());
        float paused = Play.player().position.x;
        play.frames(1000);
        assertEquals(paused, Play.player().position.x, 1f);
        // resume alone does not restart play; the walk only continues after the dialog's No.
        play.controller.resume();
        DialogHelper.pauseDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(play.until(() -> Play.player().position.x > paused + 30, 6000));
    }

    @Test
    public void draggingElsewherePansTheCameraThatOtherwiseFollowsThePlayer() {
        play = Play.level(0);
        play.frames(200);
        // After 200 frames the camera sits on the player's x, within 1 unit.
        assertEquals(Play.player().position.x, Camera.instance.getX(), 1f);
        // The drag runs at mid-height from x 250 to 100, away from the buttons, so it reaches the
        // camera rather than a control.
        float y = ScreenMetrics.instance.height / 2;
        play.touch(MotionEvent.ACTION_DOWN, 250, y);
        play.touch(MotionEvent.ACTION_MOVE, 200, y);
        play.touch(MotionEvent.ACTION_MOVE, 100, y);
        play.touch(MotionEvent.ACTION_UP, 100, y);
        play.frames(200);
        assertTrue(Camera.instance.followDisabled);
        // A panned camera stops following and stays more than 20 units from the player.
        assertNotEquals(Play.player().position.x, Camera.instance.getX(), 20f);
        // Moving the player again turns following back on.
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        play.frames(200);
        assertFalse(Camera.instance.followDisabled);
    }

    @Test
    public void theClassicLayoutSplitsTheButtonsAndTheCompactOnePutsThemTogether() {
        play = Play.level(0);
        // In the classic layout LEFT sits on the left half of the screen and RIGHT on the right
        // half.
        float half = ScreenMetrics.instance.width / 2;
        assertTrue(Play.button(Play.LEFT).bounds.x < half && Play.button(Play.RIGHT).bounds.x > half);
        play.leave();

        // The preference is committed before the next Play.level so the new run lays out the
        // buttons with it; value 1 gives the compact layout with LEFT, RIGHT and PICKUP in that
        // order, all starting on the left half.
        PreferenceStore.instance.prefs.edit().putInt("optControlPosition", 1).commit();
        play = Play.level(0);
        assertTrue(Play.button(Play.RIGHT).bounds.x < half);
        assertTrue(Play.button(Play.LEFT).bounds.x < Play.button(Play.RIGHT).bounds.x);
        assertTrue(Play.button(Play.RIGHT).bounds.x < Play.button(Play.PICKUP).bounds.x);
    }

    @Test
    public void aFingerLiftedAfterAnotherReleasesItsOwnButtonSoItPressesAgain() {
        play = Play.level(0);
        // Shifting 1 by ACTION_POINTER_INDEX_SHIFT puts pointer index 1 into the action, so the
        // POINTER_DOWN below is the second finger landing on RIGHT while the first stays on LEFT.
        int second = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Two rounds show the buttons release fully, since a button still held from round one
        // would be pressed again in round two.
        for (int round = 0; round < 2; round++) {
            play.fingers(MotionEvent.ACTION_DOWN, new int[] {0}, Play.LEFT);
            play.fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << second, new int[] {0, 1}, Play.LEFT, Play.RIGHT);
            assertTrue(Play.button(Play.LEFT).pressed && Play.button(Play.RIGHT).pressed);
            // ACTION_POINTER_UP with index 0 lifts the first finger, the one on LEFT, while the
            // second finger stays on RIGHT; then ACTION_UP lifts that last finger, and both
            // buttons must be released.
            play.fingers(MotionEvent.ACTION_POINTER_UP, new int[] {0, 1}, Play.LEFT, Play.RIGHT);
            play.fingers(MotionEvent.ACTION_UP, new int[] {1}, Play.RIGHT);
            assertFalse(Play.button(Play.LEFT).pressed || Play.button(Play.RIGHT).pressed);
        }
    }
}
