/*
 * Keeps bitmaps decoded from raw resources in a table keyed by resource id, shared through the
 * single static INSTANCE. loadBitmap checks getBitmap first and decodes and stores a bitmap only
 * on a miss, so repeated loads of one resource reuse one bitmap. recycle and destroy free bitmap
 * memory before dropping entries.
 */
package com.calvotro.ro.render.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calvotro.ro.collections.Entity;
import com.calvotro.ro.collections.EntryTable;
import com.calvotro.ro.collections.GameConstants;

import java.io.IOException;
import java.io.InputStream;

/**
 * Handles all caching of bitmaps required by the game
 */
public final class BitmapCache {
	public static final BitmapCache INSTANCE = new BitmapCache();

	private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

	private final EntryTable cache = new EntryTable(BitmapEntry.class, GameConstants.textureLimit);

	static {
		// RGB_565 stores two bytes per pixel and has no alpha channel.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	public final Bitmap getBitmap(int cacheId) {
		BitmapEntry entry = (BitmapEntry) cache.get(cacheId);
		return entry != null ? entry.bitmap : null;
	}

	public final Bitmap loadBitmap(Context context, int resourceId) {
		Bitmap bitmap = getBitmap(resourceId);
		if (bitmap == null) {
			bitmap = decodeRawResource(context, resourceId);
			BitmapEntry entry = new BitmapEntry();
			// The entry id is the resource id, so a later getBitmap(resourceId) finds this entry.
			entry.id = resourceId;
			entry.bitmap = bitmap;
			cache.put(entry);
		}
		return bitmap;
	}

	public final void recycle(int textureId) {
		Bitmap bitmap = getBitmap(textureId);
		if (bitmap != null) {
			bitmap.recycle();
			// An entry is removed only when it held a bitmap.
			cache.remove(textureId);
		}
	}

	public final void destroy() {
		Entity[] all = cache.getTable();
		if (all != null) {
			// Empty slots are skipped.
			for (int j = 0; j < all.length; j++) {
				BitmapEntry image = (BitmapEntry) all[j];
				if (image != null && image.bitmap != null) {
					image.bitmap.recycle();
				}
			}
		}
		// Entries go only after their bitmaps are recycled, so later loads decode again.
		cache.removeAll();
	}

	public static Bitmap decodeRawResource(Context context, int resourceId) {
		Bitmap bitmap = null;
		if (context != null) {
			InputStream stream = context.getResources().openRawResource(resourceId);
			try {
				bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
			} finally {
				try {
					stream.close();
				} catch (IOException ignored) {
				}
			}
		}
		return bitmap;
	}
}
