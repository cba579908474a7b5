package com.calvotro.ro.render.background;

import android.content.Context;
import android.graphics.Bitmap;

import com.calvotro.ro.camera.Camera;
import com.calvotro.ro.collections.BoundedQueue;
import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.collections.QueueIterator;
import com.calvotro.ro.core.sequence.Sequences;
import com.calvotro.ro.display.ScreenMetrics;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.level.Level;
import com.calvotro.ro.render.RenderSystem;
import com.calvotro.ro.render.Renderable;
import com.calvotro.ro.render.graphics.BitmapCache;
import com.calvotro.ro.render.graphics.sprite.PositionedSprite;
import com.calvotro.ro.render.graphics.sprite.Sprite;

/**
 * Represents a tiled background in the level.  Tiled backgrounds are used to create
 * and store the tiles for a level.
 */
public class TiledBackground extends Renderable {

	/** Number of tiles in the x axis */
	private float width;
	
	/** Number of tiles in the y axis */
	private float height;
	
	/** List of tiles */
	private BoundedQueue tiles;
	
	/** Iterator over the tiles */
	private QueueIterator iterator = null;
	
	/** The next row to add a tile to */
	private int row = 0;
	
	/** The next column to add a tile to */
	private int column = 0;
	
	/** Initial x-axis position */
	private float firstX = 0.0f;
	
	/** Initial y-axis position */
	private float firstY = 0.0f;
	
	/** Next x axis position */
	private float nextX = 0.0f;
	
	/** Next y axis position */
	private float nextY = 0.0f;
	
	/** The perspective to render background at */
	private float perspective = GameConstants.backgroundPerspective;
	
	/**
	 * Keeps init from loading the tiles more than once; destroy clears it.
	 */
	private boolean initialized = false;
	
	/** {@inheritDoc} */
	@Override
	public final float computeArea() {
		
		// Refresh the area of each tile; the background itself reports no area.
		if (this.iterator == null) {
			// The iterator is shared and created lazily, here or in init. draw relies on it
			// existing.
			this.iterator = tiles.sharedIterator();
		}
		this.iterator.reset();
		while (this.iterator.hasNext()) {
			PositionedSprite tile = (PositionedSprite) this.iterator.next();
			
			tile.sprite.computeArea();
		}
		
		return 0.0f;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void draw(Object g, long timeElapsed) {
		
		// The shared iterator must be rewound before every pass.
		this.iterator.reset();
		while (this.iterator.hasNext()) {
			
			PositionedSprite tile = (PositionedSprite) this.iterator.next();
			
			if (Camera.instance.isInViewSized(tile.position, tile.sprite.area, perspective)) {
				Camera.instance.transformPositioned(tile, perspective);
				
				tile.sprite.drawAt(g, tile.translated.x, tile.translated.y, timeElapsed);
			}
		}
	}
	
	/**
	 * Tiles are placed row by row from the top-left. With 3 rows of 256-high tiles, firstY is 768
	 * - 128 = 640, and later rows sit at 384 and 128. x goes 128, 384 and so on for 256-wide
	 * tiles.
	 */
	private void addTile(Sprite sprite) {		
		if (tiles.size() == 0) {
			// Set up initial position
			firstX = sprite.width / 2.0f;
			firstY = this.height * sprite.height - sprite.height / 2.0f;
		
			nextX = firstX;
			nextY = firstY;
			
			row = 1;
			column = 1;
		}
		
		// A row past the last one means every slot is taken.
		if (row > this.height) {
			Logger.error(this.getClass(), "Too many tiles added to background.  Increase dimensions to add more tiles.");
		}
		
		// Place tile in position
		sprite.position.x = nextX;
		sprite.position.y = nextY;
		
		PositionedSprite tile = new PositionedSprite();
		tile.sprite = sprite;
		// The tile keeps its own copy of the position.
		tile.position = new Vector2D(sprite.position.x, sprite.position.y);
						
		tiles.add(tile);

		// row and column count from 1. A tile after the last slot logs an error, and the queue,
		// which is sized to the grid, does not take it.
		if (column < this.width) {
			column++;
			// Accumulate a change in x based on the width
			nextX += sprite.width;
			
		} else {
			column = 1;
			row++;
			// Accumulate position of a row
			nextY -= sprite.height;
			nextX = firstX;
		} 			
	}
	
	/** {@inheritDoc} */
	@Override
	public final void init(Context context) {
		if (!initialized) {
			if (this.iterator == null) {
				this.iterator = tiles.sharedIterator();
			}
			// Rewound, as computeArea or draw may have run the shared iterator to its end.
			this.iterator.reset();
			while (this.iterator.hasNext()) {				
				((PositionedSprite) this.iterator.next()).sprite.init(context);
			}
			this.ready = true;
			this.initialized = true;
		}
	}
	
	/**
	 * Prepares the tiled background to accept tiles in the specified scaling and
	 * dimensions for this renderable
	 * 
	 * @param width  number of tiles in the x-axis 
	 * @param height number of tiles in the y-axis
	 */
	public TiledBackground(int width, int height) {
		// The capacity equals the grid, one slot per tile.
		this.tiles = new BoundedQueue(width * height);
		this.width = width;
		this.height = height;
		
		this.renderDepth = 10000;
	}

	/**
	 * Builds sprites from the level's background bitmap, either repeating it or splitting
	 * it into tiles, and creates a new {@link TiledBackground} to hold the sprites.
	 * 
	 * @param context  the context used to load the bitmap and create sprites
	 * @param system   the render system that can construct renderables
	 * @param level    the level
	 * @param tileSize the square size of the tile 
	 * 
	 * @return the new background object put together from multiple sprites
	 */
	public static final TiledBackground create(Context context, RenderSystem system, Level level, int tileSize) {
		
		TiledBackground background = null;
		int backgroundResId = level.backgroundResId;
		
		if (level.backgroundTiled) {

			Bitmap bitmap = BitmapCache.decodeRawResource(context, level.backgroundResId);
			int bgWidth = bitmap.getWidth();
			int bgHeight = bitmap.getHeight();
			
			float perspective = GameConstants.backgroundPerspective;
			
			float levelWidth = level.worldDefinition.getFloatProperty("w.bound.x");
			float levelHeight = level.worldDefinition.getFloatProperty("w.bound.y");
			
			// Compute number of tiles required to fill up level
			int widthTiles = (int) Math.ceil(levelWidth / (bgWidth / perspective));
			int heightTiles = (int) Math.ceil(levelHeight / (bgHeight / perspective));
			
			// Compute number of tiles required to fill up viewport
			float viewportWidth = ScreenMetrics.instance.width / perspective;
			float viewportHeight = ScreenMetrics.instance.height / perspective;
			
			int tiledWidth = widthTiles * bgWidth;
			int tiledHeight = heightTiles * bgHeight;
			
			// Adds columns or rows until the unscaled pixel total reaches the viewport size
			// divided by perspective.
			while (tiledWidth < viewportWidth) {
				widthTiles++;
				tiledWidth = widthTiles * bgWidth;
			}
			
			while (tiledHeight < viewportHeight) {
				heightTiles++;
				tiledHeight = heightTiles * bgHeight;
			}
			
			// Create the background through the render system's factory
			background = system.factory.createTiledBackground(widthTiles, heightTiles);
			background.perspective = perspective;
			
			// Generate sprite tiles placing into the array space
			for (int y = 0; y < heightTiles; y++) {
				
				for (int x = 0; x < widthTiles; x++) {
							
					// Without a sprite manager, no tiles are added and the background stays empty.
					if (system.spriteManager != null) {
						Sprite sprite = system.spriteManager.createBitmapSprite(context, bitmap, Sequences.getNextBackgroundId(),
								"Background");
						
						sprite.resolveTexture(null).visible = false;
						
						background.addTile(sprite);
					}
				}
			}					
		} else {
		
			// Find background bitmap by its resource id.
			float levelWidth = level.worldDefinition.getFloatProperty("w.bound.x");
			float levelHeight = level.worldDefinition.getFloatProperty("w.bound.y");
			
			Bitmap bitmap = BitmapCache.decodeRawResource(context, backgroundResId);
			int bgWidth = bitmap.getWidth();
			int bgHeight = bitmap.getHeight();
			
			// Start at the default perspective
			float perspective = GameConstants.backgroundPerspective;
			
			// Compute square sizes
			float actualWidth = bgWidth / perspective;
			float actualHeight = bgHeight / perspective;
			
			// Scale bitmap until it fills the level's size.
			while ((actualWidth < levelWidth || actualHeight < levelHeight) && perspective > 0.0f) {
				perspective -= 0.01f;
				
				actualWidth = bgWidth / perspective;
				actualHeight = bgHeight / perspective;
			}
					
			int widthTiles, heightTiles;
			
			// A remainder is dropped by the floor below. For example, 1000 / 256 gives 3 tiles,
			// and the last 232 pixels are not drawn.
			if (tileSize > 0 && bgWidth % tileSize != 0) {
				Logger.warn(TiledBackground.class, "Background bitmap width " + bgWidth + " is not a multiple of tile size " + tileSize);
			}
			
			if (tileSize > 0 && bgHeight % tileSize != 0) {
				Logger.warn(TiledBackground.class, "Background bitmap height " + bgHeight + " is not a multiple of tile size " + tileSize);
			}
			
			if (tileSize > 0) {
				widthTiles  = (int) (Math.floor(((float) bgWidth / tileSize)));
				heightTiles = (int) (Math.floor(((float) bgHeight / tileSize)));
			} else {
				widthTiles = 1;
				heightTiles = 1;
			}		
			
			// Create array to hold tiles
			if (widthTiles <= 1 && heightTiles <= 1) {
				
				// Create a single renderable for the whole thing
				background = system.factory.createTiledBackground(1, 1);
				background.perspective = perspective;
				Sprite sprite = system.spriteManager.createBitmapSprite(context, bitmap, Sequences.getNextBackgroundId(), "Background");
								
				background.addTile(sprite);
				
			} else {
				
				background = system.factory.createTiledBackground(widthTiles, heightTiles);
				background.perspective = perspective;
				
				// Generate sprite tiles placing into the array space
				for (int y = 0; y < heightTiles; y++) {
					for (int x = 0; x < widthTiles; x++) {
						
						// Cuts tileSize squares from the top of the bitmap first. addTile places
						// the first row at the top, so the image keeps its orientation.
						Bitmap tile = Bitmap.createBitmap(bitmap, x * tileSize, y * tileSize, tileSize, tileSize);
						
						if (system.spriteManager != null) {
							Sprite sprite = system.spriteManager.createBitmapSprite(context, tile, Sequences.getNextBackgroundId(), "Background");						
							
							sprite.resolveTexture(null).visible = false;
							
							background.addTile(sprite);
						}
					}
				}
				
				// Recycled only after every tile is cut. The other branches keep the bitmap
				// because their sprites are built from it directly.
				bitmap.recycle();
			}
		}
		
		return background;
	}

	/** {@inheritDoc} */
	@Override
	public void destroy() {
		super.destroy();
		
		// Lets a later init load the tiles again.
		initialized = false;
	}
}
