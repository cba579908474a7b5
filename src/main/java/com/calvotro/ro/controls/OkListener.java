/*
 * A button listener that only dismisses its dialog.
 */
package com.calvotro.ro.controls;

import android.content.DialogInterface;

final class OkListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
