package com.calvotro.ro.render.opengl;

import javax.microedition.khronos.opengles.GL10;

/**
 * A class for looking up information about OpenGL.
 */
public final class GLInfo {

	/**
	 * Checks for the presence of PixelFlinger software rasterizer.
	 * @param gl The GL10 instance.
	 * @return true if it is a PixelFlinger instance.
	 */
	public static final boolean isSoftwareRenderer(GL10 gl)
	{
		// Case-sensitive substring match on the GL_RENDERER string.
		String renderer = gl.glGetString(GL10.GL_RENDERER);
		return renderer.contains("PixelFlinger");
	}
}
