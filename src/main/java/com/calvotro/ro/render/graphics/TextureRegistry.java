package com.calvotro.ro.render.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.calvotro.ro.collections.Entity;
import com.calvotro.ro.collections.EntryTable;
import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.log.Logger;

/**
 * A registry where textures can be defined for use by a graphics engine.
 */
public abstract class TextureRegistry {
	protected boolean initialized;
	protected EntryTable textures;
	private Object loadContext;

	/**
	 * maxTex sizes the entry table; the public constructor passes GameConstants.textureLimit.
	 */
	private TextureRegistry(int maxTex) {
		initialized = false;
		textures = new EntryTable(TextureEntry.class, maxTex);
	}

	public TextureRegistry() {
		this(GameConstants.textureLimit);
	}

	public final TextureEntry getTexture(int id) {
		return (TextureEntry) textures.get(id);
	}

	public final TextureEntry findByResourceId(int bitmapResourceId) {
		for (TextureEntry texture : (TextureEntry[]) textures.getTable()) {
			if (texture != null && texture.resourceId == bitmapResourceId)
				return texture;
		}

		return null;
	}

	/**
	 * Measures and stores the bitmap only when no entry exists under texture.resourceId; otherwise
	 * the passed entry comes back unchanged.
	 */
	public final TextureEntry loadTexture(Context context, TextureEntry texture) {
		// grab the bitmap from the pool
		if (textures.get(texture.resourceId) == null) {
			Bitmap bitmap = BitmapCache.INSTANCE.loadBitmap(context, texture.resourceId);
			texture.width = bitmap.getWidth();
			texture.height = bitmap.getHeight();
			// For example, a 64x32 bitmap gives halfWidth 32.0 and halfHeight 16.0.
			texture.halfWidth = texture.width / 2f;
			texture.halfHeight = texture.height / 2f;
			texture.bitmap = bitmap;
			textures.put(texture);
		}

		return texture;
	}

	/**
	 * Unlike loadTexture, this returns the already registered entry when one exists, and the
	 * passed bitmap is then unused.
	 */
	public final TextureEntry registerBitmap(TextureEntry texture, Bitmap bitmap) {
		TextureEntry existing = (TextureEntry) textures.get(texture.resourceId);

		if (existing == null) {
			texture.width = bitmap.getWidth();
			texture.height = bitmap.getHeight();
			texture.halfWidth = texture.width / 2f;
			texture.halfHeight = texture.height / 2f;
			texture.bitmap = bitmap;
			textures.put(texture);

			return texture;
		}

		return existing;
	}

	public abstract void reloadTexture(TextureEntry tex, Object context);
	public abstract Object createSprite(Element element, Vector2D size, TextureEntry texture);
	protected abstract int uploadTexture(Context context, Object gl,
								   TextureEntry texture, Bitmap bitmap);
	public abstract void deleteTexture(TextureEntry texture);


	/**
	 * Loads textures to the graphics engine and stores their handles in the texture table entries
	 */
	public void load(Context context, Object gl) {
		// Runs once until release, destroy or setReady clears initialized; further calls do
		// nothing.
		if (!initialized) {
			Logger.debug(getClass(), "init called");
			// upload the bitmaps of all registered textures
			Entity[] texTable = textures.getTable();

			for (int i = 0; i < texTable.length; i++) {
				TextureEntry texture = (TextureEntry)texTable[i];
				// Entries with id -1 or already loaded are skipped. A missing bitmap leaves the
				// entry unloaded and is only logged.
				if (texture != null && texture.id != -1 && !texture.loaded) {
					Logger.debug(getClass(), "Loading texture " + texture.id);

					Bitmap bitmap = texture.bitmap;
					if (bitmap != null) {
						texture.textureHandle = uploadTexture(context, gl, texture, bitmap);
						texture.loaded = true;
					} else
						Logger.warn(getClass(),
								"Failed to locate bitmap with texture id [" + texture.id + "]");
				} else if (texture != null)
					Logger.debug(getClass(), "Skipping texture " + texture.id + " already loaded");
			}

			// The gl object is kept so release can pass it to reloadTexture.
			loadContext = gl;
			initialized = true;
		}
	}

	/**
	 * Deletes all the textures but keeps them registered
	 */
	public final void destroy() {
		// Entries stay in the table with loaded cleared, and initialized is cleared so that the
		// next load uploads them again.
		Entity[] texTable = textures.getTable();

		for (int i = 0; i < texTable.length; i++) {
			TextureEntry texture = (TextureEntry)texTable[i];
			if (texture != null && texture.id != -1) {
				deleteTexture(texture);
				texture.loaded = false;
			}
		}
		initialized = false;
	}

	/**
	 * Removes all textures from this registry, optionally passing each to reloadTexture first
	 */
	public final void release(boolean reloadBitmaps) {
		Entity[] texTable = textures.getTable();

		for (int i = 0; i < texTable.length; i++) {
			TextureEntry texture = (TextureEntry)texTable[i];
			if (texture != null && texture.id != -1) {
				if (reloadBitmaps)
					reloadTexture(texture, loadContext);
				texture.loaded = false;
			}
		}

		// The table is emptied only after the loop, which reads entries from it.
		textures.removeAll();
		System.gc();
		// Cleared so the next load uploads the textures again.
		initialized = false;
	}

	/**
	 * Ready for a new graphics context: the next load uploads every texture again.
	 */
	public final void setReady(boolean ready) {
		if (ready) {
			initialized = false;
		}
	}
}
