/*
 * Shows five help bitmaps one at a time, centred on the screen. loadFrames fills the array before
 * anything is drawn. nextFrame steps the index forward and triggers a redraw. destroy recycles the
 * bitmaps and clears the array, after which onDraw draws nothing.
 */
package com.calvotro.ro.render.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.calvotro.resources.R;
import com.calvotro.ro.crash.CrashReporter;
import com.calvotro.ro.display.ScreenMetrics;
import com.calvotro.ro.render.graphics.BitmapCache;

/**
 * Displays a sequence of help images, one at a time.
 */
public class HelpView extends View {
	private Bitmap[] frames;
	private int frameIndex = 0;
	private Paint paint;
	private Context context;

	public HelpView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Decodes the five frames in order. Returns true only if every frame decoded non-null, and
	 * false on a null frame or after reporting an exception.
	 */
	public final boolean loadFrames() {
		try {
			paint = new Paint();
			frames = new Bitmap[5];
			frames[0] = BitmapCache.decodeRawResource(context, R.drawable.help0);
			frames[1] = BitmapCache.decodeRawResource(context, R.drawable.help1);
			frames[2] = BitmapCache.decodeRawResource(context, R.drawable.help2);
			frames[3] = BitmapCache.decodeRawResource(context, R.drawable.help3);
			frames[4] = BitmapCache.decodeRawResource(context, R.drawable.help4);
			
			// Make sure no frames are null.
			for (int i=0; i<frames.length; i++) {
				if (frames[i] == null) {
					return false;
				}
			}
			
			return true;
		}    		
		catch (Exception e) 
		{
			CrashReporter.reportAndSend(this, e);
		}

		return false;
	}

	/**
	 * A repeated call finds frames null and does nothing.
	 */
	public final synchronized void destroy() {
		if (frames != null) {
			for (int i=0; i<frames.length; i++) {
				if (frames[i] != null) {
					frames[i].recycle();
				}
			}
			frames = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (frames != null) {
			// Center this image in the panel.
			Bitmap b = frames[frameIndex];
			float x = (float)b.getWidth() / 2f;
			float y = (float)b.getHeight() / 2f;
			// The top-left corner is the screen centre minus half the bitmap. A 200x100 frame with
			// halfWidth 240 and halfHeight 400 lands at x=140, y=350.
			y = ScreenMetrics.instance.halfHeight - y;
			x = ScreenMetrics.instance.halfWidth - x;
			
			// Draw the bitmap.
			canvas.drawBitmap(frames[frameIndex], x, y, paint);
		}
	}
	
	/**
	 * Advances to the next frame if possible.  Returns true if it advanced.
	 */
	public final boolean nextFrame() {
		// Stops at frames.length - 1, so on the last frame it returns false and the index stays
		// put.
		if (frameIndex < frames.length - 1) {
			frameIndex++;
			invalidate();
			return true;
		}
		else {
			return false;
		}
	}
}
