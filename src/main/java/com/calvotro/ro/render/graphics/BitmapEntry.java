/*
 * Cache entry pairing an Entity id with one decoded bitmap.
 */
package com.calvotro.ro.render.graphics;

import android.graphics.Bitmap;

import com.calvotro.ro.collections.Entity;

public class BitmapEntry extends Entity {
	public Bitmap bitmap;
}
