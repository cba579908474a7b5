/*
 * A button listener that dismisses the dialog and then finishes the activity it was built with.
 */
package com.calvotro.ro.controls;

import android.content.DialogInterface;

import com.calvotro.ro.activity.BaseActivity;

final class ExitOnClickListener implements DialogInterface.OnClickListener {

	private final BaseActivity activity;

	ExitOnClickListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
