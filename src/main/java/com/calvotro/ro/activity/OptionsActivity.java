/*
 * Options screen built from the options preference XML. onCreate registers a PrefsChangeListener
 * on the default shared preferences and gives the keyboard and control-layout dialog preferences
 * the preferences, and the context, they need. It also enables or disables entries based on what
 * the device supports, and onDestroy unregisters the listener. Music pauses and resumes with the
 * screen.
 */
package com.calvotro.ro.activity;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.calvotro.resources.R;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.device.DeviceInfo;
import com.calvotro.ro.prefs.ControlLayoutDialogPreference;
import com.calvotro.ro.prefs.KeyboardConfigDialogPreference;
import com.calvotro.ro.prefs.PrefsChangeListener;

public class OptionsActivity extends PreferenceActivity
{
    private PrefsChangeListener preferenceListener = null;
    
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.options);
		// Setup the shared preferences listener
		preferenceListener = new PrefsChangeListener();
		preferenceListener.createHardwareWarning(this);
		// Removed again in onDestroy so the listener does not stay registered after the activity
		// is gone.
		PreferenceManager.getDefaultSharedPreferences(this)
		.registerOnSharedPreferenceChangeListener(preferenceListener);
		// Setup the keyboard config
		Preference keyboardPref = getPreferenceManager().findPreference("keyconfig");
		// The casts expect the keyconfig and controlconfig entries to be of these preference
		// classes; an entry that is not found is skipped.
		if(keyboardPref != null) {
			((KeyboardConfigDialogPreference)keyboardPref).setPrefs(PreferenceManager.getDefaultSharedPreferences(this));
			((KeyboardConfigDialogPreference)keyboardPref).setContext(this);
		}
		// Setup the control layout config
		Preference controlPref = getPreferenceManager().findPreference("controlconfig");
		if(controlPref != null) {
			((ControlLayoutDialogPreference)controlPref).setPrefs(PreferenceManager.getDefaultSharedPreferences(this));
		}
        // Check multitouch early APIs
		Preference pref = getPreferenceManager().findPreference("optMultiTouch");
        if(pref != null) {
            pref.setEnabled(DeviceInfo.isSdkVersionSupported());
        }
        // Check hardware keyboard
        CheckBoxPreference keyPref = (CheckBoxPreference)getPreferenceManager().findPreference("optHardwareKeyboard");
        if(keyPref != null) {
	        // Without a hardware keyboard the option is also unchecked, so a value left checked
	        // earlier does not stay on.
	        if(DeviceInfo.hasHardwareKeyboard(this)) {
	        	keyPref.setEnabled(true);
	        } else {
	        	keyPref.setEnabled(false);
	        	keyPref.setChecked(false);
	        }
        }
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    AudioSystem.instance.pauseMusic();
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    AudioSystem.instance.resumeMusic();
	}
	
	@Override
	protected void onDestroy() {
		if(preferenceListener != null) {
			PreferenceManager.getDefaultSharedPreferences(this)
			.unregisterOnSharedPreferenceChangeListener(preferenceListener);
		}
		super.onDestroy();
	}
	
}
