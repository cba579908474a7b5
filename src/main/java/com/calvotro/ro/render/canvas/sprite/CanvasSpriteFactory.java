/*
 * Creates CanvasSprite instances for SpriteFactory, one method for static texture entries and one
 * for animations, passing the limit unchanged.
 */
package com.calvotro.ro.render.canvas.sprite;

import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.graphics.sprite.SpriteAnimation;
import com.calvotro.ro.render.graphics.sprite.SpriteFactory;

/**
 * Main sprite factory for Canvas-based game.
 */
public final class CanvasSpriteFactory extends SpriteFactory {
	
	/**
	 * spriteLimit is passed unchanged to SpriteFactory.
	 */
	public CanvasSpriteFactory( int spriteLimit ) {
		super( spriteLimit );
	}
	
	@Override
	protected final Sprite createStaticSprite( TextureEntry key ) {
		return new CanvasSprite( key );
	}

	@Override
	protected final Sprite createAnimatedSprite( SpriteAnimation entry ) {
		// Both kinds share one class; the SpriteAnimation constructor overload marks the sprite as
		// animated.
		return new CanvasSprite( entry );
	}
}
