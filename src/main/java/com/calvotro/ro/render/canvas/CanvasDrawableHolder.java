package com.calvotro.ro.render.canvas;

import android.graphics.drawable.BitmapDrawable;

import com.calvotro.ro.collections.Entity;

/**
 * An entry associated to a bitmap drawable.
 */
public class CanvasDrawableHolder extends Entity {

	// drawable instance
	public BitmapDrawable drawable;
}
