/*
 * Singleton game listener that records the display size in pixels when init runs, along with half
 * of each side. Its fields stay zero until init has been called, and every other lifecycle
 * callback does nothing.
 */
package com.calvotro.ro.display;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.game.GameListener;
import com.calvotro.ro.level.Level;

public final class ScreenMetrics extends GameListener {
	
	public static final ScreenMetrics instance = new ScreenMetrics();
	
	public float width;
	public float height;
	public float halfHeight;
	public float halfWidth;
	
	public boolean softwareRenderer = false;
	
	private ScreenMetrics() {
		// singleton class NOOP
	}

	@Override
	public final void init(Context context) {
	
		// The context must be an Activity, because the cast below throws otherwise.
		DisplayMetrics metrics = new DisplayMetrics();
		
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	  
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		
		// For example, an 800 by 480 display gives halfWidth 400 and halfHeight 240.
		halfHeight = height / 2.0f;
		halfWidth = width / 2.0f;
	}
	
	@Override
	public final void onLevelLoaded(Level level) {
		// do nothing
	}
	
	@Override
	public final void onUnsuspend() {
		// do nothing
	}
	
	@Override
	public final void onSuspend() {
		// do nothing
	}
	
	@Override
	public final void onPause() {
		// do nothing
	}

	@Override
	public final void onResume(boolean warm) {
		// do nothing
	}

	@Override
	public final void destroy() {
		// do nothing
	}

	@Override
	public final void onActivitySwitched(BaseActivity next) {
		// do nothing
	}
}
