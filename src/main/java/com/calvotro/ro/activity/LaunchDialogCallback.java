package com.calvotro.ro.activity;

import android.content.DialogInterface;

import com.calvotro.ro.controls.DialogResultHandler;

/**
 * Dialog handler for restarting the game.
 *
 */
final class LaunchDialogCallback implements DialogResultHandler {
    
    private LaunchActivity activity;

    LaunchDialogCallback(LaunchActivity activity) {
        this.activity = activity;
    }

    /**
     * Resets the game before dismissing; cancel only dismisses and leaves progress as it is.
     */
    @Override
    public final void onConfirm(DialogInterface dialog) {
        LaunchActivity.resetGame(activity);
        dialog.dismiss();
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
