package com.calvotro.ro.render.canvas.sprite;

import android.content.Context;

import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.render.DefaultRenderFactory;
import com.calvotro.ro.render.RenderManager;
import com.calvotro.ro.render.canvas.CanvasRenderTarget;

/**
 * A render factory backed by a canvas render target.
 */
public final class CanvasRenderFactory extends DefaultRenderFactory {

	/**
	 * A render manager backed by Canvas context.
	 * 
	 * @return Canvas render manager
	 */
	@Override
	public final RenderManager createRenderManager( Context context ) {
		// renderLimit sets the RenderManager count; the context argument is not used here.
		return new CanvasRenderTarget( GameConstants.renderLimit );
	}
}
