package com.calvotro.ro.core.sequence;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out increasing integer ids from separate thread-safe counters, one per kind of object.
 * Background and background-texture ids start at 5000 and UI container ids start at 100. This
 * keeps them apart from the other kinds, which start at 0 or 1. reset sets the counters back to
 * their starting values, so ids handed out earlier can be issued again.
 */
public final class Sequences {
    private static final AtomicInteger frameAtom = new AtomicInteger(1);
    private static final AtomicInteger textureAtom = new AtomicInteger(1);
    private static final AtomicInteger bgTextureAtom = new AtomicInteger(5000);
    private static final AtomicInteger bodyAtom = new AtomicInteger(0);
    private static final AtomicInteger elementAtom = new AtomicInteger(0);
    private static final AtomicInteger backgroundAtom = new AtomicInteger(5000);
    private static final AtomicInteger UIContainerAtom = new AtomicInteger(100);
    private static final AtomicInteger UIControlAtom = new AtomicInteger(0);

    public static final int getNextFrameId() {
        // getAndIncrement returns the current value and then advances, so the first frame id is 1.
        return frameAtom.getAndIncrement();
    }

    public static final int getNextTextureId() {
        return textureAtom.getAndIncrement();
    }

    public static final int getNextBodyId() {
        return bodyAtom.getAndIncrement();
    }

    public static final int getNextElementId() {
        return elementAtom.getAndIncrement();
    }

    public static final int getNextBackgroundId() {
        return backgroundAtom.getAndIncrement();
    }

    public static final int getNextUIContainerId() {
        return UIContainerAtom.getAndIncrement();
    }

    public static final int getNextBackgroundTextureId() {
        return bgTextureAtom.getAndIncrement();
    }

    public static final int getNextUIControlId() {
        return UIControlAtom.getAndIncrement();
    }

    /**
     * Each set is atomic by itself, but the whole reset is not; ids taken on another thread during
     * it may come from before or after.
     */
    public static final void reset() {
        frameAtom.set(1);
        bgTextureAtom.set(5000);
        bodyAtom.set(0);
        elementAtom.set(0);
        backgroundAtom.set(5000);
        UIContainerAtom.set(100);
        UIControlAtom.set(0);
    }
}
