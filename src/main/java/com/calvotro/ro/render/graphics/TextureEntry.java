/*
 * Holds one texture's state: source resource id, graphics handle, pixel size and half size,
 * bitmap, wrap flags and padding. The constructors chain, so each entry starts visible, unloaded,
 * unpadded and unwrapped.
 */
package com.calvotro.ro.render.graphics;

import android.graphics.Bitmap;

import com.calvotro.ro.collections.Entity;

public class TextureEntry extends Entity {
	public int resourceId;
	public int textureHandle;

	public float halfWidth, halfHeight;
	public int width, height;
	public boolean loaded, visible;
	public Bitmap bitmap;

	public boolean wrapHorizontal;
	public boolean wrapVertical;

	public float padLeft, padRight;
	public float padTop, padBottom;

	public TextureEntry() {
		this.visible = true;
		this.wrapHorizontal = false;
		this.wrapVertical = false;

		this.padLeft = this.padRight = 0f;
		this.padTop = this.padBottom = 0f;

		// Id -1 marks an unassigned entry, which TextureRegistry's load, destroy and release skip.
		this.id = -1;
		// -1 means no handle has been uploaded yet.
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
	 * wrapVertical comes before wrapHorizontal here, unlike the field order.
	 */
	public TextureEntry(final int resourceId,
						float padTop, float padBottom, float padLeft, float padRight,
						boolean wrapVertical, boolean wrapHorizontal) {
		// Runs the defaults first, so these arguments replace them.
		this(resourceId);
		this.padTop = padTop;
		this.padBottom = padBottom;
		this.padLeft = padLeft;
		this.padRight = padRight;
		this.wrapVertical = wrapVertical;
		this.wrapHorizontal = wrapHorizontal;
	}
}
