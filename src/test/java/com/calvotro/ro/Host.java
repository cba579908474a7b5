/*
 * Drives Robolectric's main looper and clock by hand. frame draws the decor view, moves the clock
 * on by FRAME_MS and runs the looper tasks that are due. runUntil repeats frame until a condition
 * holds, and screenshot saves the same drawing as a PNG. playsMedia gives every media source a
 * fixed duration, so prepared players have something to play.
 */
package com.calvotro.ro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The host's part that Robolectric leaves out: it runs the main looper and the clock a frame at a
 * time and draws the window, as a device's display would, so that the views' own drawing runs.
 */
public final class Host {
    /**
     * One frame of simulated time; runUntil and Start count their time budgets in steps of this
     * size.
     */
    public static final int FRAME_MS = 40;

    /** A device decodes the game's sounds; Robolectric's media player is told they last ten minutes. */
    public static void playsMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /** Runs frames until the condition holds; false if it still does not after the given time. */
    public static boolean runUntil(Activity activity, BooleanSupplier condition, long maxMs) {
        // The condition is checked before each frame, so a maxMs of 20000 allows up to 500 frames,
        // followed by one last check.
        for (long t = 0; t < maxMs; t += FRAME_MS) {
            if (condition.getAsBoolean()) {
                return true;
            }
            frame(activity);
        }
        return condition.getAsBoolean();
    }

    /**
     * One frame: the display draws the window, the clock moves on, and the main looper runs what
     * is due, a bounded number of messages, as a device's looper would between two frames.
     */
    public static void frame(Activity activity) {
        draw(activity);
        ShadowSystemClock.advanceBy(FRAME_MS, TimeUnit.MILLISECONDS);
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        // The cap of 5000 tasks keeps a task that reposts itself at once from spinning forever;
        // any work left over waits for the next frame.
        for (int i = 0; i < 5000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Draws the activity's window into a bitmap of its size. */
    public static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, which the decor view has before its
        // first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes what the window shows to target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Host() {
    }
}
