package com.calvotro.ro.render.canvas.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.calvotro.ro.render.SizedRenderable;
import com.calvotro.ro.render.canvas.CanvasBitmapTexture;
import com.calvotro.ro.render.canvas.CanvasDrawableHolder;
import com.calvotro.ro.render.canvas.CanvasTileParams;
import com.calvotro.ro.render.graphics.BitmapCache;
import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.graphics.sprite.SpriteAnimation;

import android.graphics.Shader;

/**
 * A classical canvas drawing implementation.
 * Bitmap are simply drawn to the canvas screen.
 */
public final class CanvasSprite extends Sprite {
    
    /**
     * Instantiate an animated Sprite.
     * 
     * @param entry The sprite animation
     */
    public CanvasSprite( SpriteAnimation entry ) {
        super( entry );
    }
    
    /**
     * Instantiate a static Sprite.
     * 
     * @param entry The texture entry
     */
    public CanvasSprite( TextureEntry entry ) {
        super( entry );
    }
    
    /**
     * Create renderable data for the given entry.
     */
    @Override
    protected final SizedRenderable createTextureData( TextureEntry entry ) {
        
        // create sized instance
        CanvasBitmapTexture texture = new CanvasBitmapTexture( entry.width, entry.height );
        
        // set the bitmap data
        texture.bitmap = BitmapCache.INSTANCE.getBitmap( entry.resourceId );
        
        // initialize state
        CanvasTileParams tile = texture.params = new CanvasTileParams();
        
        // set mode
        tile.tileModeX = ( entry.wrapHorizontal
                ? Shader.TileMode.REPEAT
                : Shader.TileMode.CLAMP );
        // An axis repeats only if the entry wraps on it; otherwise CLAMP extends the edge pixels.
        tile.tileModeY = ( entry.wrapVertical
                ? Shader.TileMode.REPEAT
                : Shader.TileMode.CLAMP );
        
        // store bounds
        tile.tileWidth = entry.width;
        // Tile size equals the entry size. The draw call that follows builds a cache of capacity
        // one, enough for this single entry, so wrapped entries find their drawable in
        // renderTexture.
        tile.tileHeight = entry.height;
        
        // cached rendering entry
        texture.draw( entry, 1 );
        
        // return the data
        return texture;
    }

    /**
     * Draw the sprite on the canvas passed as extra.
     */
    @Override
    protected final void renderTexture( TextureEntry entry,
            SizedRenderable renderable,
            Object extra,
            float x,
            float y,
            float angle,
            float scaleX,
            float scaleY,
            float alpha,
            long delta ) {
    	
    	// cast the drawable
    	final CanvasBitmapTexture texture = ( CanvasBitmapTexture ) renderable;
    	
    	// cast the canvas
    	final Canvas canvas = ( Canvas ) extra;
    	
        // ensure we have a match
        if ( entry != null ) {
            // The paint is shared by every draw of this sprite, so anti-aliasing is set again on
            // each call from entry.visible.
            paint.setAntiAlias( entry.visible );
            
            // the texture is wrapped, draw the cached tiled drawable
            if ( entry.wrapHorizontal || entry.wrapVertical ) {
                
                // get the drawable instance
                CanvasDrawableHolder object = null;
                // The cache exists only after draw has run. Without it, or without a drawable for
                // this id, a wrapped texture falls back to the plain bitmap path.
                if ( texture.cache != null ) {
                	object = ( CanvasDrawableHolder ) texture.cache.get( entry.id );
                }
                
                // drawable is legitimate?
                if ( object != null && object.drawable != null ) {
                	// Translating by half the bounds centres the tile on (x, y): bounds 64x32 at
                	// (100, 50) start at (68, 34).
                	final BitmapDrawable drawable = object.drawable;
                	
                	// save state
                    canvas.save();
                    
                    // rotation needed?
                    if ( angle != 0 ) {
                        // The angle is in radians and negated for the flipped y axis, rotating
                        // about (x, y): 0.5 rad turns about -28.6 degrees.
                        canvas.rotate( -( float ) Math.toDegrees( angle ), x, y );
                    }
                    
                    // scaling
                    if ( scaleX != 1f || scaleY != 1f ) {
                    	// Scaling also pivots on (x, y) and follows the rotation, so the sprite
                    	// stays centred on its position.
                    	canvas.scale( scaleX, scaleY, x, y );
                    }
                    
                    // apply the offset
                    canvas.translate(
                            x - drawable.getBounds().width() / 2f,
                            y - drawable.getBounds().height() / 2f );
                    
                    // set alpha channel
                    if ( alpha < 1f ) {
                        // Alpha 0..1 maps to 0..255 with truncation: 0.5 gives 127.
                        drawable.setAlpha( ( int ) ( 255 * alpha ) );
                    } else {
                        // The drawable is cached across frames and keeps its last alpha, so it
                        // must be reset to opaque.
                        drawable.setAlpha( 255 );
                    }
                    
                    // draw the bitmap
                    drawable.draw( canvas );
                    
                    // restore canvas state
                    canvas.restore();
                    
                    // The tiled drawable already covers the sprite, so the plain bitmap must not
                    // be drawn over it.
                    return;
                }
                
                // proceed to draw as static, then
            }
            
            // draw the bitmap
            drawBitmap( entry, texture, canvas, x, y, angle, scaleX, scaleY, alpha );
        }
    }
    
    /**
     * Draws the entry's own bitmap if set, else the texture's, and does nothing when both are
     * null. It is centred on (x, y) by the entry size, not the bitmap size: a 40x20 entry at (100,
     * 50) draws from (80, 40).
     */
    private final void drawBitmap( TextureEntry entry,
            CanvasBitmapTexture texture,
            Canvas canvas,
            float x,
            float y,
            float angle,
            float scaleX,
            float scaleY,
            float alpha ) {
        
        // buffered image is available?
        final Bitmap bitmap = ( entry.bitmap != null
                ? entry.bitmap
                : texture.bitmap );
        
        // only proceed if something is there
        if ( bitmap != null ) {
            
            // set alpha channel
            if ( alpha < 1f ) {
                paint.setAlpha( ( int ) ( 255 * alpha ) );
            } else {
                // The paint is shared, so alpha must be set on every call or it carries over from
                // the last sprite.
                paint.setAlpha( 255 );
            }
            
            // save state
            canvas.save();
            
            // rotation needed?
            if ( angle != 0 ) {
                // Same transform order as the tiled path: rotate, then scale, both about (x, y).
                canvas.rotate( -( float ) Math.toDegrees( angle ), x, y );
            }
            
            // scaling
            if ( scaleX != 1f || scaleY != 1f ) {
            	canvas.scale( scaleX, scaleY, x, y );
            }
            
            // draw the actual bitmap
            canvas.drawBitmap( bitmap,
                    x - entry.width / 2f,
                    y - entry.height / 2f,
                    paint );
            
            // restore canvas state
            canvas.restore();
        }
    }
    
    /**
     * Compute the x offset for the entry.
     * 
     * @param entry The entry to compute from
     * @param x The x position
     * @return offset in relation to the entry
     */
    @Override
    public final float computeOffsetX( TextureEntry entry, float x ) {
        return x + entry.padRight - entry.padLeft;
    }
    
    /**
     * Compute the y offset for the entry.
     * 
     * @param entry The entry to compute from
     * @param y The y position
     * @return offset in relation to the entry
     */
    @Override
    public final float computeOffsetY( TextureEntry entry, float y ) {
        return y + entry.padBottom - entry.padTop;
    }
    
    // the paint brush
    private final Paint paint = new Paint();
}
