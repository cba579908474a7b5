package com.calvotro.ro.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.core.template.WorldDefinition;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.ElementCollision;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.character.CharacterElement;
import com.calvotro.ro.elements.character.Player;
import com.calvotro.ro.elements.scene.Switch;
import com.calvotro.ro.game.GameSession;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A small level's world run through the physics stand-in, as the level loop drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorldPhysicsTest {
    private static final String WORLD = "w.grnd.w:2000 w.grnd.h:20 w.grnd.pos.x:500 w.grnd.pos.y:0 w.grav.y:-10 w.scale:8";
    private static final String PLAYER = "e.type:6 e.name:player e.pos.x:100 e.pos.y:60 b.width:20 b.height:40"
            + " c.speed:80 e.density:1 e.inherittexture:false e.reportcoll:true e.maxcoll:3 e.destructable:true";
    private static final String BOX = "e.type:1 e.name:box e.pos.x:150 e.pos.y:18 b.width:16 b.height:16"
            + " e.density:1 e.canpickup:true e.inherittexture:false";
    private static final String EXIT = "e.type:8 e.name:exit e.pos.x:20 e.pos.y:30 b.width:20 b.height:40"
            + " e.maxcoll:3 e.inherittexture:false";
    private static final String SWITCH = "e.type:3 e.name:lever e.pos.x:250 e.pos.y:20 b.width:10 b.height:20"
            + " e.reportcoll:true e.inherittexture:false";

    private Level level;
    private World world;
    private long time;

    @Before
    public void renderer() {
        // The pickup animation overlay, which a level's render setup registers.
        RenderController.instance.init(RuntimeEnvironment.getApplication());
        RenderSystem render = RenderController.instance.getRenderer();
        render.renderManager.putElement(195, render.factory.createBatch());
    }

    private static void put(java.util.Properties def, String keysAndValues) {
        for (String pair : keysAndValues.split(" ")) {
            int colon = pair.indexOf(':');
            def.setProperty(pair.substring(0, colon), pair.substring(colon + 1));
        }
    }

    private Player load(String... elements) {
        level = new Level();
        level.worldDefinition = new WorldDefinition();
        put(level.worldDefinition, WORLD);
        List<ElementDefinition> defs = new ArrayList<>();
        for (String element : elements) {
            ElementDefinition def = new ElementDefinition();
            put(def, element);
            defs.add(def);
        }
        level.elementDefinitions = defs.toArray(new ElementDefinition[0]);
        level.create();
        world = level.world;
        world.create();
        world.resetNativeTime();
        time = 0;
        return GameSession.instance.player;
    }

    private void run(long ms) {
        for (long end = time + ms; time < end; ) {
            time += 50;
            world.step(time);
            world.update();
        }
    }

    private static ElementCollision collisionWith(Element e, Element other) {
        for (ElementCollision c : e.collisions) {
            if (c != null && c.active && c.element == other) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void thePlayerFallsWalksReachesTheExitCarriesABoxAndWorksASwitch() {
        Player player = load(PLAYER, BOX, EXIT, SWITCH);
        Element box = world.find("box");
        Element exit = world.find("exit");
        Switch lever = (Switch) world.find("lever");

        run(1500);
        assertEquals(30f, player.position.y, 1f);

        player.activatePicker(true);
        world.sendUpdate(player);
        run(200);
        assertSame(box, player.holdingElement);
        assertFalse(box.exists);

        player.direction = CharacterElement.RIGHT;
        world.sendUpdate(player);
        run(2500);
        assertTrue(lever.active);
        assertTrue(player.position.x > 150f);

        player.activatePicker(false);
        world.sendUpdate(player);
        run(100);
        assertNull(player.holdingElement);
        assertTrue(box.exists);
        assertTrue(box.position.x > player.position.x);

        player.direction = CharacterElement.LEFT;
        world.sendUpdate(player);
        run(4000);
        assertNotNull(collisionWith(exit, player));
        assertEquals(40f, player.position.x, 2f);
    }

    @Test
    public void aSwitchThatRequiresAKeyFailsWithoutItAndTurnsOnWithIt() {
        String key = "e.type:12 e.name:key e.pos.x:150 e.pos.y:18 b.width:10 b.height:10 e.canpickup:true e.inherittexture:false";
        String terminal = SWITCH + " s.requires:key";

        Player player = load(PLAYER, terminal, key);
        player.direction = CharacterElement.RIGHT;
        world.sendUpdate(player);
        run(3000);
        assertFalse(((Switch) world.find("lever")).active);

        player = load(PLAYER, terminal, key);
        run(1000);
        player.activatePicker(true);
        world.sendUpdate(player);
        run(200);
        assertSame(world.find("key"), player.holdingElement);
        player.direction = CharacterElement.RIGHT;
        world.sendUpdate(player);
        run(2500);
        assertTrue(((Switch) world.find("lever")).active);
        assertNull(player.holdingElement);
        assertFalse(world.find("key").exists);
    }

    @Test
    public void leavingAContactEndsItsCollision() {
        Player player = load(PLAYER, EXIT);
        Element exit = world.find("exit");
        player.direction = CharacterElement.LEFT;
        world.sendUpdate(player);
        run(1500);
        assertFalse(collisionWith(exit, player).end);

        player.direction = CharacterElement.RIGHT;
        world.sendUpdate(player);
        run(500);
        assertTrue(collisionWith(exit, player).end);
    }

    @Test
    public void antiGravityTurnsGravityOverForItsRunTimeOnly() {
        Player player = load(PLAYER, "e.type:3 e.subtype:2 e.name:anti e.pos.x:100 e.pos.y:50 b.width:10 b.height:20"
                + " s.runtime:1000 e.inherittexture:false");
        run(500);
        assertEquals(10f, world.gravity.y, 0f);
        float low = player.position.y;
        run(400);
        assertTrue(player.position.y > low);
        run(800);
        assertEquals(-10f, world.gravity.y, 0f);
    }

    /** Walks over the lever and back, as the level loop turns an untimed switch off again. */
    private boolean leverTurnsOnWhenWalkedOver(Player player, Switch lever) {
        player.direction = CharacterElement.RIGHT;
        world.sendUpdate(player);
        run(2500);
        boolean on = lever.active;
        lever.deactivate();
        lever.dirty = false;
        player.direction = CharacterElement.LEFT;
        world.sendUpdate(player);
        run(2500);
        return on;
    }

    @Test
    public void aSingleUseSwitchTurnsOnOnceAndAnotherEveryTime() {
        Player player = load(PLAYER, SWITCH);
        Switch lever = (Switch) world.find("lever");
        assertTrue(leverTurnsOnWhenWalkedOver(player, lever));
        assertFalse(leverTurnsOnWhenWalkedOver(player, lever));

        player = load(PLAYER, SWITCH + " s.single.use:false");
        lever = (Switch) world.find("lever");
        assertTrue(leverTurnsOnWhenWalkedOver(player, lever));
        assertTrue(leverTurnsOnWhenWalkedOver(player, lever));
    }

    @Test
    public void aTimedSwitchTurnsOnOnlyAfterThePlayerStaysItsTime() {
        Player player = load(PLAYER, "e.type:3 e.name:lever e.pos.x:100 e.pos.y:20 b.width:30 b.height:20"
                + " e.reportcoll:true e.inherittexture:false s.timed:true s.timetoactivate:1000");
        Switch lever = (Switch) world.find("lever");
        run(1000);
        assertFalse(lever.active);
        assertTrue(lever.percentageComplete > 0.2f && lever.percentageComplete < 1f);
        run(1000);
        assertTrue(lever.active);
    }

    @Test
    public void anEnemyWalksItsWayAndTurnsAtAWall() {
        load(PLAYER, "e.type:7 e.name:wall e.pos.x:400 e.pos.y:60 b.width:20 b.height:100",
                "e.type:5 e.name:guard e.pos.x:300 e.pos.y:40 b.width:20 b.height:40 c.speed:80 c.direction:1"
                + " e.density:1 e.inherittexture:false");
        CharacterElement guard = (CharacterElement) world.find("guard");
        run(500);
        assertTrue(guard.position.x > 320);
        run(2000);
        assertEquals(CharacterElement.LEFT, guard.direction);
        float turned = guard.position.x;
        run(500);
        assertTrue(guard.position.x < turned - 20);
    }
}
