/*
 * Dialog button listener that asks the launch activity to open its help, ignoring which button was
 * pressed.
 */
package com.calvotro.ro.activity;

import android.content.DialogInterface;

/**
 * Dialog listener used on confirm dialog.
 *
 */
final class LaunchDialogOkListener implements DialogInterface.OnClickListener {
    
    private LaunchActivity activity;

    LaunchDialogOkListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.openHelp();
    }

}
