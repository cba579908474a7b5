/*
 * Shows a dialog with a 0 to 100 seek bar for one integer setting, kept under the preference key
 * in the shared preferences held by PreferenceStore. The bar starts at the stored value, or at the
 * android:defaultValue attribute, or at 100. The new value is written only when the dialog is
 * confirmed, and a new SeekBar is built each time the dialog is prepared.
 */
package com.calvotro.ro.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.calvotro.ro.prefs.PreferenceStore;

public class CustomSeekBarPreference extends DialogPreference {
	 
    private Context context;
    private SeekBar seeker;
    private SharedPreferences settings;
    private static final String androidns="http://schemas.android.com/apk/res/android";
    
    int defaultValue = 100;
 
    public CustomSeekBarPreference(Context context, AttributeSet attrs) { 
        super(context,attrs); 
        // initialize values
        settings = PreferenceStore.instance.prefs;
        this.context = context;
        // Read from the android namespace, so a key with no stored value and no attribute shows a
        // full bar.
        defaultValue = attrs.getAttributeIntValue(androidns, "defaultValue", 100);      
    }
    
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) { 
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)); 
        layout.setMinimumWidth(400);
        layout.setPadding(20, 20, 20, 20);
        
        seeker = new SeekBar(context); 
        seeker.setPadding(20, 20, 20, 20);
        seeker.setMax(100);     
        seeker.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));  
        seeker.setProgress(settings.getInt(this.getKey(), defaultValue));
        
        layout.addView(seeker);
        builder.setView(layout);
        super.onPrepareDialogBuilder(builder);
    } 
     
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if(positiveResult) {
        	// save the new setting
        	SharedPreferences.Editor editor = settings.edit();
            // Stores the bar position as shown: dragging to 35 and pressing OK stores 35, while a
            // negative result leaves the stored value as it was.
            editor.putInt(this.getKey(), seeker.getProgress());
            editor.commit();
        }
    }
    
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
    	// seeker exists only after the dialog has been prepared, so earlier calls are ignored, and
    	// a listener set on one dialog's bar is not carried over to the next bar.
    	if(seeker != null) {
    		seeker.setOnSeekBarChangeListener(listener);
    	}
    }
}
