package com.calvotro.ro.render.canvas;

import android.view.View;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.render.RenderSystem;
import com.calvotro.ro.render.view.ScreenController;

/**
 * Factory responsible for creating the canvas view.
 */
public final class CanvasViewFactory extends ScreenController {
	
	/* the canvas view created by this factory */
	private CanvasView view = null;
	
	/**
	 * Get view instance.
	 * 
	 * @param context The activity
	 * @return view
	 */
	@Override
	public final View createView( BaseActivity context, RenderSystem scene ) {
		// A new view is created on each call; the field keeps only the latest, and update, pause
		// and resume act on it alone.
		view = new CanvasView( context );
		view.setScene( scene );
		return view;
	}
	
	/**
	 * Update the references to the canvas.
	 * 
	 * @param system RenderSystem instance
	 */
	@Override
	public final void attach( RenderSystem system ) {
		// The old scene releases its canvas references before the new one is set. createView must
		// already have run. setScene then makes the next draw call onSurfaceCreated again.
		view.refresh();
		view.setScene( system );
	}
	
	/**
	 * Trigger a new update, invalidating the canvas context.
	 */
	@Override
	public final void update() {
		// Before createView these calls do nothing.
		if ( view != null ) view.update();
	}
	
	/**
	 * Called when the game is paused.
	 */
	@Override
	public final void onPause() {
		if ( view != null ) view.pause();
	}
	
	/**
	 * Called when the game is resumed.
	 */
	@Override
	public final void onResume() {
		if ( view != null ) view.resume();
	}
}
