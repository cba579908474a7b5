/*
 * Click handler bound to the classic-controls button; it passes choice 0 to handleSelection, which
 * commits optControlPosition and dismisses the dialog.
 */
package com.calvotro.ro.prefs;

import android.view.View;

final class ControlLayoutZeroListener implements View.OnClickListener {
	private ControlLayoutDialogPreference preference;
	
	ControlLayoutZeroListener(ControlLayoutDialogPreference preference) {
		this.preference = preference;
	}
	
	@Override
	public final void onClick(View v) {
		preference.handleSelection(0);
	}
}
