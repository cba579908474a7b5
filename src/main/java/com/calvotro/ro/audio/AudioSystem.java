package com.calvotro.ro.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Iterator;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.collect.IntKeyMap;
import com.calvotro.ro.core.template.xml.SoundDefinition;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.game.GameListener;
import com.calvotro.ro.level.Level;
import com.calvotro.ro.level.LevelManager;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.prefs.PreferenceStore;
import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.reflect.ReflectionHelper;

/**
 * Specifies all resources used for game audio.
 * 
 */
public class AudioSystem extends GameListener {

    // Music tracks
    public static final int LEVEL_MUSIC = 50;
    /**
     * Names are matched against sound definition names by reflection in init, so renaming a
     * constant breaks that definition.
     */
    public static final int TITLE_MUSIC = 51;

    // Used on user clicks in menus and dialogs
    public static final int UI_CLICK = 65;
    
    // Bonus audio cues
    public static final int BONUS_0 = 60;

    // Generic switch audio cues
    public static final int SWITCH_0 = 70;
    public static final int SWITCH_OFF = 71;
    public static final int SWITCH_TERMINAL = 72;
    public static final int PORTAL = 73; // Passing through a portal
    public static final int POP = 74;
    
    // Generic box audio cues
    public static final int BOX_IMPACT = 10;
    public static final int BOX_IMPACT_GROUND = 11;

    // Player sounds
    public static final int PLAYER_PICKUP = 20;
    public static final int PLAYER_DROP = 21;
    public static final int PLAYER_IDLE = 22;
    public static final int PLAYER_MOVE = 23;
    public static final int PLAYER_SWITCH = 24;
    public static final int PLAYER_DEATH = 25;
    public static final int PLAYER_ANSWER = 27;
    public static final int PLAYER_SWITCH_OFF = 29; // Turned off
    
    // Level start/complete cues
    public static final int LEVEL_START = 80;
    public static final int LEVEL_COMPLETE = 81;
    
    // Platform dropping sounds
    public static final int PLATFORM_THUMP = 90;
    public static final int PLATFORM_GRIND = 91;
    
    // Any enemy audio cues are defined here
    public static final int ENEMY_DEATH = 100;
    public static final int ENEMY_TALK0 = 101;
    public static final int ENEMY_TALK1 = 102;
    public static final int ENEMY_TALK2 = 103;
    public static final int ENEMY_TALK3 = 104;
    public static final int ENEMY_OFF = 105; // Enemy turned off
    
    // Power ups
    public static final int POWER_REVERSE_GRAVITY = 30;
    public static final int POWER_SINGULARITY = 31;
    public static final int POWER_PICKUP = 32;
    public static final int POWER_REVERSE_GRAVITY_START = 40;
    public static final int POWER_REVERSE_GRAVITY_STOP = 41;
    
    /**
     * The single instance of this AudioSystem. The AudioSystem enhances
     * the GameListener to provide sound functionality.
     */
    public static final AudioSystem instance = new AudioSystem();

    // Sound pool settings
    private SoundPool soundPool;
    private SharedPreferences settings;

    // Sound dictionary
    private final IntKeyMap sounds = new IntKeyMap(GameConstants.soundLimit);
    
    /**
     * initialized is cleared only by destroy; disabled blocks playSound, pauseMusic, resumeMusic
     * and onUnsuspend, while stop calls still go through.
     */
    boolean initialized = false;
    boolean disabled = false;
    
    /** Music volume setting which varies between 0.0 - 1.0 */
    float musicVolume = 1.0f;
    /** Effects volume setting which varies between 0.0 - 1.0 */
    float effectsVolume = 1.0f;
    
    @Override
    public final void init(Context context) {
        // PreferenceStore must be initialised first; onActivitySwitched also reads this field, so
        // init must run before it.
        settings = PreferenceStore.instance.prefs;
        
        // Stored as a percentage: 75 becomes 0.75, and a missing key gives 1.0.
        musicVolume = settings.getInt("optMusicVolume", 100) / 100.0f;
        effectsVolume = settings.getInt("optEffectsVolume", 100) / 100.0f;
        
        this.disabled = !settings.getBoolean("optEnableSound", true);
        
        // Preferences above are re-read on every call, but the pool and sounds are built once;
        // volumes read on later calls are not pushed to loaded sounds.
        if (!initialized) {

            // Set up sound pool on the music stream, playing at most soundStreams at once
            soundPool = new SoundPool(GameConstants.soundStreams, AudioManager.STREAM_MUSIC, 0);

            // Do not load sounds if no level data was loaded
            if (LevelManager.dataLoaded) {
                
                // Iterate through defined sounds and initialize pool
                Iterator<SoundDefinition> soundDefinitionIterator =
                    LevelManager.soundDefinitions.definitions.values().iterator();
                SoundDefinition definition;
                while (soundDefinitionIterator.hasNext()) {
                    definition = soundDefinitionIterator.next();

                    // The id comes from the constant whose name equals definition.name, e.g.
                    // "UI_CLICK" gives 65.
                    definition.id = ((Integer) ReflectionHelper.getStaticField(
                            definition.name, AudioSystem.class)).intValue();
    
                    Sound sound = new Sound();
                    sound.setDefinition(definition);
    
                    this.sounds.add(definition.id, sound);
    
                    // The pool must be set before load, since non-media sounds load into it.
                    sound.setPool(soundPool);
    
                    // Music sounds start at the music volume, all others at the effects volume.
                    if (definition.music) {
                        sound.load(context, musicVolume);
                    } else {
                        sound.load(context, effectsVolume);
                    }
                }
                
            }
            
            // Set even when no level data was loaded, so a later init loads no sounds until
            // destroy clears this flag.
            initialized = true;
        } 
    }
    
    /**
     * Only the enable flag is re-read here; volume changes go through setMusicVolume and
     * setEffectsVolume.
     */
    @Override
    public final void onActivitySwitched(BaseActivity activity) {

        // Reload preferences
        this.disabled = !settings.getBoolean("optEnableSound", true);
        
    }
    
    @Override
    public final void onPause() {
        
    }
    
    @Override
    public final void onResume(boolean pause) {
        
    }
    
    @Override
    public final void onSuspend() {
        // Pauses every sound, even while disabled; Sound.pause stops and rewinds a sound not
        // marked playing.
        for (Object s : this.sounds.getValues()) {
            if (s != null) {
                ((Sound) s).pause();
            }
        }
    }
    
    @Override
    public final void onUnsuspend() {
        // Nothing resumes while disabled, so enable must clear the flag before calling this.
        if (!disabled) {
            for (Object s : this.sounds.getValues()) {
                if (s != null) {
                    ((Sound) s).resume();
                }
            }
        }        
    }
    
    @Override
    public final void onLevelLoaded(Level level) {
        
    }

    /**
     * Sounds are released before the pool they were loaded into; clearing initialized lets a later
     * init rebuild both.
     */
    @Override
    public final void destroy() {
        
        // Release and destroy all sounds
        for (Object o : this.sounds.getValues()) {
            if (o != null) {
                ((Sound) o).destroy();
            }
        }
        
        this.sounds.clear();
        
        // Release pool
        this.soundPool.release();
        
        this.initialized = false;
    }

    /**
     * Plays a sound unless audio is disabled. When an element is given,
     * the sound only plays while the element is in view.
     */
    public final void playSound(int soundId, Element element) {

        // If no element provided then assume the sound should play
        // otherwise the element has to be in view for this to play.
        // If these conditions check out then check if sound is disabled.
        if (!this.disabled && (element == null || element.body.inView)) {
            // An id with no loaded sound, for instance when no level data was loaded, is only
            // logged.
            Sound sound = (Sound) this.sounds.get(soundId);
            if (sound != null) {
                sound.play();
            } else {
                Logger.warn(this.getClass(), "No sound found for " + soundId);
            }
        }
    }

    /**
     * Plays a sound without an element to check.
     */
    public final void playSoundById(int soundId) {
        // No element means no in-view check.
        playSound(soundId, null);
    }
    
    /**
     * Pause the music track. It can be unpaused by calling resumeMusic().
     */
    public final void pauseMusic() {
        if (!this.disabled) {
            // Only TITLE_MUSIC is paused; LEVEL_MUSIC is not affected.
            Sound sound = (Sound) this.sounds.get(TITLE_MUSIC);
            if (sound != null) {
                sound.pause();
            } else {
                Logger.warn(this.getClass(), "No sound found for " + TITLE_MUSIC);
            }            
        }
    }

    /**
     * Resume music track if paused. Starts playback if stopped.
     */
    public final void resumeMusic() {
        if (!this.disabled) {
            Sound sound = (Sound) this.sounds.get(TITLE_MUSIC);
            if (sound != null) {
                // A paused track continues where it stopped; otherwise play starts it, which does
                // nothing for a looping track already playing.
                if (sound.isPaused()) {
                    sound.resume();
                } else {
                    sound.play();
                }
            } else {
                Logger.warn(this.getClass(), "No sound found for " + TITLE_MUSIC);
            }
        }
    }    

    /**
     * Sets the volume of the music track. The level must be from 0.0 - 1.0.
     */
    public final void setMusicVolume(float level) {
        // Each sound scales the level by its definition volume, e.g. 0.8 with a definition volume
        // of 0.5 gives 0.4.
        applyVolume(level, true);
    }

    /**
     * Sets the volume for sound effects. The level must be from 0.0 - 1.0.
     */
    public final void setEffectsVolume(float level) {
        applyVolume(level, false);
    }
    
    /**
     * Set the volume on either music or sound effects.
     */
    private final void applyVolume(float level, boolean music) {
        for (Object o : this.sounds.getValues()) {
            if (o != null) {
                Sound s = ((Sound) o);
                // Only sounds whose definition matches the requested kind change.
                if (s.definition.music == music) {
                    s.setVolume(level);
                }
            }
        }        
    }

    /**
     * Fully stop playback of a sound.
     */
    public final void stop(int soundId) {
        Sound sound = (Sound) this.sounds.get(soundId);
        if (sound != null) {
            // Stops with rewind, so the next play starts from the beginning.
            sound.stop(true);
        } else {
            Logger.warn(this.getClass(), "No sound found for " + soundId);
        }
    }
    
    /**
     * Stop all sounds.
     */
    public final void stopAll(boolean rewind) {
        for (Object o : this.sounds.getValues()) {
            if (o != null) {
                ((Sound) o).stop(rewind);
            }
        }
    }

    /**
     * Disable audio.
     */
    public final void disable() {
        if (!this.disabled) {
            // Sounds are paused while still enabled; repeat calls do nothing because of the check
            // above.
            this.onSuspend();
            this.disabled = true;
        }
    }

    /**
     * Enable audio.
     */
    public final void enable() {
        if (this.disabled) {
            // The flag must be cleared first, since onUnsuspend does nothing while disabled.
            this.disabled = false;
            this.onUnsuspend();
        }
    }
    
}
