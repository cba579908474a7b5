/*
 * Extras menu screen: loads the extras layout, starts the LaunchView animation in it and wires the
 * options, feedback and back buttons to their listeners. Music pauses and resumes with the
 * activity, and the animation view is destroyed with it.
 */
package com.calvotro.ro.activity;

import android.os.Message;
import android.widget.ImageButton;

import com.calvotro.resources.R;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.render.view.LaunchView;

public class ExtrasActivity extends BaseActivity
{
	private LaunchView launchView;
	
	@Override
	protected final void onPaused() {
	    AudioSystem.instance.pauseMusic();
	}
	
	@Override
	protected final void onResumed() {
		AudioSystem.instance.resumeMusic();
	}
	
	@Override
	protected void onDestroy() {
	    if(launchView != null) {
	        // Null when setupContent failed before the view was found.
	        launchView.destroy();
	    }
	    super.onDestroy();
	}
	
	@Override
	protected final void setupContent() {
        setContentView(R.layout.extras);
        // set animation
        launchView = (LaunchView)findViewById(R.id.ExtrasView);
        launchView.init(this);
        
        ImageButton optionsButton = (ImageButton)findViewById(R.id.btnOptions);
        ImageButton feedbackButton= (ImageButton)findViewById(R.id.btnFeedback);
        ImageButton closeButton = (ImageButton)findViewById(R.id.btnBack);
        optionsButton.setOnClickListener(new ExtrasOptionsClickListener(this));
        feedbackButton.setOnClickListener(new ExtrasFeedbackClickListener(this));
        closeButton.setOnClickListener(new ExtrasCloseClickListener(this));
	}

	@Override
	public final void handleMessage(Message msg) {}
}
