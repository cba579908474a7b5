package com.calvotro.ro.render.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;

import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.render.graphics.BitmapCache;
import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.graphics.TextureRegistry;

/**
 * A naive implementation of TextureRegistry.
 */
public final class CanvasTextureFactory extends TextureRegistry {

	/**
	 * Canvas needs no upload; the entry id serves as texture name.
	 * 
	 * @see TextureRegistry#uploadTexture
	 */
	@Override
	protected final int uploadTexture( Context context,
            Object glContext,
            TextureEntry entry,
            Bitmap bitmap ) {
		// Canvas has no upload step, so the entry id is returned as the texture name and the
		// bitmap argument goes unused.
		return entry.id;
	}

	/**
	 * Event when a texture is being de-allocated.
	 * 
	 * @see TextureRegistry#deleteTexture
	 */
	@Override
	public final void deleteTexture( TextureEntry texture ) {
		// Only the bitmap held by BitmapCache under this id is released; nothing else is kept here
		// for the texture.
		BitmapCache.INSTANCE.recycle( texture.id );
	}
	
	/**
	 * Release the texture's bitmap when reloading.
	 * 
	 * @see TextureRegistry#reloadTexture
	 */
	@Override
	public final void reloadTexture( TextureEntry entry, Object glContext ) {
		// Reloading just drops the cached bitmap by id. With no GPU state to rebuild, glContext is
		// not used.
		BitmapCache.INSTANCE.recycle( entry.id );
	}
	
	/**
	 * Default construction for sprite.
	 * 
	 * @see TextureRegistry#createSprite
	 */
	@Override
    public final Object createSprite( Element element,
            Vector2D size,
            TextureEntry entry ) {
        // Width and height come from the element size, not the bitmap, and also become the tile
        // size below.
        final CanvasBitmapTexture sprite = new CanvasBitmapTexture( size.x, size.y );
        
        // initialize state
        sprite.bitmap = entry.bitmap;
        
        // tile configuration
        final CanvasTileParams tile = sprite.params = new CanvasTileParams();
        
        // element-specific
        if ( element.inheritTextureBounds ) {
            // Elements that inherit texture bounds never tile, whatever the entry's wrap flags
            // say.
            tile.tileModeX = Shader.TileMode.CLAMP;
            tile.tileModeY = Shader.TileMode.CLAMP; 
        }
        // backing file determines mode
        else {
            tile.tileModeX = ( entry.wrapHorizontal ? Shader.TileMode.REPEAT : Shader.TileMode.CLAMP );
            tile.tileModeY = ( entry.wrapVertical ? Shader.TileMode.REPEAT : Shader.TileMode.CLAMP );
        }
        
        // tile dimensions
        tile.tileWidth = size.x;
        tile.tileHeight = size.y;
        
        // return new instance
		return sprite;
	}
}
