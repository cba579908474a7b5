package com.calvotro.ro.render.opengl;

import com.calvotro.ro.render.RenderManager;

/**
 * A class used to draw OpenGL-specific context information to the screen.
 */

public final class GLRenderer extends RenderManager {

	/**
	 * Creates a new renderer.
	 */
	public GLRenderer(int capacity) {
		// The capacity passes straight to RenderManager.
		super(capacity);
	}

}
