/*
 * Plays the first level with sound on and then with sound off. It checks the music player and the
 * sound pool through AudioSystem's private fields, read by reflection. Each test sets the sound
 * preference, holds right until the combo count reaches one, then inspects what played.
 */
package com.calvotro.ro.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.calvotro.resources.R;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.collect.IntKeyMap;
import com.calvotro.ro.prefs.PreferenceStore;
import com.calvotro.ro.render.combo.ComboState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** The level music and the cues, as the game calls them through AudioSystem. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioPlayTest {
    private Play play;

    @After
    public void leave() {
        play.leave();
    }

    private static ShadowSoundPool cues() {
        // The sound pool is private, so its shadow is reached through the field; the shadow
        // records which resources were played.
        return Shadows.shadowOf((SoundPool) ReflectionHelpers.getField(AudioSystem.instance, "soundPool"));
    }

    private static boolean musicPlaying() {
        // The level music entry wraps an object whose media field holds the MediaPlayer being
        // checked.
        Object music = ((IntKeyMap) ReflectionHelpers.getField(AudioSystem.instance, "sounds")).get(AudioSystem.LEVEL_MUSIC);
        Object player = ReflectionHelpers.getField(music, "media");
        return ((MediaPlayer) ReflectionHelpers.getField(player, "mediaPlayer")).isPlaying();
    }

    private void playToTheCrystal(boolean sound) {
        // Before any game has run, the pool field can be null, so the played history is cleared
        // only when a pool exists; clearing drops cues that an earlier test played.
        if (ReflectionHelpers.getField(AudioSystem.instance, "soundPool") != null) {
            cues().clearPlayed();
        }
        // The store is set up here so that the sound preference is written before Play starts the
        // game.
        PreferenceStore.instance.init(RuntimeEnvironment.getApplication());
        PreferenceStore.instance.prefs.edit().putBoolean("optEnableSound", sound).commit();
        play = Play.level(0);
        play.key(KeyEvent.KEYCODE_DPAD_RIGHT, true);
        assertTrue(play.until(() -> ComboState.comboCount == 1, 6000));
    }

    @Test
    public void theLevelMusicAndItsCuesPlay() {
        playToTheCrystal(true);
        assertTrue(musicPlaying());
        assertTrue(cues().wasResourcePlayed(R.raw.level_start));
        assertTrue(cues().wasResourcePlayed(R.raw.bonus0));
    }

    @Test
    public void withSoundOffNothingPlays() {
        playToTheCrystal(false);
        assertFalse(musicPlaying());
        assertFalse(cues().wasResourcePlayed(R.raw.level_start));
        assertFalse(cues().wasResourcePlayed(R.raw.bonus0));
    }
}
