/*
 * Prepared listener that marks its SafeMediaPlayer prepared (8) once an asynchronous prepare
 * completes, so play may start it.
 */
package com.calvotro.ro.audio;

import android.media.MediaPlayer;

/**
 * Special prepared listener. 
 */
public abstract class SafeOnPreparedListener implements MediaPlayer.OnPreparedListener {
    
    private SafeMediaPlayer player;
    
    public SafeOnPreparedListener(SafeMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Prepared
        this.player.state = 8;
    }
    
}
