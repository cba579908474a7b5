/*
 * Static logging front end that filters Android log calls by a level that is set to 1 and never
 * changed here. At that level warn, error, glError and errorWithCause write, while debug needs
 * level 3 and info needs level 2, so both stay silent. glError also turns the GL code into text
 * through GLU and forwards it to Flurry as an error event.
 */
package com.calvotro.ro.log;

import android.opengl.GLU;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public final class Logger {

	private static int level = 1;

	public static final void debug(final Class<?> cls, final String msg) {
		if (level >= 3) {
			Log.d(cls.getSimpleName(), msg);
		}
	}

	public static final void debugTagged(final String tag, final String msg) {
		if (level >= 3) {
			Log.d(tag, msg);
		}
	}

	public static final void info(final Class<?> cls, final String msg) {
		if (level >= 2) {
			Log.i(cls.getSimpleName(), msg);
		}
	}

	public static final void warn(final Class<?> cls, final String msg) {
		// Warnings need a level above zero, so a level of 0 would keep only error output.
		if (level > 0) {
			Log.w(cls.getSimpleName(), msg);
		}
	}

	public static final void error(final Class<?> cls, final String msg) {
		if (level >= 0) {
			Log.e(cls.getSimpleName(), msg);
		}
	}

	public final static void glError(final Class<?> cls, final int error) {
		if (level >= 0) {
			final String msg = "GL Error: " + error + " ("
					+ GLU.gluErrorString(error) + ")";
			Log.e(cls.getSimpleName(), msg);
			FlurryAgent.onError("GL Error: " + error, msg, cls.getSimpleName());
		}
	}

	public static final void errorWithCause(final Class<?> cls,
			final String msg, final Throwable t) {
		if (level >= 0) {
			Log.e(cls.getSimpleName(), msg, t);
		}
	}

}
