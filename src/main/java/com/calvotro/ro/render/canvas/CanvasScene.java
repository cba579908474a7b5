package com.calvotro.ro.render.canvas;

import com.calvotro.ro.display.ScreenMetrics;
import com.calvotro.ro.render.RenderSystem;
import com.calvotro.ro.render.graphics.TextureRegistry;
import com.calvotro.ro.render.view.ScreenController;

/**
 * A scene in a game backed by a Canvas context.
 */
public abstract class CanvasScene extends RenderSystem {
	
	/**
	 * Get texture factory.
	 * 
	 * @return texture factory
	 */
	@Override
	protected final TextureRegistry createGraphicsContext() {
		return new CanvasTextureFactory();
	}
	
	/**
	 * Get the screen factory.
	 * 
	 * @return view factory
	 */
	@Override
	protected final ScreenController createView() {
		return new CanvasViewFactory();
	}
	
	/**
	 * Compute screen X.
	 * 
	 * @param x Absolute x
	 * @return Relative x
	 */
	@Override
	public final float toScreenX( float x ) {
		// The x axis needs no change; only y differs from the scene's axes.
		return x;
	}
	
	/**
	 * Compute screen Y.
	 * 
	 * @param y Absolute y
	 * @return Relative y
	 */
	@Override
	public final float toScreenY( float y ) {
		// Canvas y grows downward, so y is flipped against the screen height: with height 480, y =
		// 100 maps to 380.
		return ScreenMetrics.instance.height - y;
	}
	
	/**
	 * Compute screen size.
	 * 
	 * @param size Absolute size
	 * @return Relative size
	 */
	@Override
	public final float toScreenSize( float size ) {
		// Sizes are negated to match the flipped y axis, so 20 becomes -20.
		return -size;
	}
}
