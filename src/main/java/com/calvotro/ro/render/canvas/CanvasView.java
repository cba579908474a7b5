package com.calvotro.ro.render.canvas;

import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.render.RenderManager;
import com.calvotro.ro.render.RenderSystem;

/**
 * A classic Android 2D canvas.
 */
public class CanvasView extends View {
	
	private RenderSystem scene;
	private RenderManager renderer;
	/**
	 * Whether the current scene has had onSurfaceCreated; setScene clears it so the next onDraw
	 * runs it again for the new scene.
	 */
	private boolean drawn = false;
	
	// whether the canvas is paused
	// should be false upon return to foreground
	private boolean paused = false;
	
	// handler used for refreshing the canvas
	private final Handler handler = new InvalidateHandler( this );
	
	// the owning activity
	private BaseActivity activity;
	
	/**
	 * Main constructor.
	 * 
	 * @param activity The activity
	 */
	public CanvasView( BaseActivity activity ) {
		super( activity );
		this.activity = activity;
	}
	
	/**
	 * Set the current scene.
	 * 
	 * @param scene Scene
	 */
	public final void setScene( RenderSystem scene ) {
		this.scene = scene;
		renderer = scene.renderManager;
		drawn = false;
	}
	
	/**
	 * Called every time the size of the view changes.
	 */
	@Override
	protected final void onSizeChanged( int w, int h, int oldw, int oldh ) {
		super.onSizeChanged( w, h, oldw, oldh );
		RenderSystem system = scene;
		if ( system != null ) {
			// No GL context exists for a canvas, so null is passed. This runs only when the size
			// changes, not when a scene is swapped in.
			system.onSurfaceChanged( activity, null, w, h );
		}
	}
	
	/**
	 * Draw the contents of the view.
	 * 
	 * @param g Canvas object
	 */
	@Override
	public final void onDraw( Canvas g ) {
		if ( !paused ) {
			if ( !drawn ) {
				// The first frame after setScene hands the live canvas to the scene before
				// anything is drawn. It runs once per scene.
				scene.onSurfaceCreated( activity, g );
				drawn = true;
			}
			renderer.draw( g );
		}
	}
	
	/**
	 * Refresh components.
	 * Cleans up the references to the surrounding canvas.
	 */
	public final void refresh() {
		
		// signal to system to clean up references to canvas
		if ( scene != null ) {
			scene.onSurfaceLost( true );
		}
	}
	
	/**
	 * Trigger a new redraw.
	 */
	public final void update() {
		if ( !paused ) {
			// This posts to the handler instead of calling invalidate, so the view is invalidated
			// on the handler's thread. The code 6666 must match InvalidateHandler.
			handler.sendEmptyMessage( 6666 );
		}
	}
	
	/**
	 * Pause the canvas view.
	 */
	public final void pause() {
		// While paused, onDraw draws nothing and update posts no message; resume must clear this.
		paused = true;
	}
	
	/**
	 * Resume the canvas view.
	 */
	public final void resume() {
		paused = false;
	}
}
