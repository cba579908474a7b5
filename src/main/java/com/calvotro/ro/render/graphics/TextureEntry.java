package com.calvotro.ro.render.graphics;

import android.graphics.Bitmap;

import com.calvotro.ro.collections.Entity;

/**
 * Texture record. Its id stays -1 until a TextureMap key assigns it, and textureHandle stays -1
 * until upload.
 */
public class TextureEntry extends Entity {
	public int resourceId;
	public int textureHandle;

	public float halfWidth, halfHeight;
	public int width, height;
	public boolean loaded, visible;
	public Bitmap bitmap;

	public boolean wrapHorizontal;
	public boolean wrapVertical;

	public float scaleX, scaleY;
	public float offsetX, offsetY;

	public TextureEntry() {
		this.visible = true;
		this.wrapHorizontal = false;
		this.wrapVertical = false;

		this.scaleX = this.scaleY = 0f;
		this.offsetX = this.offsetY = 0f;

		// TextureRegistry load, destroy and release all skip entries with id -1.
		this.id = -1;
		this.textureHandle = -1;
		this.width = 0;
		this.height = 0;
		this.loaded = false;
		this.bitmap = null;
	}

	public TextureEntry(int resourceId) {
		this();
		this.resourceId = resourceId;
	}

	/**
	 * The first argument becomes resourceId. wrapVertical comes before wrapHorizontal here, unlike
	 * the field order.
	 */
	public TextureEntry(final int bitmap,
						float xOffset, float yOffset, float xScale, float yScale,
						boolean wrapVertical, boolean wrapHorizontal) {
		this(bitmap);
		this.offsetX = xOffset;
		this.offsetY = yOffset;
		this.scaleX = xScale;
		this.scaleY = yScale;
		this.wrapVertical = wrapVertical;
		this.wrapHorizontal = wrapHorizontal;
	}
}
