/*
 * Plays one defined sound either through a SoundPool stream or, when its definition asks for
 * media, through a player from MediaPlayerFactory. setPool and setDefinition must be called before
 * load, which resolves the raw resource and scales the volume. play, pause, resume and stop then
 * keep the playing and paused flags and the current stream id in step with whichever backend is
 * used.
 */
package com.calvotro.ro.audio;

import android.content.Context;
import android.media.SoundPool;

import com.calvotro.resources.R;
import com.calvotro.ro.core.template.xml.SoundDefinition;
import com.calvotro.ro.reflect.ReflectionHelper;

/**
 * A custom sound object for playing back in the sound pool.
 * 
 */
public final class Sound {
    private SoundPool pool;
    protected SoundDefinition definition;
    /**
     * Zero means no live pool stream; SoundPool.play returns a nonzero id on success.
     */
    private int streamId = 0;
    /**
     * For pool sounds this stays true only for looping sounds, since a one-shot stream ends by
     * itself.
     */
    protected boolean playing = false;
    private boolean paused = false;
    private float volume = 1.0f;
    
    private AbstractMediaPlayer media;
    
    /**
     * Set the sound pool this sound will be using.
     */
    public final void setPool(SoundPool pool) {
        this.pool = pool;
    }
    
    /**
     * Set the definition for this sound.
     */
    public final void setDefinition(SoundDefinition definition) {
        this.definition = definition;
    }
    
    public final void load(Context context, float volume) {
        // The definition names a field of R.raw, looked up by reflection to get the resource id.
        int resourceId = ((Integer) ReflectionHelper.getStaticField(
                definition.resource, R.raw.class)).intValue();
        // The definition's own volume scales the category volume: 0.5 times a music volume of 0.8
        // gives 0.4.
        this.volume = definition.volume * volume;
        
        if (definition.media) {
            this.media = MediaPlayerFactory.create();
            this.media.prepare(context, this, this.volume, resourceId);
            this.media.setLooping(definition.loop);
            
        } else if (this.pool != null) {
            // The pool id is stored on the definition for later play and unload calls; load
            // priority 1 is passed.
            definition.soundPoolId =
                this.pool.load(context, resourceId, 1);
        }
    }
    
    /**
     * Set sound volume.
     */
    public final void setVolume(float level) {
        // Pool volume is only applied to a live stream; otherwise the stored value takes effect at
        // the next play.
        this.volume = definition.volume * level;
        
        if (this.definition.media) {
            if (this.media != null) {
                this.media.setVolume(this.volume, this.volume);
            }
        } else if (streamId != 0) {
            this.pool.setVolume(streamId, this.volume, this.volume);
        }
    }
    
    /**
     * Pause sound playback.
     */
    public final void pause() {
        
        this.paused = true;
        
        // A sound that is not playing is stopped with rewind instead, which also clears paused
        // again; one-shot pool sounds always take this path.
        if (this.playing) {
            
            if (this.definition.media) {
                this.media.pause();
            } else {
                if (this.streamId != 0) {
                    this.pool.pause(streamId);
                }
            }
            
        } else {
            stop(true);
        }
    }
    
    /**
     * Resume playback after a sound has been paused.
     */
    public final void resume() {
        // Only a sound that was playing when paused resumes; media sounds restart through play on
        // the wrapper.
        if (this.paused && this.playing) {
            
            if (this.definition.media) {
                this.media.play();
            } else {
                if (this.streamId != 0) {
                    this.pool.resume(this.streamId);
                }
            }
            
            this.paused = false;
        }
    }
    
    /**
     * Halt playback. This is just a little smarter than pause(). Specifying 
     * rewind will reset the sound back to the beginning.
     */
    public final void stop(boolean rewind) {
        
        if (this.definition.media) {
            if (this.media != null) {
                this.media.stop(rewind);
            }
        } else {
            if (this.streamId != 0) {
                // Clearing the stream id makes setVolume, pause and resume skip the ended stream.
                this.pool.stop(streamId);
                this.streamId = 0;
            }
        }
        
        this.playing = false;
        this.paused = false;
    }
    
    /**
     * Start the sound playing
     */
    public final void play() {
        
        // A looping sound that is already playing is left alone, while one-shot sounds retrigger
        // on every call.
        if (!this.definition.loop || !this.playing) {
            
            if (this.definition.media) {
                this.media.play();
                this.playing = true;
            } else {
                if (this.streamId != 0) {
                    // The previous stream of this sound is stopped first, so a one-shot never
                    // overlaps itself.
                    pool.stop(this.streamId);
                }
                
                // Loop count -1 repeats forever and 0 plays once, at priority 1 and normal rate
                // 1.0.
                this.streamId = this.pool.play(
                        definition.soundPoolId, this.volume, this.volume,
                        1, (definition.loop ? -1 : 0), 1.0f);
                
                this.playing = definition.loop;
            }

        }
    }
    
    public final boolean isPaused() {
        return paused;
    }

    public final void destroy() {
        if (this.definition != null) {
            // Stopping without rewind avoids preparing a media player again just before it is
            // released.
            this.stop(false);

            if (this.definition.media && this.media != null) {
                this.media.release();
            } else if (this.definition.soundPoolId >= 0 && this.pool != null) {
                this.pool.unload(definition.soundPoolId);
            }
        }
    }
    
}
