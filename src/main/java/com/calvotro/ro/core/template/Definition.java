/*
 * Reads one section's string values as float, int, boolean or a list of trimmed names. Every
 * getter goes through Properties.getProperty, so defaults set on the underlying Properties count
 * as present values.
 */
package com.calvotro.ro.core.template;

import java.util.Properties;

/**
 * The raw key/value strings of one map section, with typed getters. Values are trimmed before they
 * are parsed; an absent key gives the default, and a value that is not a number throws
 * NumberFormatException.
 */
public class Definition extends Properties {
	private static final long serialVersionUID = 1L;

	public final float getFloatProperty(String key) {
		return getFloatProperty(key, 0f);
	}

	public final float getFloatProperty(String key, float defaultValue) {
		final String value = getProperty(key);
		// Only an absent key gives the default; a present but blank value still reaches
		// parseFloat, which throws.
		return value == null ? defaultValue : Float.parseFloat(value.trim());
	}

	public final int getIntProperty(String key, int defaultValue) {
		final String value = getProperty(key);
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}

	public final boolean getBooleanProperty(String key) {
		return getBooleanProperty(key, false);
	}

	public final boolean getBooleanProperty(String key, boolean defaultValue) {
		final String value = getProperty(key);
		// Unlike the number getters, this one never throws: any text other than true, in any case,
		// gives false.
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	/**
	 * A comma separated list of names, each trimmed; null when the key is absent.
	 */
	public final String[] getProperties(String key) {
		final String value = getProperty(key);
		if (value == null) {
			return null;
		}
		// split drops trailing empty pieces but keeps inner ones, so "a, b," gives [a, b] while
		// "a,,b" keeps an empty middle name.
		final String[] names = value.split(",");
		for (int i = 0; i < names.length; i++) {
			names[i] = names[i].trim();
		}
		return names;
	}
}
