/*
 * Close button listener for the feedback screen; it finishes the feedback activity without playing
 * a click sound.
 */
package com.calvotro.ro.activity;

import android.view.View;

/**
 * Close button listener for feedback window.
 *
 */
final class FeedbackCloseClickListener implements View.OnClickListener {

    private FeedbackActivity activity;

    FeedbackCloseClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
