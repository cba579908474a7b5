/*
 * Click handler holding an id fixed at construction; each click forwards that same id to the given
 * KeyboardConfigDialogPreference through selectId.
 */
package com.calvotro.ro.prefs;

import android.view.View;

final class KeyboardSelectListener implements View.OnClickListener {
    private KeyboardConfigDialogPreference preference;
    private int selectedId;
    
    public KeyboardSelectListener(KeyboardConfigDialogPreference preference, int selectedId) {
        this.preference = preference;
        this.selectedId = selectedId;
    }

    @Override
    public final void onClick(View v) {
        this.preference.selectId(this.selectedId);
    }
}
