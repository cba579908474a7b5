/*
 * Builds a small level from property strings for the world, a player, a lever and a portal, and
 * runs LevelUpdateThread ticks directly on the test thread as the game would. The player walks
 * over the lever and back to check that a single-use lever leaves the portal open, while one with
 * s.single.use:false closes it again. A lever triggered on and off before any tick must leave the
 * portal settled and still work afterwards.
 */
package com.calvotro.ro.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.core.template.WorldDefinition;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.character.CharacterElement;
import com.calvotro.ro.elements.character.Player;
import com.calvotro.ro.elements.scene.Portal;
import com.calvotro.ro.elements.scene.Switch;
import com.calvotro.ro.game.GameSession;
import com.calvotro.ro.game.LevelUpdateThread;
import com.calvotro.ro.render.RenderController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A switch's single use, in a small level that the level loop runs as it does in the game. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchTest {
    /**
     * Pairs are separated by single spaces and split at the first colon, so no value may contain a
     * space.
     */
    private static final String WORLD = "w.grnd.w:2000 w.grnd.h:20 w.grnd.pos.x:500 w.grnd.pos.y:0 w.grav.y:-10 w.scale:8";
    private static final String PLAYER = "e.type:6 e.name:player e.pos.x:100 e.pos.y:60 b.width:20 b.height:40"
            + " c.speed:80 e.density:1 e.inherittexture:false e.reportcoll:true e.maxcoll:3 e.destructable:true";
    private static final String SWITCH = "e.type:3 e.name:lever e.pos.x:250 e.pos.y:20 b.width:10 b.height:20"
            + " e.reportcoll:true e.inherittexture:false s.names:portal";
    /**
     * The portal starts inactive and lies at x 1500, far from where the player walks, so only the
     * lever changes it.
     */
    private static final String PORTAL = "e.type:11 e.name:portal e.pos.x:1500 e.pos.y:200 b.width:20 b.height:20"
            + " e.inherittexture:false prt.active:false";

    private World world;
    private LevelUpdateThread loop;

    /**
     * Splits at the first colon of each pair; a pair without one makes substring throw.
     */
    private static void put(java.util.Properties def, String keysAndValues) {
        for (String pair : keysAndValues.split(" ")) {
            int colon = pair.indexOf(':');
            def.setProperty(pair.substring(0, colon), pair.substring(colon + 1));
        }
    }

    @Before
    public void renderer() {
        RenderController.instance.init(RuntimeEnvironment.getApplication());
    }

    private Player load(String... elements) {
        Level level = new Level();
        level.worldDefinition = new WorldDefinition();
        put(level.worldDefinition, WORLD);
        List<ElementDefinition> defs = new ArrayList<>();
        for (String element : elements) {
            ElementDefinition def = new ElementDefinition();
            put(def, element);
            defs.add(def);
        }
        level.elementDefinitions = defs.toArray(new ElementDefinition[0]);
        // The level is created first and then its world; setLevel is called through reflection,
        // and prepare, resetNativeTime and a tick of 0 ms follow before the player is read from
        // GameSession.
        level.create();
        world = level.world;
        world.create();
        loop = new LevelUpdateThread();
        ReflectionHelpers.callInstanceMethod(loop, "setLevel", ClassParameter.from(Level.class, level));
        loop.prepare();
        world.resetNativeTime();
        loop.tick(0);
        return GameSession.instance.player;
    }

    /** The player walks the way given for the time given, the loop ticking as in the game. */
    private void walk(Player player, int direction, long ms) {
        player.direction = direction;
        world.sendUpdate(player);
        for (long t = 0; t < ms; t += 50) {
            loop.tick(50);
        }
    }

    /** Over the lever, which opens the portal, and back over it again. */
    private Portal walkOverTheLeverAndBack(String lever) {
        // The lever is passed in so each test can add its own s.single.use setting.
        Player player = load(PLAYER, lever, PORTAL);
        Portal portal = (Portal) world.find("portal");
        walk(player, CharacterElement.RIGHT, 2500);
        assertTrue(portal.active);
        // The second walk crosses the lever again; what the portal shows afterwards depends on
        // whether the lever is single use.
        walk(player, CharacterElement.LEFT, 2500);
        return portal;
    }

    @Test
    public void aSingleUseSwitchWorksItsElementOnceAndAnotherEveryTime() {
        assertTrue(walkOverTheLeverAndBack(SWITCH).active);
        // A lever with s.single.use:false works every time, so the return walk closes the portal.
        assertFalse(walkOverTheLeverAndBack(SWITCH + " s.single.use:false").active);
    }

    @Test
    public void aLeverLeftBeforeTheLoopSetItsElementsSettlesAndWorksAgain() {
        Player player = load(PLAYER, SWITCH + " s.single.use:false", PORTAL);
        Switch lever = (Switch) world.find("lever");
        Portal portal = (Portal) world.find("portal");
        // On and off before any tick, so the loop has not yet set the lever's elements.
        lever.trigger(true, player);
        lever.trigger(false, player);
        loop.tick(50);
        boolean open = portal.active;
        loop.tick(50);
        // Two ticks must give the same portal state, so it has settled rather than flipping from
        // tick to tick.
        assertEquals(open, portal.active);
        // The lever must work again after that sequence.
        lever.trigger(true, player);
        assertTrue(lever.active);
    }
}
