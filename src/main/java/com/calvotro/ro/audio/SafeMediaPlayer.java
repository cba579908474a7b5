/*
 * Wraps one Android MediaPlayer for a single raw resource, tracking its lifecycle in a numeric
 * state and rebuilding the player whenever a call throws, a create fails or a rebuild was
 * requested. prepare stores the context, resource and volume and builds the first player; play,
 * pause, stop, rewind and prepareAsync first run recreateIfNeeded, check the state so only legal
 * MediaPlayer calls are made, then update it. The listener classes also write the state:
 * completion sets 128 and prepared sets 8. Most public methods are synchronized on the wrapper.
 */
package com.calvotro.ro.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.calvotro.ro.crash.CrashReporter;
import com.calvotro.ro.log.Logger;

/**
 * Media player wrapper that tracks the player state and recreates the
 * underlying player after errors.
 *
 */
public final class SafeMediaPlayer extends AbstractMediaPlayer {
    
    /**
     * Built once in prepare and reattached by createPlayer to every new player.
     */
    private SafeOnCompletionListener completionListener;
    private SafeOnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    
    /**
     * Context, resource id and volume are kept so createPlayer can rebuild an equivalent player
     * after a failure.
     */
    private Context context;
    
    private int resourceId;
    private float volume;
    
    /**
     * Set by reset, for example from SoundErrorListener, and consumed by recreateIfNeeded at the
     * next play, pause, stop, rewind or prepareAsync call.
     */
    private boolean needsRecreate = false;
    
    private MediaPlayer mediaPlayer = null;
    
    // Player state: 1 idle, 2 initialized, 4 preparing, 8 prepared,
    // 16 started, 32 paused, 64 stopped, 128 playback completed,
    // 0 forces the player to be recreated
    protected int state = 1;

    @Override
    public final void prepare(
            Context context,
            Sound sound,
            float volume,
            int resourceId) {
        
        this.context = context;
        this.resourceId = resourceId;
        this.volume = volume;
        
        // The sound is handed to the completion listener, while the prepared and error listeners
        // only need this wrapper.
        this.completionListener = new SoundCompletionListener(sound, this);
        this.preparedListener = new SoundPreparedListener(this);
        this.errorListener = new SoundErrorListener(this);
        
        this.createPlayer();
        
    }
    
    /**
     * Builds a fresh player from the stored context and resource, reapplying listeners and volume.
     * MediaPlayer.create returns a prepared player, so the state becomes prepared (8); it returns
     * null when the resource cannot be played, and state 0 then has the next call try again.
     */
    private final void createPlayer() {
        this.mediaPlayer = MediaPlayer.create(this.context, this.resourceId);
        if (this.mediaPlayer == null) {
            this.state = 0;
            return;
        }
        this.state = 8;
        this.mediaPlayer.setOnCompletionListener(this.completionListener);
        this.mediaPlayer.setOnPreparedListener(this.preparedListener);
        this.mediaPlayer.setOnErrorListener(this.errorListener);
        this.mediaPlayer.setVolume(this.volume, this.volume);
    }

    @Override
    public final synchronized void setVolume(float volume0, float volume1) {
        // Any throwable here, including one from a null player after a failed create, is reported
        // and the player rebuilt; the rebuilt player gets the volume stored by prepare.
        try {
            this.mediaPlayer.setVolume(volume0, volume1);
        } catch (Throwable t) {
            CrashReporter.reportAndSend(this, t);
            this.recreatePlayer();
        }
    }
    
    private final synchronized void recreatePlayer() {
        if (this.mediaPlayer != null) {
            try {
                // A failed release is reported but does not stop the new player from being
                // created.
                this.mediaPlayer.release();
            } catch (Throwable t) {
                CrashReporter.reportAndSend(this, t);
            }
        }
        this.createPlayer();
    }

    @Override
    public final synchronized void setLooping(boolean looping) {
        try {
            // Failures are reported and the player rebuilt, the same way as in setVolume.
            this.mediaPlayer.setLooping(looping);
        } catch (Throwable t) {
            CrashReporter.reportAndSend(this, t);
            this.recreatePlayer();
        }
    }
    
    @Override
    public final synchronized boolean pause() {
        
        boolean status = false;
        
        try {
            this.recreateIfNeeded();
            
            // Pausing is only done while started or already paused; from prepared (8) or completed
            // (128) the call returns false and the state is unchanged.
            if (this.state == 16 ||
                this.state == 32) {
                
                this.mediaPlayer.pause();
                this.state = 32;
                status = true;
            }
            
        } catch (Throwable t) {
            CrashReporter.reportAndSend(this, t);
            this.recreatePlayer();
        }
        
        return status;
        
    }

    @Override
    public final synchronized void release() {
        try {
            // Releases the underlying player without changing the tracked state.
            this.mediaPlayer.release();
        } catch (Throwable t) {
            CrashReporter.reportAndSend(this, t);
        }
    }

    @Override
    public final synchronized boolean play() {
        
        boolean status = false;
        
        try {
            this.recreateIfNeeded();
            
            // Start is allowed from prepared, started, paused or completed (8, 16, 32, 128); from
            // completed MediaPlayer plays the track again from the start.
            if (this.state != 1 &&
                this.state != 2 &&
                this.state != 64 &&
                this.state != 0 &&
                this.state != 4) {
    
                this.mediaPlayer.start();
                this.state = 16;
                status = true;
            } else {
                Logger.error(this.getClass(), "Cannot play sound.. state is " + this.state);
            }            
        } catch (Throwable t) {
            CrashReporter.reportAndSend(this, t);
            // After a failure the rebuilt player is prepared (8) but not started, so this call
            // returns false.
            this.recreatePlayer();
        }

        return status;
        
    }

    @Override
    public final synchronized boolean stop(boolean rewind) {

        boolean status = false;
        
        try {
            this.recreateIfNeeded();
            // A rewinding stop pauses first, then seeks to zero: from started (16) it ends paused
            // (32) at position 0 and returns true without a real MediaPlayer stop.
            if (rewind) {
                this.pause();
                if (this.rewind()) {
                    status = true;
                } else {
                    // When rewind fails, for example from stopped (64), the player is stopped and
                    // prepareAsync moves it to preparing (4); from preparing nothing is done and
                    // false is returned.
                    if (this.state != 4 &&
                        this.state != 8) {
                        this.mediaPlayer.stop();
                        this.state = 64;
                        status = this.prepareAsync();
                    } else if (this.state == 64) {
                        // Prepare again if already stopped
                        status = this.prepareAsync();
                    }
                }
            } else if (this.state == 1 ||
                       this.state == 2 ||
                       this.state == 0) {
                
                // Cannot stop now
                Logger.error(
                        this.getClass(),
                        "Cannot stop, state is " + this.state);
            } else {
                // Without rewind the player is stopped from any prepared or later state and left
                // at 64, which needs prepareAsync before it can play again.
                this.mediaPlayer.stop();
                this.state = 64;
                status = true;
            }            
            
        } catch (Throwable t) {
            CrashReporter.reportAndSend(this, t);
            this.recreatePlayer();
        }
        
        return status;
        
    }

    /**
     * Seek to start of track. May produce the same effect if stop is pressed.
     */
    public final boolean rewind() {
        boolean status = false;
        try {
            this.recreateIfNeeded();
            // seekTo is only called in states where MediaPlayer accepts it: prepared, started,
            // paused or completed.
            if (this.state == 8 ||
                this.state == 16 ||
                this.state == 32 ||
                this.state == 128) {
                
                this.mediaPlayer.seekTo(0);
                status = true;
            }
        } catch (Throwable t) {
            CrashReporter.reportAndSend(this, t);
            this.recreatePlayer();
        }

        return status;
    }
    
    /**
     * Prepare asynchronous playback.
     */
    private synchronized boolean prepareAsync() {
        boolean status = false;
        try {
            this.recreateIfNeeded();
            // Async preparation starts only from initialized (2) or stopped (64); state 4 is set
            // before the call, and SafeOnPreparedListener later sets 8.
            if (this.state == 2 ||
                this.state == 64) {
                this.state = 4;
                this.mediaPlayer.prepareAsync();
                status = true;
            } else {
                Logger.error(
                        this.getClass(),
                        "Cannot prepareAsync, state is " + this.state);
            }            
        } catch (Throwable t) {
            CrashReporter.reportAndSend(this, t);
            this.recreatePlayer();
        }
        return status;
    }
    
    private final void recreateIfNeeded() {
        // The flag is cleared before rebuilding; state 0 also forces a rebuild, which releases the
        // old player and leaves the new one prepared.
        if (this.needsRecreate || this.state == 0) {
            this.needsRecreate = false;
            this.recreatePlayer();
        }
    }

    @Override
    public final void reset() {
        // Only sets the flag; the rebuild happens in the next call that runs recreateIfNeeded.
        this.needsRecreate = true;
    }

}
