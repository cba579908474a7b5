package com.calvotro.ro.render.canvas;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.calvotro.ro.collections.EntryTable;
import com.calvotro.ro.render.SizedRenderable;
import com.calvotro.ro.render.graphics.TextureEntry;

/**
 * Holds a bitmap plus one tiled drawable per entry id. draw only fills that cache and paints
 * nothing. It is synchronized, so two callers cannot build the same entry twice.
 */
public final class CanvasBitmapTexture extends SizedRenderable {
    
    /* cached drawable instances */
    public EntryTable cache;
    
    /* tile parameters */
    public CanvasTileParams params;
    
    /* reference to some bitmap (or NULL) */
    public Bitmap bitmap;
    
    /**
     * Object constructor.
     * 
     * @param width Texture width
     * @param height Texture height
     */
    public CanvasBitmapTexture( float width, float height ) {
        super( width, height );
    }
    
    /**
     * Create and cache a tiled bitmap drawable for the entry, if absent.
     * 
     * @param entry The texture entry
     * @param count capacity of the drawable cache
     */
    @Override
    public synchronized final void draw( TextureEntry entry, int count ) {
        
        // create the cache on first use
        if ( cache == null ) {
            // The cache is created on the first call, so count takes effect only then; later
            // values are ignored.
            cache = new EntryTable( CanvasDrawableHolder.class, count );
        }
        
        // look up the cached drawable
        CanvasDrawableHolder drawable = ( CanvasDrawableHolder ) cache.get( entry.id );
        
        // only proceed if the drawable is missing
        if ( drawable == null ) {
            
            // create holder instance
            drawable = new CanvasDrawableHolder();

            // create a new bitmap drawable instance
            final BitmapDrawable bitmap = new BitmapDrawable( entry.bitmap );
            
            // bounds from the tile size
            final Rect bounds = new Rect( 0, 0,
                    Math.round( params.tileWidth ),
                    Math.round( params.tileHeight ) );
            
            // configure
            bitmap.setBounds( bounds );
            // Tile size and modes come from params, which must be set before the first draw for an
            // entry id. A cached drawable never picks up later changes to params.
            bitmap.setTileModeXY( params.tileModeX, params.tileModeY );
            
            // set associations
            drawable.drawable = bitmap;
            // The id is the cache key; CanvasSprite.renderTexture looks the drawable up by
            // entry.id.
            drawable.id = entry.id;

            // cached rendering entry
            cache.put( drawable );
        }
    }
}
