package com.calvotro.ro.render.canvas;

import android.os.Handler;
import android.os.Message;

/**
 * A handler for messages sent to the canvas.
 */
final class InvalidateHandler extends Handler {
	
	// the associated view
	private CanvasView canvasView;
	
	/**
	 * Main constructor.
	 * 
	 * @param view The canvas view
	 */
	InvalidateHandler( CanvasView view ) {
		// Handler's no-argument constructor binds to the looper of the constructing thread, which
		// is where invalidate will run.
		this.canvasView = view;
	}
	
	/**
	 * Receive a message.
	 */
	@Override
	public final void handleMessage( Message msg ) {
		
		// supported message?
		if ( msg.what == 6666 ) {
			// Messages with any other code are ignored.
			canvasView.invalidate();
		}
	}
}
