/*
 * Gives each screen subclass a shared lifecycle: onCreate hides the title bar, sends volume keys
 * to the music stream and calls setupContent, while onPause and onResume wrap the onPaused and
 * onResumed hooks. Failures in these hooks go to CrashReporter instead of escaping, and a failure
 * in setupContent also finishes the activity. A Handler built in the constructor carries messages
 * such as toast requests.
 */
package com.calvotro.ro.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.calvotro.ro.crash.CrashReporter;

public abstract class BaseActivity extends Activity
{
    private boolean paused = false;
    private Handler handler;

    public BaseActivity() {
        handler = new ActivityMessageHandler(this);
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Force the volume control to media volume instead of ringtone volume
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // setupContent runs after the title-bar request because the platform only accepts window
        // features before content is added.
        try {
            setupContent();
        } catch (Throwable t) {
            CrashReporter.reportAndSend(this, t);
            finish();
        }
    }

    @Override
    protected final void onPause() {
        try {
            paused = true;
            super.onPause();
            onPaused();
        } catch (Throwable t) {
            CrashReporter.reportAndSend(this, t);
        }
    }

    @Override
    protected final void onResume() {
        try {
            onResumed();
            // Cleared only after onResumed returns, so a subclass calling isPaused inside
            // onResumed still sees true when it comes back from a pause; if onResumed throws, the
            // flag stays true.
            paused = false;
        } catch (Throwable t) {
            CrashReporter.reportAndSend(this, t);
        } finally {
            // In finally so the super call the platform requires still happens when onResumed
            // fails.
            super.onResume();
        }
    }

    public final boolean isPaused() {
        return paused;
    }
    
    public final void showToast(String message, int duration) {
        try {
            Message msg = Message.obtain();
            // toast message
            msg.what = 9990;
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            bundle.putInt("duration", duration);
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (Exception e) {
            CrashReporter.reportAndSend(this, e);
        }
    }
    
    public final Handler getHandler() {
        return handler;
    }
    
    public abstract void handleMessage(Message msg);
    protected abstract void onPaused();
    protected abstract void onResumed();

    protected abstract void setupContent();
}
