package com.calvotro.ro.render.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.View;

/**
 * Encapsulates a string of text with a fade in and a fade out effect.  The listener is called when the label is fully
 * hidden.
 */
public final class FadingTextLabel {
	private final TextPaint textPaint = new TextPaint();
	private String text;
	private float x;
	private float y;
	private float fadeInDuration = 1000f;
	private float fadeOutDuration = 1000f;
	private int delay = 0;
	private boolean repeat = false; // If enabled, the text fades out after it has fully faded in.
	private int textSize = 50;
	private FadeListener listener;
	
    /**
     * -1 means there is no previous frame. The first draw after startFadeIn only records the time
     * and draws nothing.
     */
    private long lastFrameTime = -1;
    private int delayElapsed = 0; 
    private float elapsed = 0f;
    private boolean fadingIn = true;
    private boolean running = true;
    private boolean active = false;
    private Typeface typeface = Typeface.DEFAULT;

	/**
	 * Leaves the label inactive, so draw shows nothing until startFadeIn or startFadeOut is
	 * called.
	 */
	private void reset() {
		lastFrameTime = -1;
		delayElapsed = 0;
		elapsed = 0;
		fadingIn = true;
		running = true;
		active = false;
	}
	
	/**
	 * Starts label in the hidden state.
	 */
	public final void startFadeIn() {
		lastFrameTime = -1;
		active = true;
		fadingIn = true;
		running = true;
		delayElapsed = 0;
		elapsed = 0;
	}
	
	/**
	 * Starts label in the visible state.
	 */
	public final void startFadeOut() {
		// Keeps lastFrameTime, so the time since the previous draw counts toward the fade out.
		active = true;
		fadingIn = false;
		running = true;
		delayElapsed = 0;
		elapsed = 0;
	}

	public final void setupPaint() {
		textPaint.setColor(Color.rgb(0xdf, 0x99, 0x32));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(typeface);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		int yellow = Color.rgb(0xff, 0xff, 0x00);
		int green = Color.rgb(0x00, 0xcc, 0x00);		
		// Vertical gradient from yellow at the baseline to green one text size above, clamped
		// beyond that. It uses x, y and textSize as they are now, so set them first.
		Shader shader = new LinearGradient(x, y, x, y - textSize, new int[] { yellow, green }, null, Shader.TileMode.CLAMP);
		textPaint.setShader(shader);
		reset();
	}

	public final void draw(View view, Canvas canvas) {
		if (active) {
			float a = 0f;
			long curTime = SystemClock.uptimeMillis();
			if (lastFrameTime > 0) {
				float delta = curTime - lastFrameTime;
				elapsed += delta;
				
				// Are we fading in?
				if (fadingIn) {
					if (running) {
						// Alpha ramps with time: 500 ms into a 1000 ms fade gives a = 0.5, which
						// is alpha 127.
						a = elapsed / fadeInDuration;
						if (a > 1f) {
							// Handle our delay before label starts fading out.
							if (delay > 0) {
								delayElapsed += delta;
								// The hold ends only when a listener is set; without one the label
								// stays fully visible.
								if (delayElapsed >= delay && listener != null) {
									running = false;
									delayElapsed = 0;
									
									// If we are repeating, fade the label out.
									if (repeat) {
										// startFadeOut sets running back to true, so a repeating
										// label moves straight into its fade out.
										startFadeOut();
										a = 1f;
									}
									else {
										a = 1f;
									}
								}
								else {
									a = 1f;
								}
							}
							else if (listener != null) {
								running = false;
								delayElapsed = 0;
								
								// If we are repeating, fade the label out.
								if (repeat) {
									startFadeOut();
									a = 1f;
								}
								else {
									a = 1f;
								}
							}
							else {
								a = 1f;
							}
						}
					}
					else {
						a = 1f;
					}
				}
				else {
					// Fading out.
					if (running) {
						a = elapsed / fadeOutDuration;
						if (a > 1f) {
							a = 0f;
							
							// Fade out is complete; deactivate the label.
							reset();
							// reset() sets running to true, so it is cleared again here after the
							// call.
							running = false;
							
							if (listener != null) {
								// Runs inside draw. FadeInStarter starts the next label from here.
								listener.onFadeOutComplete();
							}
						}
						else {
							a = 1f - a;
						}
					}
					else {
						a = 1f;
					}
				}
				
				// Draw this to the screen.
				if (text != null) {
					// Apply the current fade level.
					textPaint.setAlpha((int)(a * 255));
					canvas.drawText(text, x, y, textPaint);
				}
			}
			lastFrameTime = curTime;
		}
		// Invalidates on every call, even when inactive, so the owning view keeps redrawing.
		view.invalidate();
	}

	public final void enableDelay() {
		// Milliseconds held at full opacity before the fade in counts as finished.
		delay = 2000;
	}
	
	public final void enableRepeat() {
		repeat = true;
	}
	
	public final void setText(String text) {
		this.text = text;
	}

	public final void setX(float x) {
		this.x = x;
	}

	public final void setY(float y) {
		this.y = y;
	}

	public final void setListener(FadeListener listener) {
		this.listener = listener;
	}
	
	public final boolean isActive() {
		return active;
	}
	
	public final void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}
	
	public final void setTextSize(int textSize) {
		this.textSize = textSize;
	}
}
