/*
 * Declares an empty final class with no fields or methods.
 */
package com.calvotro.ro.audio;

public final class StatefulMediaPlayer {
    
}
