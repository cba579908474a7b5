/*
 * Creates the game's alert dialogs. showIncompatibleDevice and showKeyboardPrompt build a dialog
 * and show it at once. showGameDialogs only creates four dialogs and stores them in static fields,
 * so they can be shown later; each call replaces the stored dialogs with new ones tied to the
 * given activity.
 */
package com.calvotro.ro.controls;

import android.app.AlertDialog;

import com.calvotro.resources.R;
import com.calvotro.ro.activity.BaseActivity;

public final class DialogHelper {

	// Dialogs
	public static AlertDialog pauseDialog;
	/**
	 * Null until showGameDialogs has run.
	 */
	public static AlertDialog restartDialog;
	public static AlertDialog completeDialog;
	public static AlertDialog messageDialog;

	public static final void showIncompatibleDevice(final BaseActivity activity) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle("Incompatible Device");
		builder.setIcon(R.drawable.icon);
		builder.setMessage("There are some known problems with running this game on your device!\nWe are working hard to fix these issues, and they should be resolved soon.");
		builder.setCancelable(true);
		// The OK button only dismisses; there is no further action.
		builder.setPositiveButton("OK", new DismissListener());

		AlertDialog alert = builder.create();
		alert.show();
	}

	public static final void showKeyboardPrompt(final BaseActivity activity, final DialogResultHandler handler) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle("Hardware Keyboard Detected");
		builder.setIcon(R.drawable.icon);
		builder.setMessage("A hardware keyboard has been detected on your device.\nFor best game experience we recommend using hardware keyboard controls.\nWould you like to configure these controls now?");
		builder.setCancelable(true);
		// Both answers go to the same handler, through onConfirm or onCancel.
		builder.setPositiveButton("Yes", new ConfirmListener(handler));
		builder.setNegativeButton("No", new CancelListener(handler));

		AlertDialog alert = builder.create();
		alert.show();
	}

	public static void showGameDialogs(final BaseActivity activity) {

		// One builder is reused for all four dialogs: each setter overwrites the earlier value,
		// and create captures the settings as they are at that moment.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle("Restart Level");
		builder.setIcon(R.drawable.icon);
		builder.setMessage("Restart this level?");
		// Not cancelable, so it closes only through its buttons: Yes resets the level and No
		// cancels the dialog.
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new RestartListener());
		builder.setNegativeButton("No", new CancelDialogListener());

		restartDialog = builder.create();

		builder.setTitle("Game Paused");
		builder.setIcon(R.drawable.icon);
		builder.setMessage("Do you want to quit?");
		builder.setCancelable(true);
		// Yes finishes the activity, and No dismisses the dialog and unsuspends the game.
		builder.setPositiveButton("Yes", new QuitListener(activity));
		builder.setNegativeButton("No", new ResumeListener());

		pauseDialog = builder.create();
		// Cancelling the pause dialog, for example with the back key, also finishes the activity.
		pauseDialog.setOnCancelListener(new QuitCancelListener(activity));

		builder.setTitle("BETA Complete!");
		builder.setIcon(R.drawable.icon);
		builder.setMessage("You have completed all the levels in this BETA version.\nThank you for playing, and we would like to hear your feedback!\nWould you like to provide feedback now?");
		builder.setCancelable(true);
		// Yes opens the feedback screen and finishes this activity; No and cancel both finish the
		// activity.
		builder.setPositiveButton("Yes", new FeedbackListener(activity));
		builder.setNegativeButton("No", new ExitOnClickListener(activity));

		completeDialog = builder.create();
		completeDialog.setOnCancelListener(new ExitOnCancelListener(activity));

		builder.setTitle("Incompatible Device");
		builder.setIcon(R.drawable.icon);
		builder.setMessage("There are some known problems with running this game on your device!\nWe are working hard to fix these issues, and they should be resolved soon.");
		builder.setCancelable(true);
		// Sets only a positive button; the builder's earlier settings stay in place unless they
		// are overwritten here.
		builder.setPositiveButton("OK", new OkListener());

		messageDialog = builder.create();

	}

}
