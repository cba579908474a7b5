package com.calvotro.ro.audio;

/**
 * Constructs a new media player object.
 * 
 */
public final class MediaPlayerFactory {

    /**
     * Create the media player implementation in use.
     */
    public static AbstractMediaPlayer create() {
        // Each call builds a new SafeMediaPlayer; Sound makes one per media sound on load.
        return new SafeMediaPlayer();
    }

}
