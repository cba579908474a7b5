package com.calvotro.ro.activity;

import android.content.Intent;
import android.view.View;

import com.calvotro.ro.audio.AudioSystem;

/**
 * Listener for when the user presses the options button in the extras screen.
 * 
 */
final class ExtrasOptionsClickListener implements View.OnClickListener {

    private ExtrasActivity activity;

    ExtrasOptionsClickListener(ExtrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Click sound plays first, then options opens above the extras screen, which is not
        // finished, so back returns to it.
        AudioSystem.instance.playSoundById(AudioSystem.UI_CLICK);
        activity.startActivity(new Intent(activity, OptionsActivity.class));
    }
    
}
