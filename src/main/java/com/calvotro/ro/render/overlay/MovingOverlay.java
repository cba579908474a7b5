package com.calvotro.ro.render.overlay;

import com.calvotro.ro.camera.Camera;

/**
 * Represents an overlay that has movement, scaling and opacity changes.
 * The overlay has a number of cycles to it and optionally a lifetime where
 * it is removed from view after it completes.
 */
public class MovingOverlay extends Overlay {
		
	/**
	 * The x-position in the world to move to
	 */
	private float targetX;
	
	/**
	 * The y-position in the world to move to
	 */
	private float targetY;
	
	/**
	 * Internal caches to avoid continuous recalculation of the deltas
	 */
	private float deltaX, deltaY, angularStep;
	
	/**
	 * Internal caches to avoid continuous recalculation of the deltas on alpha
	 */
	private float alphaDelta;
	
	/**
	 * The change on x axis scale during animation
	 */
	private float scaleDeltaX;
	
	/**
	 * The change on y axis scale during animation
	 */
	private float scaleDeltaY;
	
	/**
	 * For alpha fading use
	 */
	private float startAlpha = 1.0f;
	private float endAlpha = 1.0f;
	
	/**
	 * Final scale value after animation
	 */
	private float restValue;
	
	/**
	 * Starting position with y axis
	 */
	private float startY;
	
	/**
	 * Starting position with the x axis
	 */
	private float startX;
	
	/**
	 * Starting x scale value
	 */
	private float startScaleX;
	
	/**
	 * Starting y scale value
	 */
	private float startScaleY;
	
	/**
	 * Current overlay opacity.
	 */
	protected float alpha;
		
	/**
	 * The x-axis scale component.  0.0f results in invisibility, values between
	 * 0 and 1 result in a smaller rendering and &gt; 1 results in magnification.
	 */
	protected float scaleX;
	
	/**
	 * The y-axis scale component.  See the documentation on {@link MovingOverlay#scaleX}
	 * for information about the effects of this property's values
	 */
	protected float scaleY;
	
	/**
	 * The angle of the overlay about its center in radians
	 */
	protected float angle;

	/**
	 * The duration of one cycle in milliseconds
	 */
	public int cycleDuration;
	
	/**
	 * Repeat limit.  While {@link MovingOverlay#elapsedRepeat} is below it, the
	 * overlay is held at its final state after the cycle ends.
	 */
	public int repeatCount = 0;
	
	/** The start time of the current animation cycle; 0 when no cycle is running. */
	private long cycleStartTime = 0l;
	
	/** Time of the last frame, used to compute relative rotation deltas */
	private long lastTime = 0l;
	
	/** The amount of time elapsed repeating */
	private int elapsedRepeat = 0;
	
	/**
	 * Multiplier applied to the rotation speed
	 */
	private float speedScale = 1.0f;
	
	/** Direction of rotation */
	public boolean clockwise = true;
	
	/**
	 * Offset of the destination from the target in the x-axis.
	 */
	private float followOffsetX = 0f;
	
	/**
	 * Offset of the destination from the target in the y-axis.
	 */
	private float followOffsetY = 0f;
	
	@Override
	public final void reset() {
		super.reset();
		
		startAlpha = 1.0f;
		endAlpha = 1.0f;
		// With speedScale at 0 after a reset, angularStep is 0 and nothing rotates until
		// resetSpeedScale is called.
		speedScale = 0.0f;
		
		cycleStartTime = 0l;
		lastTime = 0l;
		elapsedRepeat = 0;
	}

	@Override
	public final void drawAt(Object g, long timeElapsed) {
		// A cycleStartTime of 0 marks a new cycle. This frame only records the start state and
		// computes deltas; nothing moves until the next frame.
		if (cycleStartTime == 0l) {
			
			elapsedRepeat = 0;
			
			// Set start time
			cycleStartTime = timeElapsed;
			lastTime = timeElapsed;
		
			// Assumes alphas are changing
			alphaDelta = endAlpha - startAlpha;
			alpha = startAlpha;
			
			// Record start data
			startX = position.x;
			startY = position.y;
			startScaleX = scaleX;
			startScaleY = scaleY;
			
			// Amount of rotation per millisecond (one full turn of 2 * PI per cycle)
			angularStep = 6.2831855f / cycleDuration;
			angularStep *= speedScale;
			
			// Store deltas to apply for each animation cycle
			deltaX = targetX - startX;
			deltaY = targetY - startY;
			
			scaleDeltaX = restValue - startScaleX;
			scaleDeltaY = restValue - startScaleY;
			
			// Brings the starting angle down to at most 2π, so the wrap checks below need only one
			// step.
			while (angle > 6.2831855f) {
				angle -= 6.2831855f;
			}
			
			if (target != null) {
				// Compute the distance to offset the movement by
				followOffsetX = targetX - target.position.x;
				followOffsetY = targetY - target.position.y;
			} else {
				followOffsetX = deltaX;
				followOffsetY = deltaY;
			}
			
			computeArea();
			
		} else {
			
			// elapsed, counted from the cycle start, drives the interpolation. timeMultiplier, the
			// time since the last frame, drives the rotation.
			int elapsed = (int) (timeElapsed - this.cycleStartTime);
			int timeMultiplier = (int) (timeElapsed - lastTime);
			
			if (elapsed > 0) {
				// The fraction of the cycle completed, for example 250 / 1000 = 0.25.
				float changeStep = (float) (elapsed) / cycleDuration;
				
				if (changeStep < 1.0f) {
					
					// Here the start point is reset to the current position every frame, so each
					// frame covers changeStep of the remaining gap rather than following a
					// straight line in time.
					if (target != null) {
						
						// If there is a target, move toward the target's coordinate
						// plus the follow offset
						startX = position.x;
						startY = position.y;
						
						// Recalculate deltas to the target
						deltaX = target.position.x + followOffsetX + offsetX - startX;
						deltaY = target.position.y + followOffsetY + offsetY - startY;
						
						position.x = startX + (deltaX * changeStep);
						position.y = startY + (deltaY * changeStep);
					} else {
						// The start point stays fixed, and the offsets are added after the
						// interpolation.
						position.x = startX + (deltaX * changeStep) + offsetX;
						position.y = startY + (deltaY * changeStep) + offsetY;
					}

					if (clockwise) {
						angle -= angularStep * timeMultiplier;
						
						if (angle < 0f) {
							angle += 6.2831855f;
						}
					} else {
						angle += angularStep * timeMultiplier;
						
						if (angle > 6.2831855f) {
							angle -= 6.2831855f;
						}
					}					
					
					scaleX = startScaleX + (scaleDeltaX * changeStep);
					scaleY = startScaleY + (scaleDeltaY * changeStep);
					
					alpha = startAlpha + (alphaDelta * changeStep);
				} else {
					
					// Reached end of animation
					// Complete the movement to final position
					if (target != null) {
						position.x = target.position.x + followOffsetX + offsetX;
						position.y = target.position.y + followOffsetY + offsetY;
					}
					
					// While held, elapsedRepeat grows by frame time in ms. repeatCount therefore
					// acts as a hold time before the overlay hides.
					if (repeatCount > 0) {
						
						// Reset scale to final value.
						scaleX = restValue;
						scaleY = restValue;
						angle = speedScale;
						alpha = endAlpha;
						
						if (elapsedRepeat < repeatCount) {
							elapsedRepeat += timeMultiplier;
						} else {
							// Finished repeats, hide overlay
							// for later
							visible = false;
							
							// Clearing cycleStartTime makes the next drawAt begin a fresh cycle.
							cycleStartTime = 0l;
							lastTime = 0l;
						}					
					} else {
					
						// No repeat.  Hide.
						// Make it invisible for later
						visible = false;
						
						// Reinitialize start time, for next time
						cycleStartTime = 0l;
						lastTime = 0l;
					}
				}
			}
			
			// Remember this frame's time
			lastTime = timeElapsed;
		}
		
		// Culling and projection use the interpolated position. Target alignment and offsetY
		// conversion from Overlay.drawAt do not apply here.
		if (Camera.instance.isInViewSized(position, area, 1.0f)) {
			// Project point into screen
			Camera.instance.transformPoint(position, translated, 1.0f);
			
			drawSprite(g, timeElapsed);
		}
	}
	
	/**
	 * Hook for subclasses; translated must already hold the projected point.
	 */
	protected void drawSprite(Object g, long timeElapsed) {
		this.sprite.drawScaledOpacity(g, translated.x, translated.y, this.angle, scaleX, scaleY, alpha, timeElapsed, spriteState);
	}

	/**
	 * Sets the end alpha value.  The starting alpha value can be set via
	 * {@link MovingOverlay#setStartAlpha(float)}
	 * 
	 * @param alpha the alpha at the end of the animation
	 */
	public final void setEndAlpha(float alpha) {
		this.endAlpha = alpha;
	}
	
	/**
	 * Resets speed scale to its default 1.0f value
	 */
	public final void resetSpeedScale() {
		this.speedScale = 1.0f;
	}
	
	/**
	 * Updates the rest value
	 * 
	 * @param restValue the value to set {@link MovingOverlay#restValue} to
	 */
	public final void setRestValue(float restValue) {
		this.restValue = restValue;
	}
	
	public final void moveTo(float x, float y) {
		this.targetX = x;
		this.targetY = y;
	}
	
	/**
	 * Sets the starting alpha value.  The end alpha value can be set via
	 * {@link MovingOverlay#setEndAlpha(float)}
	 * 
	 * @param alpha the alpha at the start of the animation
	 */
	public final void setStartAlpha(float alpha) {
		this.startAlpha = alpha;
	}
	
	/**
	 * Sets the angle of the overlay in radians
	 * @param angle the angle
	 */
	
	public final void setAngle(float angle) {
		this.angle = angle;
	}
	
	/**
	 * Sets the x and y scale to the same value
	 * 
	 * @param scale the scale value
	 */
	public final void setScale(float scale) {
		this.scaleX = scale;
		this.scaleY = scale;
	}
}
