package com.calvotro.ro.render.overlay;

import com.calvotro.ro.render.graphics.sprite.Sprite;

/**
 * Moving overlay that additionally draws a second sprite with the same
 * position, angle, scale and opacity.
 */
public final class SpriteEffectOverlay extends MovingOverlay {
	
	/**
	 * The sprite for this effect.
	 */
	public Sprite effectSprite;
	
	/**
	 * Draws the base sprite first, so the effect sprite, with the same transform, opacity and
	 * animation state, lands on top.
	 */
	@Override
	protected final void drawSprite(Object g, long timeElapsed) {
		super.drawSprite(g, timeElapsed);
		
		this.effectSprite.drawScaledOpacity(g, translated.x, translated.y, angle, scaleX, scaleY, alpha, timeElapsed, spriteState);
	}

}
