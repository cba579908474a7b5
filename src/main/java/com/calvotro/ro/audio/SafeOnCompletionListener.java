package com.calvotro.ro.audio;

import android.media.MediaPlayer;

/**
 * Completion listener that marks the player as completed before
 * passing it on to onPlaybackComplete.
 */
public abstract class SafeOnCompletionListener implements MediaPlayer.OnCompletionListener {

    private SafeMediaPlayer player;
    
    public SafeOnCompletionListener(SafeMediaPlayer player) {
        this.player = player;
    }
    
    /**
     * State 128 is set before the subclass hook runs, so the hook sees a completed player, which
     * play and rewind accept.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Playback completed
        this.player.state = 128;
        this.onPlaybackComplete(player);
    }
    
    public abstract void onPlaybackComplete(SafeMediaPlayer player);
    
}
