package com.calvotro.ro.activity;

import android.content.DialogInterface;

import com.calvotro.ro.controls.DialogResultHandler;

/**
 * Handler for the hardware keyboard prompt, which offers to configure the key controls.
 *
 */
final class LaunchDialogCallback implements DialogResultHandler {
    
    private LaunchActivity activity;

    LaunchDialogCallback(LaunchActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the options before dismissing; cancel only dismisses.
     */
    @Override
    public final void onConfirm(DialogInterface dialog) {
        activity.openOptions();
        dialog.dismiss();
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
