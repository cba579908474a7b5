package com.calvotro.ro.render.opengl;

import android.opengl.GLSurfaceView;
import android.view.View;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.render.RenderSystem;
import com.calvotro.ro.render.view.ScreenController;

/**
 * A view factory that produces views using OpenGL.
 */
public final class GLViewFactory extends ScreenController {
	
	private OpenGLView glView = null;
	private GLSurfaceRenderer glRenderer;

	public GLViewFactory() {
		super();
	}

	/**
	 * Attaches the renderer to the rendering engine.
	 */
	@Override
	public final void attach(RenderSystem engine) {
		// glRenderer exists only after createView, so that must run first.
		glRenderer.setScene(engine.renderManager);
	}
	
	/**
	 * Creates a new OpenGL view using the GLView surface.
	 */
	@Override
	public final View createView(final BaseActivity app,
			final RenderSystem engine) {
		glView = new OpenGLView(app);
		glRenderer = new GLSurfaceRenderer(app);
		glRenderer.setScene(engine.renderManager);
		
		// With the reload flag set, every frame enables the vertex and texture coordinate arrays.
		glRenderer.flagReload();
		// setRenderer starts the GL thread and must come before setRenderMode. In when-dirty mode,
		// frames are drawn only when update requests them.
		glView.setRenderer(glRenderer);

		// render only on request if renderOnRequest is set
		if(GameConstants.renderOnRequest )
		{
			// only render when requested
			glView	.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);			
		}
		else
		{
			glView	.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		}
		
		return glView;
	}


	@Override
	public final void update() {

		// in render-on-request mode, request a render
		if (GameConstants.renderOnRequest )
		{
			 glView.requestRender();
		}
	}


	@Override
	public final void onPause() {
		// The null checks cover pause or resume before createView.
		if (glView != null) {
			glView.onPause();
		}
	}

	@Override
	public final void onResume() {
		if (glView != null) {
			glView.onResume();			
		}
	}

}
