package com.calvotro.ro.prefs;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;

import com.calvotro.resources.R;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.display.ScreenMetrics;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private AlertDialog hardwareDialog = null;
    
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        boolean flag;
        if (key.equals("optMusicVolume")) {
            int val = prefs.getInt("optMusicVolume", 100);
            // Maps the 0–100 setting to 0.0–1.0. For example, 75 becomes 0.75.
            float volume = val / 100.0f;
            AudioSystem.instance.setMusicVolume(volume);
        }
        else if (key.equals("optEffectsVolume")) {
            int val = prefs.getInt("optEffectsVolume", 100);
            float volume = val / 100.0f;
            AudioSystem.instance.setEffectsVolume(volume);
        }
        else if (key.equals("optHardwareAcceleration")) {
            // if the current setting of the optHardwareAcceleration pref is TRUE, 
            // launch a dialog warning the user of the implications
            if (prefs.getBoolean("optHardwareAcceleration", false)) {
            	// The warning only appears when the setting is turned on and ScreenMetrics reports a
            	// software renderer.
            	if (ScreenMetrics.instance.softwareRenderer) {
                    // createHardwareWarning must have run first; until then hardwareDialog is null.
                    hardwareDialog.show();
            	}
            }
        }
        else if (key.equals("optEnableSound")) {
        	if (! prefs.getBoolean("optEnableSound", true)) {
        		AudioSystem.instance.disable();
        	}
        	else {
        		AudioSystem.instance.enable();
        	}
		}
        else if (key.equals("optHardwareKeyboard")) {
            flag = prefs.getBoolean("optHardwareKeyboard", true);
            
            // Writes go through PreferenceStore. optControlAlpha matches no branch here, so this
            // change doesn't re-enter any branch.
            SharedPreferences.Editor editor = PreferenceStore.instance.prefs.edit();
            if (flag) {
                // A hardware keyboard sets alpha to 0; without one, alpha goes back to 75, the
                // default that ControlManager reads.
                editor.putInt("optControlAlpha", 0);
            } else {
                editor.putInt("optControlAlpha", 75);
            }
            editor.commit();
        }
    }
    
    public final void createHardwareWarning(final PreferenceActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Hardware Acceleration");
        builder.setIcon(R.drawable.icon);
        builder.setMessage("WARNING:  Your device does not support hardware acceleration.  Game performance may be impaired.\nDo you want to continue?");
        // Not cancelable, so the user must pick Yes (keep) or No (revert).
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogDismissListener());
        builder.setNegativeButton("No", new HardwareDisableListener(activity));
        
        hardwareDialog = builder.create();
    }    
}
