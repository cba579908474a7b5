/*
 * Starts the game from the launch menu and checks that the first level loads and is fully drawn.
 * The named elements in the level's world must match the named elements whose renderers are ready.
 * The four on-screen buttons must be visible and have a width. No log line may reach error level.
 */
package com.calvotro.ro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.widget.ViewFlipper;

import com.calvotro.resources.R;
import com.calvotro.ro.Host;
import com.calvotro.ro.collections.QueueIterator;
import com.calvotro.ro.controls.ControlManager;
import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.level.Level;
import com.calvotro.ro.level.LevelManager;
import com.calvotro.ro.prefs.PreferenceStore;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.canvas.CanvasView;
import com.calvotro.ro.render.element.ElementRenderer;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

    /** The launch menu sets the game up; the game then runs on the Canvas path. */
    static GameActivity startGame() {
        Host.playsMedia();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Written between the two builds, so the value is in place when GameActivity is created.
        PreferenceStore.instance.prefs.edit().putBoolean("optHardwareAcceleration", false).commit();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        ViewFlipper flipper = game.findViewById(R.id.flipper);
        // Allows up to 20000 ms, or 500 frames, for the flipper to reach the canvas view;
        // otherwise the test fails.
        assertTrue(Host.runUntil(game, () -> flipper.getCurrentView() instanceof CanvasView, 20000));
        return game;
    }

    @Test
    public void levelOneLoadsAndTheGameViewDrawsItsElementsAndControls() throws Exception {
        GameActivity game = startGame();
        Host.frame(game);
        Host.screenshot(game, "game-level1");

        Level level = LevelManager.INSTANCE.getCurrentLevel();
        assertEquals("First Steps", level.name);
        // Sets are used so order and duplicates don't matter; unnamed elements are left out on
        // both sides.
        Set<String> inWorld = new TreeSet<>();
        for (Element e : level.world.allElements) {
            if (e.name != null) {
                inWorld.add(e.name);
            }
        }
        Set<String> drawn = new TreeSet<>();
        QueueIterator it = RenderController.instance.getRenderer().renderManager.getRenderables().newIterator();
        while (it.hasNext()) {
            Object r = it.next();
            // Renderers that are not yet ready don't count, so an element still being prepared
            // shows up as missing from the drawn set.
            if (r instanceof ElementRenderer && ((ElementRenderer) r).ready && ((ElementRenderer) r).element.name != null) {
                drawn.add(((ElementRenderer) r).element.name);
            }
        }
        Set<String> map = new TreeSet<>(Set.of("left_wall", "right_wall", "player", "crate", "crystal", "lever",
                "lift", "key", "terminal", "portal", "tree", "exit"));
        assertEquals(map, inWorld);
        assertEquals(map, drawn);
        // These are the ids that Play calls LEFT, RIGHT, PICKUP and MENU.
        for (int id : new int[] {0, 1, 2, 4}) {
            Element2 button = ControlManager.INSTANCE.getElement(id);
            assertTrue(button.visible && button.bounds.width > 0);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Any log at ERROR or ASSERT fails the test, with its tag and message as the failure
            // text.
            assertTrue(item.tag + ": " + item.msg, item.type < Log.ERROR);
        }
    }
}
