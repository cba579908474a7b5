/*
 * On a MediaPlayer error it releases that player and flags the wrapper to rebuild; returning true
 * marks the error as handled.
 */
package com.calvotro.ro.audio;

import android.media.MediaPlayer;

public class SoundErrorListener implements MediaPlayer.OnErrorListener {

    private AbstractMediaPlayer player;
    
    public SoundErrorListener(AbstractMediaPlayer player) {
        this.player = player;
    }
    
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.release();
        this.player.reset();
        return true;
    }

}
