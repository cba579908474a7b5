/*
 * Shows a centred intro image through a simple OpenGL view, then after a two second delay loads
 * level data, initialises audio and hands over to LaunchActivity. setupContent builds the texture
 * and renderer, sets the view as content and posts message 9988; handleMessage reacts to that code
 * only. Pause and resume are forwarded to the GL view so its rendering follows the activity
 * lifecycle.
 */
package com.calvotro.ro.activity;

import android.content.Intent;
import android.os.Message;

import com.calvotro.resources.R;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.controls.DialogHelper;
import com.calvotro.ro.crash.CrashReporter;
import com.calvotro.ro.crash.UncaughtExceptionHandlerWrapper;
import com.calvotro.ro.device.DeviceInfo;
import com.calvotro.ro.display.ScreenMetrics;
import com.calvotro.ro.level.LevelManager;
import com.calvotro.ro.render.graphics.BitmapCache;
import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.opengl.simple.SimpleOpenGLView;
import com.calvotro.ro.render.opengl.simple.SimpleRenderer;

/**
 * Intro screen that shows a title image through OpenGL, then loads the
 * game data and switches to the launch activity.
 *
 */
public class TitleActivity extends BaseActivity {

    private SimpleOpenGLView renderView;
    
    @Override
    protected final void setupContent() {
        
        // Set up new global exception handler
        UncaughtExceptionHandlerWrapper.installHandler(CrashReporter.defaultHandler);
        
        // Initalize screen metrics
        ScreenMetrics.instance.init(this);
        
        // Set up OpenGL
        SimpleRenderer renderer = new SimpleRenderer(this);

        // Set up bitmap
        TextureEntry texture = new TextureEntry(R.drawable.intro);
        // The decoded bitmap's own pixel size drives the texture width, height and half sizes; a
        // 512 by 256 image gives halves of 256 and 128.
        texture.bitmap = BitmapCache.decodeRawResource(
                this, R.drawable.intro);
        texture.width = texture.bitmap.getWidth();
        texture.height = texture.bitmap.getHeight();
        texture.halfHeight = texture.height / 2.0F;
        texture.halfWidth = texture.width / 2.0F;
        texture.visible = true;
        
        renderer.setTexture(texture);
        // Placing the texture at the screen's half width and half height centres it, which is why
        // ScreenMetrics is initialised first.
        renderer.setX(ScreenMetrics.instance.halfWidth);
        renderer.setY(ScreenMetrics.instance.halfHeight);
        
        this.renderView = new SimpleOpenGLView(this);
        this.renderView.setRenderer(renderer);
        
        setContentView(this.renderView);
        
        // The incompatibility dialog is only shown; loading still goes ahead when the delayed
        // message arrives.
        if (DeviceInfo.isUnsupportedDevice()) {
            DialogHelper.showIncompatibleDevice(this);
        }
        
        // Message 9988, delayed by 2000 ms, is what triggers the loading step in handleMessage.
        this.getHandler().sendEmptyMessageDelayed(
                9988, 2000);
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // Game data is loaded before audio init because AudioSystem only loads sound definitions
        // when LevelManager reports that data was loaded.
        if (msg.what == 9988) {
            
            // Load game data
            LevelManager.loadGameData(this);
            
            // Initialize sounds
            AudioSystem.instance.init(this);
            
            // Start launch activity
            Intent intent = new Intent(this, LaunchActivity.class);
            this.startActivity(intent);

            // Finishing removes the title screen from the back stack, so going back from the
            // launch screen does not return here.
            this.finish();
            
        }
    }
    
    /**
     * Forwarding lets the GL view stop and restart its rendering along with the activity.
     */
    @Override
    protected final void onPaused() {
        this.renderView.onPause();
    }
    
    @Override
    protected final void onResumed() {
        this.renderView.onResume();
    }
    
}
