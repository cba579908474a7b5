/*
 * Shows help frames one at a time over a background drawable. Each touch-down plays a click and
 * moves to the next frame, and the activity finishes with RESULT_OK after the last one; it
 * finishes at once if the frames fail to load.
 */
package com.calvotro.ro.activity;

import android.os.Message;
import android.view.MotionEvent;

import com.calvotro.resources.R;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.render.view.HelpView;

public class HelpActivity extends BaseActivity 
{
	private HelpView helpView;
	
	@Override
	protected final void setupContent() {
		if(this.helpView != null) {
			this.helpView.destroy();
		}
		helpView = new HelpView(this);
		if(!helpView.loadFrames()) {
			finish();
		} else {
			helpView.setBackgroundResource(R.drawable.help_bitmap);
			setContentView(helpView);
		}
	}
	
	@Override
	protected void onDestroy() {
		if(this.helpView != null) {
			this.helpView.destroy();
		}
		super.onDestroy();
	}

	@Override 
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			AudioSystem.instance.playSoundById(AudioSystem.UI_CLICK);
			if(!helpView.nextFrame()) {
				setResult(RESULT_OK);
				finish();
			}
		}
		// Every touch is consumed, including moves and releases that do not advance the frame.
		return true;
	}

	@Override protected final void onPaused() {}
	@Override protected final void onResumed() {}
	@Override public final void handleMessage(Message msg) {}
}
