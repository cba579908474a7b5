/*
 * Connects GLSurfaceView callbacks to the render system. The first surface creation sets up
 * graphics directly, while later creations and lost surfaces lead to a level reload. Each frame
 * clears the screen and passes the GL object to the scene renderer.
 * RenderController.instance.enabled acts as the shared reload request: it is set when the surface
 * is lost and cleared once graphics are rebuilt. Errors in the callbacks are reported rather than
 * thrown out.
 */
package com.calvotro.ro.render.opengl;

import android.opengl.GLSurfaceView;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.crash.CrashReporter;
import com.calvotro.ro.level.LevelManager;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.RenderManager;
import com.calvotro.ro.render.RenderSystem;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Responsible for managing OpenGL objects.
 */


public final class GLSurfaceRenderer implements GLSurfaceView.Renderer {

	private RenderManager sceneRenderer;
	private GL10 gl;
	private boolean paused = false;
	private boolean graphicsLoaded = false;
	private BaseActivity activity;
	private boolean reloadPending;

	private RenderSystem graphics;

	public GLSurfaceRenderer(final BaseActivity app) {
		activity = app;
	}

	public final void flagReload() {
		reloadPending = true;
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		try {
			Logger.debug(getClass(), "onSurfaceCreated");

			// save GL object
			
			this.gl = gl;

			// Only the first creation runs the engine setup directly. A recreated surface goes
			// through reloadGraphics, which also reloads the level.
			if (graphicsLoaded == false) {
				// updates the graphics resources
				Logger.warn(getClass(),
						"Loading graphics due to lost surface.");
				graphics = RenderController.instance.getRenderer();
				graphics.onSurfaceCreated(activity, this.gl);
				graphicsLoaded = true;
			} else {
				reloadGraphics();
			}
			// Cleared here so onDrawFrame does not reload a second time right after creation.
			RenderController.instance.enabled = false;
		}
		catch(Throwable t)
		{
		    CrashReporter.reportAndSend(this, t);
		}
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		
		try {
			Logger.debug(getClass(), "onSurfaceChanged" );
	
			// updates display dimensions
			if (graphics != null) {
				graphics.onSurfaceChanged(activity, gl, width, height);
			}
		}
		catch(Throwable t)
		{
			 CrashReporter.reportAndSend(this, t);
		}

	}

	public final void onSurfaceLost() {
		
		Logger.debug(getClass(), "onSurfaceLost");

		if (graphics != null) {
			graphics.onSurfaceLost(false);
		}
		// Requests a reload, and the next onDrawFrame rebuilds graphics on the GL thread.
		RenderController.instance.enabled = true;
	}

	public final static void enableClientStates(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	private final void reloadGraphics() {
		Logger.warn(getClass(), "Reloading graphics due to lost surface.");
		// first reload level data
		LevelManager.INSTANCE.reloadLevel();
		graphics = RenderController.instance.getRenderer();
		// Uses the stored gl, so onSurfaceCreated or onDrawFrame must already have set it.
		graphics.onSurfaceCreated(activity, gl);
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		
		try {
			if (paused == false)
			{
				if (RenderController.instance.enabled) {
					// need to reload graphics
					this.gl = gl;
					reloadGraphics();
					RenderController.instance.enabled = false;
				}
	
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
				gl.glMatrixMode(GL10.GL_MODELVIEW);
	
				// While a reload is flagged, vertex and texture-coordinate arrays are enabled
				// before drawing, and the vertex array is disabled afterward.
				if (reloadPending) {
					// enable previous states
					enableClientStates(gl);
				}
				// render
				sceneRenderer.draw(gl);
	
				if (reloadPending) {
					gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
				}
			}
		}
		catch(Throwable t)
		{
			 CrashReporter.reportAndSend(this, t);
		}
	}

	public final void setScene(RenderManager render) {
		sceneRenderer = render;
	}

	public final void pause() {
		paused = true;
	}

	public final void resume() {
		paused = false;
	}

}
