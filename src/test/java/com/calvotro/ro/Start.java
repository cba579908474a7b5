/*
 * Walks the app's start-up chain under Robolectric. It resolves the manifest's launcher activity,
 * builds and resumes it, draws one frame and saves a screenshot. It then waits for the intent that
 * activity starts and repeats with that target. It ends at LaunchActivity, or when an activity
 * starts nothing within the wait.
 */
package com.calvotro.ro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.calvotro.ro.activity.LaunchActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program the way Android does, under Robolectric: the application from the manifest,
 * then its launcher activity, then each activity the running one starts, until the launch menu.
 * It does the host's part (looper, clock, drawing), prints each activity and writes what each one
 * shows to target/screens/NAME.png. Not a test: run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.playsMedia();
        System.out.println("reports go to: " + System.getProperty("report.url"));
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is used; a manifest with no launcher activity makes found.get(0) throw.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        Intent next = launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        while (next != null) {
            // Each intent names its target by class name, so the class is loaded reflectively and
            // must be an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("activity: " + type.getName());
            Host.frame(activity);
            System.out.println("screen: " + Host.screenshot(activity, type.getSimpleName()));
            if (activity instanceof LaunchActivity) {
                return;
            }
            Intent started = null;
            // Allows up to 10000 ms, or 250 frames, for the activity to start another one;
            // getNextStartedActivity consumes what it returns, so each intent is seen once.
            for (long t = 0; started == null && t < 10000; t += Host.FRAME_MS) {
                Host.frame(activity);
                started = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            next = started;
        }
    }
}
