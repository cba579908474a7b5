package com.calvotro.ro.render.view;

import android.view.View;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.render.RenderSystem;

/**
 * Controls updating and drawing of an inner layer view.
 */
public abstract class ScreenController {
	/**
	 * Creates inner layer view.
	 */
	public abstract View createView(BaseActivity activity, RenderSystem renderSystem);
	
	/**
	 * Attaches render system to inner layer view.
	 */	
	public abstract void attach(RenderSystem renderSystem);
	
	/**
	 * Updates the inner layer.
	 */
	public abstract void update();	

	/**
	 * Called on pause.
	 */
	public abstract void onPause();	

	/**
	 * Called on resume.
	 */
	public abstract void onResume();
}
