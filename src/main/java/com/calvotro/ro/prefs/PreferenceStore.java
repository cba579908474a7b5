package com.calvotro.ro.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holder for the app's default shared preferences
 */
public final class PreferenceStore {
	/**
	 * Eager singleton; prefs stays null until init is called with a Context.
	 */
	public static final PreferenceStore instance = new PreferenceStore();
	
	/** Reference to the shared backing preferences */
	public SharedPreferences prefs;
	
	/**
	 * Load up the default SharedPreferences for this app
	 */
	public final void init(Context context) {
		// init is expected before any use of prefs.
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * private constructor
	 */
	private PreferenceStore() {
	}
}
