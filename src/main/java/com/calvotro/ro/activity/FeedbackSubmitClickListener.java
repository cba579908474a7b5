package com.calvotro.ro.activity;

import android.view.View;

/**
 * Feedback submission form listener.
 *
 */
final class FeedbackSubmitClickListener implements View.OnClickListener {

    private FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Sending is left to FeedbackActivity.submitFeedback; this listener plays no click sound.
        activity.submitFeedback();
    }

}
