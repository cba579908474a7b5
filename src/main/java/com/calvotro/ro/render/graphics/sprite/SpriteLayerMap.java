package com.calvotro.ro.render.graphics.sprite;

import com.calvotro.ro.collect.IntKeyMap;

/**
 * A map of layered sprites, where each key represents a layer in the rendering scheme, and each
 * value is another map of slotted sprites. A layer usually represents a sub-structure of the render scheme
 * that represents a granular or functional part of the 2d scene, like the background, the foreground,
 * and the actors.  Each slot represents an individual story in that layer.
 */
public final class SpriteLayerMap extends IntKeyMap
{
	public SpriteLayerMap(int initialCapacity)
	{
		super(initialCapacity);
	}
	
	/**
	 * Adds a {@link Sprite} to a map keyed by a slot index and layer index. The map is ensured to exist.
	 * @param layer The layer id of the sprite
	 * @param slot The slot to use within the layer
	 * @param s The sprite
	 * @param defaultCapacity The default capacity of a created map
	 */
	public final void addSprite(int layer, int slot, Sprite s, int defaultCapacity)
	{
		// defaultCapacity only applies when this layer's map does not exist yet.
		IntKeyMap layerMap = (IntKeyMap)get(layer);
		if(layerMap == null)
		{
			layerMap = new IntKeyMap(defaultCapacity);
		}
		
		// A slot of -1 is stored under slot 0.
		layerMap.add(slot == -1 ? 0 : slot, s);
		
		// Stores the layer map again on every call; for an existing map it is the same object.
		add(layer, layerMap);
	}
}
