/*
 * Handles No on the hardware-acceleration warning: it stores optHardwareAcceleration as false,
 * unticks that checkbox if the activity has one, then closes the dialog.
 */
package com.calvotro.ro.prefs;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

final class HardwareDisableListener implements DialogInterface.OnClickListener {
	private final PreferenceActivity activity;
	
	HardwareDisableListener(PreferenceActivity activity) {
		this.activity = activity;
	}
			
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// PreferenceStore.init must have run first, or prefs is null here.
		SharedPreferences.Editor editor = PreferenceStore.instance.prefs.edit();
		editor.putBoolean("optHardwareAcceleration", false);
		// This commit triggers the change listener again, but it reads false, so the warning is
		// not shown a second time.
		editor.commit();
		
		CheckBoxPreference accelPref = (CheckBoxPreference)activity.findPreference("optHardwareAcceleration");
		if (accelPref != null) {
			accelPref.setChecked(false);
		}
		dialog.dismiss();
	}
}
