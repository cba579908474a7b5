/*
 * A cancel listener that dismisses the dialog and then finishes the activity it was built with.
 */
package com.calvotro.ro.controls;

import android.content.DialogInterface;

import com.calvotro.ro.activity.BaseActivity;

final class QuitCancelListener implements DialogInterface.OnCancelListener {

	private final BaseActivity activity;

	QuitCancelListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.finish();
	}
}
