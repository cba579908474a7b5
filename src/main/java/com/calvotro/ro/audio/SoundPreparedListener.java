/*
 * Binds the prepared-callback base class to one player.
 */
package com.calvotro.ro.audio;

final class SoundPreparedListener extends SafeOnPreparedListener {

    public SoundPreparedListener(SafeMediaPlayer mp) {
        super(mp);
    }

}
