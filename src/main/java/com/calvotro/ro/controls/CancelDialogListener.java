package com.calvotro.ro.controls;

import android.content.DialogInterface;

/**
 * Calls cancel rather than dismiss, so any OnCancelListener on the dialog runs.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
