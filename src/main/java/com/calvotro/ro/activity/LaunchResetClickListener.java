package com.calvotro.ro.activity;

import android.view.View;

import com.calvotro.ro.audio.AudioSystem;

/**
 * Listener for the options button on the launch screen.
 *
 */
final class LaunchResetClickListener implements View.OnClickListener {
    
    private LaunchActivity activity;

    LaunchResetClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Opens the options straight away; LaunchDialogCallback.onConfirm makes the same
        // call after a dialog.
        AudioSystem.instance.playSoundById(AudioSystem.UI_CLICK);
        activity.openOptions();
    }
    
}
