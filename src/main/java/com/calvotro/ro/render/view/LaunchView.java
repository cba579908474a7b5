/*
 * Draws the intro screen: a background bitmap at (5, 5) and a logo at (logoX, 60). init must be
 * called with a context to load both bitmaps; until then onDraw skips them, since each draw is
 * guarded by a null check.
 */
package com.calvotro.ro.render.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calvotro.resources.R;
import com.calvotro.ro.render.graphics.BitmapCache;

/**
 * Intro display.
 */
public class LaunchView extends View {
	private Bitmap background;
	private Bitmap logo;
	private final Paint paint = new Paint();
	private float logoX = 0f;
	private float logoY = 60f;

	public LaunchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LaunchView(Context context) {
		super(context);
	}

	public LaunchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void init(Context context) {
		background = BitmapCache.decodeRawResource(context, R.drawable.title_bg);
		logo = BitmapCache.decodeRawResource(context, R.drawable.logo);
		
		// Shift the logo left by half its width.
		logoX = -((float)logo.getWidth() / 2f) + 10f;
	}
	
	/**
	 * Recycles whichever bitmaps were loaded and skips any that are null.
	 */
	public final void destroy() {
		if (background != null) {
			background.recycle();
		}
		
		if (logo != null) {
			logo.recycle();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (background != null) {
			canvas.drawBitmap(background, 5f, 5f, paint);
		}
		
		if (logo != null) {
			canvas.drawBitmap(logo, logoX, logoY, paint);
		}
	}
}
