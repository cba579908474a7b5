package com.calvotro.ro.activity;

import android.content.DialogInterface;

/**
 * Used for when a dialog button press marks a canceling action.
 * 
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // cancel(), unlike dismiss(), also fires the dialog's cancel listener, if one is set.
        dialog.cancel();
    }

}
