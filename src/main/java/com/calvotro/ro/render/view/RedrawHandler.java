package com.calvotro.ro.render.view;

import android.os.Handler;
import android.os.Message;

/**
 * Only message code 6666 triggers a redraw; any other code is ignored.
 */
final class RedrawHandler extends Handler {
	private LoadingScreenView view;
	
	RedrawHandler(LoadingScreenView view) {
		this.view = view;
	}
	
    @Override
    public final void handleMessage(Message msg) {
    	// If stop() has been called, we should do nothing.
    	if (msg.what == 6666 && view.active) {
    		view.invalidate();
    	}
    }
}
