/*
 * Int-keyed map of texture entries that sets each entry's id to its key when added.
 */
package com.calvotro.ro.render.graphics;

import com.calvotro.ro.collect.IntKeyMap;

public final class TextureMap extends IntKeyMap {
	public TextureMap(int size) {
		super(size);
	}

	@Override
	public final void add(int key, Object obj) {
		// Any value that is not a TextureEntry throws ClassCastException.
		addTexture(key, (TextureEntry) obj);
	}

	public final void addTexture(int key, TextureEntry obj) {
		super.add(key, obj);
		obj.id = key;
	}
}
