package com.calvotro.ro.render.canvas.sprite;

import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.render.RenderFactory;
import com.calvotro.ro.render.canvas.CanvasScene;
import com.calvotro.ro.render.graphics.sprite.SpriteFactory;

/**
 * A canvas scene backed by the sprite manager.
 */
public final class CanvasSceneFactory extends CanvasScene {

	/**
	 * Use default 2D sprite renderer.
	 * 
	 * @return 2D sprite renderer
	 */
	@Override
	protected final SpriteFactory createSpriteManager() {
		// GameConstants.spriteLimit sizes the sprite factory's table.
		return new CanvasSpriteFactory( GameConstants.spriteLimit );
	}

	/**
	 * Create the canvas render factory.
	 * 
	 * @return render factory
	 */
	@Override
	protected final RenderFactory createFactory() {
		// The render manager comes from CanvasRenderFactory and is sized by
		// GameConstants.renderLimit.
		return new CanvasRenderFactory();
	}
}
