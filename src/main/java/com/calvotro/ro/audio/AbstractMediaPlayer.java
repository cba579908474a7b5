package com.calvotro.ro.audio;

import android.content.Context;

/**
 * Base class for media players.
 * 
 *
 */
public abstract class AbstractMediaPlayer {

    /**
     * Create a new media player.
     */
    public abstract void prepare(
            Context context,
            Sound sound,
            float volume,
            int resourceId);

    /**
     * Apply a new volume level to the current MediaPlayer.
     */
    public abstract void setVolume(float volume0, float volume1);

    /**
     * Set looping on or off immediately.
     */
    public abstract void setLooping(boolean looping);
    
    /**
     * Pause playback.  Can be restarted with play().
     */
    public abstract boolean pause();

    /**
     * Release the media player resource.
     */
    public abstract void release();

    /**
     * Run playback on player.
     */
    public abstract boolean play();

    /**
     * Stop playback.
     * @param rewind whether to rewind and prepare the player again
     */
    public abstract boolean stop(boolean rewind);
    
    /**
     * Mark the media player to be recreated on its next use.
     */
    public abstract void reset();

}
