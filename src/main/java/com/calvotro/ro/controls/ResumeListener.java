/*
 * A button listener that closes the dialog and unsuspends the game through GameManager.
 */
package com.calvotro.ro.controls;

import android.content.DialogInterface;

import com.calvotro.ro.game.GameManager;

final class ResumeListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		// Called after dismiss, so the dialog is already closing when the game resumes.
		GameManager.instance.unsuspend();
	}
}
