/*
 * Start button listener for the launch screen that opens GameActivity only when the shared save
 * data records progress above zero.
 */
package com.calvotro.ro.activity;

import android.content.Intent;
import android.view.View;

import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.game.GameMessages;

/**
 * Starts the game activity when the save data has progress to play.
 *
 */
final class LaunchStartGameClickListener implements View.OnClickListener {
    
    private LaunchActivity activity;

    LaunchStartGameClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // With progress 0 the press is ignored entirely: no sound plays and no activity starts.
        if (GameMessages.saveData.getProgress() > 0) {
            AudioSystem.instance.playSoundById(AudioSystem.UI_CLICK);
            activity.startActivity(new Intent(activity, GameActivity.class));
        }
    }

}
