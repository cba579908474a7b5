/*
 * A button listener that finishes the activity it was built with, without dismissing the dialog
 * first.
 */
package com.calvotro.ro.controls;

import android.content.DialogInterface;

import com.calvotro.ro.activity.BaseActivity;

final class QuitListener implements DialogInterface.OnClickListener {

	private final BaseActivity activity;

	QuitListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
