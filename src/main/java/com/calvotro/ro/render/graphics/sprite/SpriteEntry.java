package com.calvotro.ro.render.graphics.sprite;

import com.calvotro.ro.collections.Entity;

/**
 * An entry representing a {@link Sprite} and its associated id. For use in
 * {@link com.calvotro.ro.collections.EntryTable}.
 */
final class SpriteEntry extends Entity {
	
	/**
	 * A reference to the sprite.
	 */
	public Sprite sprite;

	/**
	 * nameId becomes the entity id that EntryTable uses as the key.
	 */
	public SpriteEntry(int nameId, Sprite sprite) {
		this.id = nameId;
		this.sprite = sprite;
	}
}
