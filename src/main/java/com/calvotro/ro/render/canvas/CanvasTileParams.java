/*
 * Per-axis tile modes and tile size that CanvasBitmapTexture applies to each BitmapDrawable's
 * tiling and bounds.
 */
package com.calvotro.ro.render.canvas;

import android.graphics.Shader;

import com.calvotro.ro.collections.Entity;

public final class CanvasTileParams extends Entity {
	
	/** Repeat mode. **/
	public Shader.TileMode tileModeX;
	public Shader.TileMode tileModeY;
	
	/** Tile size. **/
	public float tileWidth;
	public float tileHeight;
}
