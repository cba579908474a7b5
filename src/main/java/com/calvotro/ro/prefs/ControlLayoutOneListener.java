/*
 * Click handler bound to the compact-controls button; it passes choice 1 to handleSelection, which
 * commits optControlPosition and dismisses the dialog.
 */
package com.calvotro.ro.prefs;

import android.view.View;

final class ControlLayoutOneListener implements View.OnClickListener {
	private ControlLayoutDialogPreference preference;
	
	ControlLayoutOneListener(ControlLayoutDialogPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onClick(View v) {
		preference.handleSelection(1);
	}
}
