package com.calvotro.ro.render.graphics.sprite;

import com.calvotro.ro.elements.Positioned;

/**
 * A Sprite positioned within the world.
 */
public final class PositionedSprite extends Positioned
{
	/**
	 * The sprite drawn for this placement.
	 */
	public Sprite sprite;
}
