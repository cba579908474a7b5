/*
 * Checks the media-player side of Sound. A sound is built from a SoundDefinition marked as media,
 * loaded, and played, and its private wrapper and player are read by reflection to check that a
 * reset player gets replaced and released. destroy must also run without error on a sound that
 * never loaded or has no definition.
 */
package com.calvotro.ro.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaPlayer;

import com.calvotro.ro.Host;
import com.calvotro.ro.core.template.xml.SoundDefinition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** A media sound's player: rebuilt after a reset, and freed whether or not the sound loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoundTest {

    /**
     * With load false the sound has a definition but its load step never runs, which the destroy
     * test relies on.
     */
    private static Sound music(boolean load) {
        SoundDefinition definition = new SoundDefinition();
        definition.media = true;
        definition.resource = "level_track";
        Sound sound = new Sound();
        sound.setDefinition(definition);
        if (load) {
            sound.load(RuntimeEnvironment.getApplication(), 1f);
        }
        return sound;
    }

    /**
     * The wrapper and its MediaPlayer are private, so they are read by field name; renaming either
     * field breaks these helpers.
     */
    private static AbstractMediaPlayer media(Sound sound) {
        return ReflectionHelpers.getField(sound, "media");
    }

    private static MediaPlayer player(Sound sound) {
        return ReflectionHelpers.getField(media(sound), "mediaPlayer");
    }

    @Test
    public void aResetPlayerIsReleasedWhenThePlayAfterItBuildsANewOne() {
        Host.playsMedia();
        Sound sound = music(true);
        sound.play();
        MediaPlayer first = player(sound);
        // After the reset, the next play must build a new MediaPlayer and release the old one,
        // which moves the old one's shadow to State.END; the new one must be playing.
        media(sound).reset();
        sound.play();
        assertNotSame(first, player(sound));
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(first).getState());
        assertTrue(player(sound).isPlaying());
    }

    @Test
    public void aSoundThatNeverLoadedOrHasNoDefinitionIsDestroyed() {
        music(false).destroy();
        new Sound().destroy();
    }
}
