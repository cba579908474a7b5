package com.calvotro.ro.controls;

import android.content.DialogInterface;

/**
 * Passes a positive click on to the handler along with the dialog.
 */
final class ConfirmListener implements DialogInterface.OnClickListener {

	private final DialogResultHandler handler;
	
	ConfirmListener(final DialogResultHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		handler.onConfirm(dialog);
	}

}
