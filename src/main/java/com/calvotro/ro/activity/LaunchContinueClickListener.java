package com.calvotro.ro.activity;

import android.view.View;

import com.calvotro.ro.audio.AudioSystem;

/**
 * Listener for the new game button on the launch screen.
 *
 */
final class LaunchContinueClickListener implements View.OnClickListener {

    private LaunchActivity activity;

    LaunchContinueClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Click sound plays first; starting a new game is left to LaunchActivity.startNewGame.
        AudioSystem.instance.playSoundById(AudioSystem.UI_CLICK);
        activity.startNewGame();
    }
}
