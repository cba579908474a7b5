/*
 * Feedback button listener for the extras screen: it plays the UI click sound, then starts
 * FeedbackActivity on top of the extras activity, which is not finished here.
 */
package com.calvotro.ro.activity;

import android.content.Intent;
import android.view.View;

import com.calvotro.ro.audio.AudioSystem;

/**
 * Extras menu listener for user pressing the feedback button.
 * 
 */
final class ExtrasFeedbackClickListener implements View.OnClickListener {

    private ExtrasActivity activity;

    ExtrasFeedbackClickListener(ExtrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AudioSystem.instance.playSoundById(AudioSystem.UI_CLICK);
        // The extras activity serves as both the launching context and the Intent's package
        // context.
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
    
}
