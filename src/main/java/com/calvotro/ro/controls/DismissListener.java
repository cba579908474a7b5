/*
 * A button listener that only dismisses its dialog.
 */
package com.calvotro.ro.controls;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

}
