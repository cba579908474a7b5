package com.calvotro.ro.render.opengl;

import javax.microedition.khronos.opengles.GL10;

import com.calvotro.ro.render.SizedRenderable;
import com.calvotro.ro.render.graphics.TextureEntry;

/**
 * A class representing an OpenGL-specific shape. Adapts between flat 2D bitmaps
 * and more advanced OpenGL data.
 */
public abstract class GLShape extends SizedRenderable {

	public GLShape(float width, float height) {
		super(width, height);
	}

	/**
	 * The 2D draw path does nothing; GL shapes render only through draw(GL10).
	 */
	@Override
	public final void draw(TextureEntry entry, int layer) {
		// do nothing, this is an OpenGL shape
	}

	public abstract void draw(GL10 gl);
}
