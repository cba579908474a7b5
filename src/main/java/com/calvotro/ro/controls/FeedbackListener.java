/*
 * A button listener that starts the feedback activity and then finishes the current activity.
 */
package com.calvotro.ro.controls;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.activity.FeedbackActivity;

final class FeedbackListener implements DialogInterface.OnClickListener {

	private final BaseActivity activity;

	FeedbackListener(final BaseActivity activity) {
		this.activity = activity;
	}	

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, FeedbackActivity.class);
		activity.startActivity(intent);
		// Runs after startActivity, so the feedback screen opens and this activity is closed.
		activity.finish();
	}
}
