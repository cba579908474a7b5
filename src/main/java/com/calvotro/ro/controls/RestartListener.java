/*
 * A button listener that resets the current level through LevelManager.
 */
package com.calvotro.ro.controls;

import android.content.DialogInterface;

import com.calvotro.ro.level.LevelManager;

final class RestartListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LevelManager.INSTANCE.resetLevel();
	}

}
