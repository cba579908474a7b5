/*
 * Close button listener for the extras screen: it plays the shared UI click sound, then finishes
 * the extras activity it was built with.
 */
package com.calvotro.ro.activity;

import android.view.View;

import com.calvotro.ro.audio.AudioSystem;

/**
 * Extras menu listener for pressing the close button.
 * 
 */
final class ExtrasCloseClickListener implements View.OnClickListener {

    private ExtrasActivity activity;

    ExtrasCloseClickListener(ExtrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AudioSystem.instance.playSoundById(AudioSystem.UI_CLICK);
        activity.finish();
    }

}
