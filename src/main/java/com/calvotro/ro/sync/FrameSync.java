/*
 * Lets a game-logic thread wait for frame signals from another thread. signalFrame counts a
 * pending frame and records its time. waitForFrame uses up one pending frame and returns that
 * time, waiting up to a timeout when none is pending. lockFrame and unlockFrame guard a frame with
 * a separate OwnerLock. reset wakes waiters, frees that lock and turns waiting off until the next
 * enable or signal.
 */
package com.calvotro.ro.sync;

import android.os.SystemClock;

/**
 * Controls per frame synchronization of game logic.
 */
public final class FrameSync {
    private static final OwnerLock lock = new OwnerLock();
    private static final Object monitor = new Object();
    /**
     * Count of signals not yet used up; several signals in a row are all kept, but they share the
     * latest time.
     */
    private static volatile int pendingFrames = 0;
    private static volatile long lastFrameTime = 0;
    private static boolean enabled = false;

    // Enables waiting for frames.
    public static final void enable() {
        enabled = true;
    }

    public static final void lockFrame() {
        lock.lock();
    }
    public static final void unlockFrame() {
        lock.unlock();
    }
    public static final void signalFrame() {
        synchronized (monitor) {
            // The first signal turns waiting on, even if enable was never called.
            if (!enabled) {
                enabled = true;
            }
            pendingFrames++;
            lastFrameTime = SystemClock.uptimeMillis();
            monitor.notifyAll();
        }
    }
    public static final void reset() {
        synchronized (monitor) {
            monitor.notifyAll();
        }
        lock.forceRelease();
        lastFrameTime = 0;
        pendingFrames = 0;
        enabled = false;
    }

    // Blocks up to the timeout until signalFrame() was called; returns the frame time or 0.
    public static final long waitForFrame(long timeout) {
        if (enabled) {
            // Quick check outside the monitor, checked again inside, since another waiter may have
            // used up the frame in between.
            if (pendingFrames > 0) {
                synchronized (monitor) {
                    final long time = lastFrameTime;
                    if (pendingFrames > 0) {
                        pendingFrames--;
                    }
                    return time;
                }
            } else {
                long time = 0;
                synchronized (monitor) {
                    if (pendingFrames <= 0) {
                        try {
                            // Wakes on a signal, a reset, a timeout or a spurious wakeup; the
                            // check below returns 0 if no frame arrived.
                            monitor.wait(timeout);
                        } catch (InterruptedException err) {

                        }
                    }
                    if (pendingFrames > 0) {
                        time = lastFrameTime;
                        if (pendingFrames > 0) {
                            pendingFrames--;
                        }
                    }
                }
                return time;
            }
        }
        return 0L;
    }
}
