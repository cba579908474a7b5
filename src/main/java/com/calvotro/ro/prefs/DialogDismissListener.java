/*
 * Dialog button handler that only closes the dialog; the hardware warning uses it for Yes.
 */
package com.calvotro.ro.prefs;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
