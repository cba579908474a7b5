/*
 * Loads the full game data and checks that nothing is logged under the LevelManager tag, that the
 * two levels are named in order, and that every texture, UI texture and sound entry names a field
 * that exists. Each name is looked up with ReflectionHelper.getStaticField, and a second test
 * shows an unknown name gives null and a log line.
 */
package com.calvotro.ro.level;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvotro.resources.R;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.reflect.ReflectionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameDataTest {

    @Test
    public void theGameDataLoadsWithEveryDefinitionFound() {
        LevelManager.loadGameData(RuntimeEnvironment.getApplication());
        assertTrue(ShadowLog.getLogsForTag("LevelManager").isEmpty());
        assertArrayEquals(new String[] {"First Steps", "Upside Down"}, LevelManager.levelNames);
        // Each texture name must match a field of R.drawable; the name is the assertion's message,
        // so a failure reports which entry is missing.
        LevelManager.textureDefinitions.definitions.values().forEach(t ->
            assertNotNull(t.resource, ReflectionHelper.getStaticField(t.resource, R.drawable.class)));
        LevelManager.textureDefinitions.uiDefinitions.values().forEach(t ->
            assertNotNull(t.resource, ReflectionHelper.getStaticField(t.resource, R.drawable.class)));
        // A sound needs both its name as a field of AudioSystem and its resource as a field of
        // R.raw.
        LevelManager.soundDefinitions.definitions.values().forEach(d -> {
            assertNotNull(d.name, ReflectionHelper.getStaticField(d.name, AudioSystem.class));
            assertNotNull(d.resource, ReflectionHelper.getStaticField(d.resource, R.raw.class));
        });
    }

    @Test
    public void aNameWithNoMatchingFieldIsLoggedAndGivesNull() {
        // A missing field gives null and logs under the ReflectionHelper tag.
        assertNull(ReflectionHelper.getStaticField("NO_SUCH_SPRITE", Sprite.class));
        assertFalse(ShadowLog.getLogsForTag("ReflectionHelper").isEmpty());
    }
}
