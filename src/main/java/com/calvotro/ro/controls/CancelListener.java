package com.calvotro.ro.controls;

import android.content.DialogInterface;

/**
 * Passes a negative click on to the handler along with the dialog.
 */
final class CancelListener implements DialogInterface.OnClickListener {

	private final DialogResultHandler handler;
	
	CancelListener(final DialogResultHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		handler.onCancel(dialog);
	}

}
