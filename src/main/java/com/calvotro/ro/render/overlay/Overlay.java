package com.calvotro.ro.render.overlay;

import android.content.Context;

import com.calvotro.ro.camera.Camera;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.elements.Vector3D;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.Renderable;
import com.calvotro.ro.render.graphics.sprite.AnimationState;
import com.calvotro.ro.render.graphics.sprite.Sprite;

/**
 * An overlay is a floating sprite drawn on top of objects.
 */
public class Overlay extends Renderable {
	
	/** Sprite object representing the overlay */
	public Sprite sprite;

	/**
	 * Offset applied to the sprite in the x-axis.
	 */
	public float offsetX = 0.0f;
	
	/**
	 * Offset applied to the sprite in the y-axis.
	 */
	public float offsetY = 0.0f;
	
	/**
	 * Offset applied in the x-axis according to the alignment, computed from
	 * the sprite width on init.
	 */
	private float alignOffset = 0.0f;
	
	/** The duration for which to keep displaying this overlay.  -1 disables the timeout. */
	private int duration = -1;
	
	/**
	 * The alignment relative to the item measured from its origin.
	 */
	private int alignment = -1;
	
	/** The world position of the sprite */
	protected Vector2D position = new Vector2D();
	
	/** The result of projecting the world position into the screen. */
	protected Vector3D translated = new Vector3D();
	
	/** The time of the first drawn frame.  Used to ensure the overlay displays only for
	 * {@link Overlay#duration} milliseconds. */
	private long startTime = -1;
	
	/** Indicates if the next draw is the first frame since the last reset */
	private boolean firstFrame = true;
	
	/**
	 * The target element to attach to
	 */
	protected Element target;
	
	/**
	 * The animation state of the sprite for this overlay
	 */
	protected AnimationState spriteState;

	/**
	 * Creates a new overlay without a sprite.
	 */
	public Overlay() {
		
	}
	
	/**
	 * Creates a new overlay from a sprite
	 * 
	 * @param sprite the sprite for this overlay
	 */
	public Overlay(Sprite sprite) {
		this.sprite = sprite;
	}
	
	/**
	 * Sets the position of the overlay
	 * 
	 * @param x the x coordinate of the overlay
	 * @param y the y coordinate of the overlay
	 */
	public final void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}

	/**
	 * <p>Prepares the overlay to be re-used in another location/time.  All flags
	 * are reset and the animation state is reset.</p>
	 * 
	 * <p>Subclasses should call this to perform their reset logic and then re-initialize
	 * their own state</p>
	 */
	public void reset() {
		// spriteState stays null until init, so reset may run before it.
		if (spriteState != null) {
			spriteState.reset();
		}
		
		this.firstFrame = true;
		// Reset hides the overlay; the caller must make it visible again before it draws.
		this.visible = false;
		this.startTime = 0;
	}
	
	/**
	 * Sets the target that this overlay remains relative to.
	 * 
	 * @param object the target object
	 */
	public final void setTarget(Element object) {
		this.target = object;
	}
	
	/**
	 * Attaches this overlay to a target.  If the target moves, then the overlay 
	 * updates its position to remain aligned to the target with an optional offset.
	 * 
	 * @param target    the target that the overlay should be attached to.
	 * @param alignment 0 to shift the overlay right by half the sprite width, 1 to
	 *                   shift it left by half the sprite width.
	 * 
	 * @see Overlay#offsetX 
	 * @see Overlay#offsetY
	 */
	public final void attachTo(Element target, int alignment) {
		this.target = target;
		this.alignment = alignment;
	}
	
	/** {@inheritDoc} */
	@Override
	public float computeArea() {
		return sprite != null ? sprite.computeArea() : 0;
	}
	
	@Override
	public final void draw(Object g, long timeElapsed) {
		if (sprite != null && visible) {
			
			boolean drawAt = true;
			
			// The first visible draw records the start time that the timeout is measured from.
			// Reset sets startTime to 0, but firstFrame makes the next draw overwrite it.
			if (firstFrame) {
				startTime = timeElapsed;
				firstFrame = false;
			} else if (this.duration > 0) {
				// Only a positive duration times out; the default -1 never does. For example, with
				// a first frame at 1000 and a duration of 500, the frame at 1500 hides the overlay
				// and is not drawn.
				if (timeElapsed - this.startTime >= duration) {
					// Stop displaying this.
					this.visible = false;
					drawAt = false;
				}
			}
						
			if (drawAt) {
				this.drawAt(g, timeElapsed);
			}
		}
	}
	
	protected void drawAt(Object g, long timeElapsed) {
		Vector2D drawPos = position;
		
		// Use target position if it is set
		if (target != null) {
			// A set target takes precedence over any position given through setPosition.
			drawPos = target.position;
		}
		
		if (Camera.instance.isInViewSized(drawPos, area, 1.0f)) {
		
			// Project point into screen
			Camera.instance.transformPoint(drawPos, translated, 1.0f);
			
			// alignOffset and offsetX are added to the projected x as they are. offsetY goes
			// through toScreenSize before it is added.
			translated.x += offsetX + alignOffset;
			translated.y += RenderController.instance.renderer.toScreenSize(offsetY) + RenderController.instance.renderer.toScreenSize(0);
			
			sprite.drawScaled(g, translated.x, translated.y, sprite.angle, sprite.scaleX, sprite.scaleY, timeElapsed, spriteState);
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void init(Context context) {
		if (sprite != null) {
			sprite.init(context);
		}
		this.visible = false;
		// A new state is created on every init, so drawing after init always passes a non-null
		// state.
		this.spriteState = new AnimationState();
		
		// The sprite width is read only for alignment 0 or 1, so a sprite must be set when
		// attachTo chose one of those. A 64-wide sprite gives +32 for 0 and -32 for 1. The default
		// -1 keeps the offset at 0.
		switch (this.alignment) {
			case 0:
				this.alignOffset = sprite.width / 2.0f;
				break;
				
			case 1:
				this.alignOffset = -sprite.width / 2.0f;
				break;
				
			default:
				break;
		}
		
		this.ready = true;
	}

	/** {@inheritDoc} */
	@Override
	public void destroy() {
		super.destroy();
	}
	
	
}
