package com.calvotro.ro.render.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import com.calvotro.ro.activity.GameActivity;
import com.calvotro.ro.display.ScreenMetrics;

/**
 * Shows the user that the game is loading.
 */
public class LoadingScreenView extends View {
    /**
     * Posts redraw requests with code 6666, which RedrawHandler ignores after stop().
     */
    private final Handler redrawHandler = new RedrawHandler(this);
    private FadingTextLabel loadingText;
    private FadingTextLabel statusText;
	/**
	 * Package-visible so RedrawHandler can check it. stop() clears it and restart() sets it.
	 */
	boolean active = true;
    private GameActivity activity;

	public LoadingScreenView(GameActivity activity) {
		super(activity);
		this.activity = activity;
	}
	
	/**
	 * Sets up the loading and status labels in the center of the screen.
	 */
	public final void start() {
		loadingText = new FadingTextLabel();
		statusText = new FadingTextLabel();
		loadingText.setText("Loading...");
		loadingText.setX(ScreenMetrics.instance.width / 2f);
		loadingText.setY(ScreenMetrics.instance.height / 2f);
		statusText.setX(ScreenMetrics.instance.width / 2f);
		statusText.setY(ScreenMetrics.instance.height / 2f);
		statusText.enableDelay();
		statusText.enableRepeat();
		
		// When the status text has faded out, notify the activity; when the loading text has faded out,
		// fade the status text in.
		statusText.setListener(new FadeOutNotifier(activity));
		loadingText.setListener(new FadeInStarter(statusText));
		
		Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/gamefont.ttf");
		loadingText.setTypeface(font);
		statusText.setTypeface(font);
		
		loadingText.setTextSize(60);
		statusText.setTextSize(40);
		loadingText.setupPaint();
		statusText.setupPaint();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (active) {
			canvas.drawColor(Color.BLACK);
			
			// Draw whichever label is currently active.
			if (loadingText.isActive()) {
				loadingText.draw(this, canvas);
			}
			else if (statusText.isActive()) {
				statusText.draw(this, canvas);	
			}
	
			// FadingTextLabel.draw invalidates the view on every call, so this 16 ms sleep on the
			// drawing thread keeps redraws to about 62 per second.
			try {
				// Sleep for a while before our next update.
				Thread.sleep(16);
			}
			catch (InterruptedException e) {
				// Don't care.
			}
		}
	}
	
	public final void restart() {
		active = true;
		loadingText.startFadeIn();
		 
        // Request a redraw through the handler.
		redrawHandler.sendEmptyMessage(6666);
	}
	
	public final void setStatus(String status) {
		statusText.setText(status);
		
		// When the loading text finishes fading out, FadeInStarter fades this status text in.
		loadingText.startFadeOut();
		
		this.invalidate();
		
        // Request a redraw through the handler.
		redrawHandler.sendEmptyMessage(6666);
	}
	
	/*
	 * Stops drawing the loading screen.
	 */
	public final void stop() {
		active = false;
	}
}
