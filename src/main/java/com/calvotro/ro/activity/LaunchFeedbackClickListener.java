/*
 * Feedback button listener for the launch screen: after the UI click sound it starts
 * FeedbackActivity, leaving the launch activity running beneath it.
 */
package com.calvotro.ro.activity;

import android.content.Intent;
import android.view.View;

import com.calvotro.ro.audio.AudioSystem;

/**
 * Opens the feedback screen from the launch screen.
 *
 */
final class LaunchFeedbackClickListener implements View.OnClickListener {
    
    private LaunchActivity activity;

    LaunchFeedbackClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AudioSystem.instance.playSoundById(AudioSystem.UI_CLICK);
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
    
}
