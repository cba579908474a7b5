/*
 * Persists six floats in a private app file, leaving subclasses to name the file and directory and
 * to move values in and out through the afterLoad and beforeSave hooks. init must run first; until
 * then, load and save return without doing anything. Each float is written as four little-endian
 * bytes through one shared four-byte buffer, and errors are passed to the crash reporter instead
 * of being thrown.
 */
package com.calvotro.ro.storage;

import android.content.Context;

import com.calvotro.ro.crash.CrashReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class PersistentFloats {

	/**
	 * Scratch space for one float at a time; its length of 4 is what both conversion helpers
	 * require.
	 */
	private final byte[] buffer;
	private float[] values;
	private boolean initialized;
	private File file;
	private boolean loaded;

	public PersistentFloats() {
		this.initialized = false;
		this.buffer = new byte[4];
		this.loaded = false;
	}

	public final void init(final Context context) {
		// Recreated on every init with six slots, which fixes the file layout at 24 bytes.
		values = new float[6];
		final File storageDirectory = context.getDir(getDirectoryName(),
				Context.MODE_PRIVATE);
		final String filepath = storageDirectory.getAbsolutePath()
				+ System.getProperty("file.separator") + getFileName();
		file = new File(filepath);
		initialized = true;
	}

	/**
	 * Loads the stored values from the file, if it exists.
	 */
	public final void load() {
		if (!initialized) {
			return;
		}
		try {
			// A missing file leaves the values at their defaults and loaded false, and afterLoad
			// is not called.
			if (!file.exists()) {
				return;
			}
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				for (int i = 0; i < values.length; i++) {
					// A short read leaves that slot unchanged: a 10-byte file fills slots 0 and 1,
					// and slots 2 to 5 keep their earlier values.
					if (in.read(buffer) == buffer.length) {
						values[i] = byteArrayToFloat(buffer);
					}
				}
				afterLoad(values);
				// Set only after afterLoad returns without throwing.
				loaded = true;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						CrashReporter.reportAndSend(this, e);
					}
				}
			}
		} catch (Exception e) {
			CrashReporter.reportAndSend(this, e);
		}
	}

	/**
	 * Writes the values to the file.
	 */
	public final void save() {
		if (!initialized) {
			return;
		}
		try {
			// Subclasses fill the values here before they are written.
			beforeSave(values);
			FileOutputStream fos = null;
			try {
				// Opening the stream truncates the existing file before any value is written.
				fos = new FileOutputStream(file);
				for (float value : values) {
					fos.write(floatToByteArray(value, buffer));
				}
				fos.flush();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						CrashReporter.reportAndSend(this, e);
					}
				}
			}
		} catch (Exception e) {
			CrashReporter.reportAndSend(this, e);
		}
	}

	public abstract void beforeSave(final float[] o);

	public abstract void afterLoad(final float[] o);

	// Floats are stored as four little-endian bytes each.
	private static final byte[] floatToByteArray(float value, byte[] result) {
		// A buffer of any other length is returned unchanged.
		if (result.length != 4) {
			return result;
		}
		// For example, 1.0f has the bits 0x3F800000 and is written as the bytes 00 00 80 3F.
		int bits = Float.floatToRawIntBits(value);
		result[3] = (byte) ((bits >> 24) & 0xFF);
		result[2] = (byte) ((bits >> 16) & 0xFF);
		result[1] = (byte) ((bits >> 8) & 0xFF);
		result[0] = (byte) ((bits) & 0xFF);
		return result;
	}

	public abstract String getFileName();

	public abstract String getDirectoryName();

	private static final float byteArrayToFloat(byte[] valueBytes) {
		if (valueBytes.length != 4) {
			return 0.0f;
		}
		// Reassembles the little-endian bytes; masking with 0xFF keeps negative bytes such as 0x80
		// from sign-extending.
		final int result = ((valueBytes[3] & 0xFF) << 24)
				| ((valueBytes[2] & 0xFF) << 16)
				| ((valueBytes[1] & 0xFF) << 8) | (valueBytes[0] & 0xFF);
		return Float.intBitsToFloat(result);
	}

	public final boolean isLoaded() {
		return loaded;
	}

}
