/*
 * A callback for dialogs with a yes and a no answer; the click listeners route each answer to it.
 */
package com.calvotro.ro.controls;

import android.content.DialogInterface;

public interface DialogResultHandler {
	void onConfirm(DialogInterface dialog);
	void onCancel(DialogInterface dialog);
}
