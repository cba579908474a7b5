/*
 * Canvas render manager that only forwards its count to RenderManager.
 */
package com.calvotro.ro.render.canvas;

import com.calvotro.ro.render.RenderManager;

public final class CanvasRenderTarget extends RenderManager {

	public CanvasRenderTarget( int count ) {
		super( count );
	}
}
