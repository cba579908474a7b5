/*
 * Dialog button listener that dismisses the dialog, whatever button index it is passed.
 */
package com.calvotro.ro.activity;

import android.content.DialogInterface;

/**
 * Generic dialog button dismiss listener.
 * 
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
