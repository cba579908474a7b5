/*
 * Gives tests a running game and the player's inputs. The constructor builds the launch menu,
 * turns hardware acceleration off, builds GameActivity from the given intent and runs frames until
 * the canvas view shows; saved and level differ only in their intent extras. Inputs call the
 * activity's key and touch handlers directly, and frames advance through Host. leave must end each
 * test, so the next test starts with no held keys and the previous game destroyed.
 */
package com.calvotro.ro.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.calvotro.resources.R;
import com.calvotro.ro.Host;
import com.calvotro.ro.controls.ControlManager;
import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.display.ScreenMetrics;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.character.Player;
import com.calvotro.ro.game.GameSession;
import com.calvotro.ro.level.LevelManager;
import com.calvotro.ro.prefs.PreferenceStore;
import com.calvotro.ro.render.canvas.CanvasView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays the game as a player does: the launch menu first, then keys and touches on the game. */
final class Play {
    /**
     * Button ids for ControlManager.getElement; RETRY shows after a death and NEXT at the level's
     * end.
     */
    static final int LEFT = 0, RIGHT = 1, PICKUP = 2, MENU = 4, RETRY = 20, NEXT = 21;

    final ActivityController<GameActivity> controller;
    final GameActivity game;

    private Play(Intent intent) {
        Host.playsMedia();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        PreferenceStore.instance.prefs.edit().putBoolean("optHardwareAcceleration", false).commit();
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        game = controller.get();
        // A game that does not reach the canvas view within 20000 ms fails here, inside the
        // constructor.
        assertTrue(until(this::playing, 20000));
    }

    /** The game as Continue starts it, at the saved level. */
    static Play saved() {
        return new Play(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
    }

    /** The game as the level picker starts it. */
    static Play level(int index) {
        return new Play(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("levelId", index).putExtra("levelselected", true));
    }

    boolean playing() {
        return ((ViewFlipper) game.findViewById(R.id.flipper)).getCurrentView() instanceof CanvasView;
    }

    boolean until(BooleanSupplier condition, long maxMs) {
        return Host.runUntil(game, condition, maxMs);
    }

    void frames(long ms) {
        // A condition that never holds makes the whole time run: ms divided by 40 frames, so 1000
        // ms runs 25 frames.
        until(() -> false, ms);
    }

    static Player player() {
        return GameSession.instance.player;
    }

    static Element element(String name) {
        return LevelManager.INSTANCE.getCurrentLevel().world.find(name);
    }

    static android.os.Vibrator vibrator() {
        return com.calvotro.ro.game.GameMessages.vibrator;
    }

    static Element2 button(int id) {
        return ControlManager.INSTANCE.getElement(id);
    }

    void key(int code, boolean down) {
        // The events go straight to onKeyDown and onKeyUp, skipping the window's key dispatch.
        KeyEvent event = new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, code);
        if (down) {
            game.onKeyDown(code, event);
        } else {
            game.onKeyUp(code, event);
        }
    }

    /** A finger on the screen, in screen pixels from the top. */
    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        game.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Fingers on the buttons given, with the pointer ids given; the action names a pointer by its index. */
    void fingers(int action, int[] ids, int... buttonIds) {
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[ids.length];
        // ids and buttonIds are read at the same index, so buttonIds needs at least as many
        // entries as ids.
        for (int i = 0; i < ids.length; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = ids[i];
            pointers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            places[i] = new MotionEvent.PointerCoords();
            places[i].x = button(buttonIds[i]).bounds.x;
            // Controls measure y up from the bottom while touches measure down from the top: with
            // a height of 480 and a button y of 40, the finger lands at 440.
            places[i].y = ScreenMetrics.instance.height - button(buttonIds[i]).bounds.y;
        }
        long now = SystemClock.uptimeMillis();
        // Precision 1 and a zero device id, edge flags, source and flags pass the coordinates
        // through as given.
        game.onTouchEvent(MotionEvent.obtain(now, now, action, ids.length, pointers, places, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    void press(int buttonId, boolean down) {
        Element2 b = button(buttonId);
        // Uses the same bottom-to-top flip as fingers, for a single finger.
        touch(down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, b.bounds.x, ScreenMetrics.instance.height - b.bounds.y);
    }

    void tap(int buttonId) {
        press(buttonId, true);
        press(buttonId, false);
    }

    /** Lets go of the keys and leaves the game, unless it is gone already. */
    void leave() {
        // Returning early on a destroyed game makes a second call harmless.
        if (game.isDestroyed()) {
            return;
        }
        // Both keys are let go first, because a test may end with one of them held.
        key(KeyEvent.KEYCODE_DPAD_LEFT, false);
        key(KeyEvent.KEYCODE_DPAD_RIGHT, false);
        game.finish();
        controller.pause().stop().destroy();
    }
}
