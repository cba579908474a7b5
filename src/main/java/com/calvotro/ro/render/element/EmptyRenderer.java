/*
 * Draws an element only through its default sprite: with the inherited single state, chooseSprite
 * never calls pickSprite, which returns null.
 */
package com.calvotro.ro.render.element;

import com.calvotro.ro.elements.Element;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.graphics.sprite.SpriteFactory;

public final class EmptyRenderer extends SpriteElementRenderer {

	public EmptyRenderer(Element e) {
		super(e);
	}
	
	@Override
	public final Sprite pickSprite(SpriteFactory spriteSet, Element e, long time) {
		return null;
	}
}
