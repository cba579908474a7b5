/*
 * Extends GLSurfaceView so that pause, resume and surface destruction also reach the
 * GLSurfaceRenderer. That renderer must be set through setRenderer before any of these callbacks
 * run.
 */
package com.calvotro.ro.render.opengl;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.log.Logger;

/**
 * A class used to draw OpenGL ES content to the game.
 */
public class OpenGLView extends GLSurfaceView {
	
	private GLSurfaceRenderer renderer;

	
	 public OpenGLView(final BaseActivity app)
     {
		 super(app);
		
		setDebugFlags(GLSurfaceView.DEBUG_CHECK_GL_ERROR);
     }
	

	@Override
	public void onPause() {
		// Pausing the renderer first makes onDrawFrame skip drawing before the GL thread is
		// paused.
		renderer.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		renderer.resume();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.debug(getClass(), "surfaceDestroyed");
		// Runs before the superclass tears the surface down, which flags a graphics reload.
		renderer.onSurfaceLost();
		super.surfaceDestroyed(holder);
	}
		
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w,
			int h) {
		Logger.debug(getClass(), "surfaceChanged");
		super.surfaceChanged(holder, format, w, h);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger.debug(getClass(), "surfaceCreated");
		super.surfaceCreated(holder);
	}
	
	@Override
	public void setRenderer(Renderer renderer) {
		// Only a GLSurfaceRenderer is accepted; any other renderer throws ClassCastException.
		this.renderer = (GLSurfaceRenderer) renderer;
		super.setRenderer(renderer);
	}
}
