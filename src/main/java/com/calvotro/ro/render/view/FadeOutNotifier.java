/*
 * On fade-out completion, logs the event and hands control to the game activity.
 */
package com.calvotro.ro.render.view;

import com.calvotro.ro.activity.GameActivity;
import com.calvotro.ro.log.Logger;

public final class FadeOutNotifier extends FadeListener {
	private GameActivity activity;
	
	public FadeOutNotifier(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFadeOutComplete() {
		Logger.info(getClass(), "onFadeOutComplete called");
		// The empty message 9998 is delivered on the activity handler's thread, not here.
		activity.getHandler().sendEmptyMessage(9998);
	}
}
