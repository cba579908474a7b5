package com.calvotro.ro.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.calvotro.resources.R;

public class ControlLayoutDialogPreference extends DialogPreference {
	/** Stored application preferences */
	private SharedPreferences mSharedPrefs;
	
	public ControlLayoutDialogPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ControlLayoutDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Bind the actual dialog view to the preference
	 */
	@Override
	protected void onBindDialogView(View v) {
        // Both ids must exist in the dialog layout. Otherwise findViewById returns null and
        // setOnClickListener throws NullPointerException.
        ImageButton iv1 = (ImageButton) v.findViewById(R.id.btnClassicControls);
        ImageButton iv2 = (ImageButton) v.findViewById(R.id.btnCompactControls);
        // The first image selects position 0 and the second selects 1.
        iv1.setOnClickListener(new ControlLayoutZeroListener(this));
        iv2.setOnClickListener(new ControlLayoutOneListener(this));
	}
	
	/**
	 * Store the shared preferences for later use
	 * @param sharedPrefs
	 */
	public void setPrefs(SharedPreferences sharedPrefs) {
		mSharedPrefs = sharedPrefs;
	}
	
	/**
	 * Handles the selection of the dialog item -- just updates the shared prefs and 
	 * dismisses
	 * @param selected
	 */
	final void handleSelection(int selected) {
        // setPrefs must have been called first, or mSharedPrefs is null here.
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putInt("optControlPosition", selected);
        // commit writes synchronously, so the value is stored before the dialog closes.
        editor.commit();
		getDialog().dismiss();		
	}
}
