/*
 * Marks a sound as stopped and rewinds its player when playback ends, unless the sound's
 * definition says it loops.
 */
package com.calvotro.ro.audio;

/**
 * Stops and rewinds a non-looping sound once its playback has completed.
 */
final class SoundCompletionListener extends SafeOnCompletionListener {
    private Sound sound;

    SoundCompletionListener(Sound sound, SafeMediaPlayer mp) {
        super(mp);
        this.sound = sound;
    }

    @Override
    public final void onPlaybackComplete(SafeMediaPlayer mp) {
        // Looping sounds keep their playing flag and position, so nothing is reset for them.
        if (!sound.definition.loop) {
            sound.playing = false;
            // The player is passed in separately from the one given to the constructor, so it is
            // null-checked before rewinding.
            if (mp != null) {
                mp.rewind();
            }
        }
    }
}
