/*
 * Builds an element's default sprite, animation state and texture data once in init, then picks
 * and draws a sprite on each body draw. The base draw path calls isInView first, and its
 * chooseSprite call picks the sprite and clears the dirty flag, so the drawSprite that follows
 * reuses that sprite and sets the flag again. If a body is out of view, the flag stays cleared and
 * the next check reuses the cached sprite. Subclasses with a state count above one supply
 * pickSprite.
 */
package com.calvotro.ro.render.element;

import android.content.Context;

import com.calvotro.ro.camera.Camera;
import com.calvotro.ro.collections.BoundedQueue;
import com.calvotro.ro.collections.EntryTable;
import com.calvotro.ro.collections.QueueIterator;
import com.calvotro.ro.elements.Body;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.SizedRenderable;
import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.graphics.sprite.AnimationFrame;
import com.calvotro.ro.render.graphics.sprite.AnimationState;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.graphics.sprite.SpriteFactory;

/**
 * This class draws Elements through graphical Sprites.
 * */
public abstract class SpriteElementRenderer extends ElementRenderer {

	/**
	 * Animation progress of the current animated sprite; in multi-state renderers it is swapped
	 * for a per-sprite-id state kept in animationCache.
	 */
	protected AnimationState animationState;
	
	private boolean multiState = false;
	/**
	 * Starts at -1, so the first non-null pick counts as a change of sprite.
	 */
	private int currentSpriteId = -1;
	
	private SpriteFactory spriteSet;
	private Sprite defaultSprite;
	private Sprite currentSprite;
	private SizedRenderable textureData;

	/**
	 * Cleared by chooseSprite and set again by drawSprite, so pickSprite runs at most once per
	 * drawn body.
	 */
	private boolean spriteDirty = true;
	
	private EntryTable animationCache;
	
	public SpriteElementRenderer(Element element) {
		super(element);
	}
	
	@Override
	public final boolean isInView(Body b, long time) {
		Sprite s = chooseSprite(b,time);
		float x = b.position.x;
		float y = b.position.y;
		s.updateFrame(time, animationState); //TODO can this be avoided?
		if (s.nextTexture!=null) {
			// For example padLeft 2, padRight 5, padTop 4, padBottom 1 move the point by (+3, +3).
			x = x + s.nextTexture.padRight - s.nextTexture.padLeft;
			float shiftedY = y - s.nextTexture.padBottom;
			y = s.nextTexture.padTop + shiftedY;
		}
		Vector2D bounds = element.getBounds();
		if (bounds!=null) {
			// Angles near 0, π or 2π use the bounds as they are; near π/2 or 3π/2 width and height
			// trade places, so the swapped check is used.
			if (BoundedQueue.approxEquals(b.angle,0)||BoundedQueue.approxEquals(b.angle,(float)(Math.PI*2))||BoundedQueue.approxEquals(b.angle,(float)Math.PI)) {
				return Camera.instance.isInView(x, y, bounds,element.perspective);
			} else if (BoundedQueue.approxEquals(b.angle, (float)(Math.PI/2))||BoundedQueue.approxEquals(b.angle, (float)(Math.PI*1.5f))) {
				return Camera.instance.isInViewSwapped(x, y, bounds, element.perspective);
			}
		}
		// Any other angle, or null bounds, falls back to the area-based check of the base class.
		return super.isInView(b,time);
	}
	
	/**
	 * Dynamically picks the Sprite to draw depending on the Element's state
	 * (default sprite if element is single state, state-dependent sprite if element has multiple states).
	 * @param	b	The current Body
	 * @param	time	Time for relative positioning
	 * */
	private final Sprite chooseSprite(Body b,long time) {
		if (spriteDirty) {
			if (this.multiState) {
				currentSprite = pickSprite(spriteSet, element, time);
				if (currentSprite!=null) {
					// Animation state is looked up or created only when the sprite id changes, and
					// is reset so the new sprite starts from its first frame; repeated picks of
					// one sprite keep their progress.
					if (currentSprite.id!=currentSpriteId) {
						currentSpriteId = currentSprite.id;
						if (currentSprite.animated) {
							animationState = (AnimationState) this.animationCache.get(currentSpriteId);
							if (animationState==null) {
								animationState = currentSprite.animation.createState();
								animationState.id = currentSpriteId;
								animationCache.put(animationState);
							}
							animationState.reset();
						}
					}
				} else {
					// A null pick falls back to the default sprite and leaves currentSpriteId and
					// animationState unchanged.
					currentSprite = defaultSprite;
				}
			} else {
				currentSprite = defaultSprite;
			}
			spriteDirty = false;
		}
		return currentSprite;
	}
	
	/**
	 * Draws this Element on the provided canvas
	 * */
	@Override
	public void drawSprite(Element e, Body b, int bodyIndex, Object canvas, long time) {
		chooseSprite(b,time);
		if (currentSprite!=null) {
			if (e.fixedRotation) {
				currentSprite.drawWithTextureData(canvas,textureData,b.translated.x,b.translated.y,0,e.scaleX,e.scaleY,time,animationState);
			} else {
				currentSprite.drawWithTextureData(canvas,textureData,b.translated.x,b.translated.y,b.angle,e.scaleX,e.scaleY,time,animationState);
			}
		} else {
			Logger.warn(this.getClass(), "Failed to locate sprite for element ["+e.id+"] of type ["+e.elementType+"]");
		}
		spriteDirty = true;
	}
	
	/**
	 * Gets the actual Element area, allows for optional inheriting
	 * of Sprite dimensions
	 * */
	@Override
	public float computeArea() {
		// With inheritTextureBounds, the area comes from the default sprite, or is 0 if there is
		// none; otherwise it comes from the element.
		return element.inheritTextureBounds ? defaultSprite!=null ? defaultSprite.computeArea() : 0 : element.computeArea();
	}
	
	@Override
	public void init(Context context) {
		spriteSet = RenderController.instance.getRenderer().spriteManager;
		defaultSprite = spriteSet.getElementSprite(element);
		if (defaultSprite!=null) {
			// More than one state turns on pickSprite and an animation cache sized to that count;
			// multiState is only set when a default sprite exists.
			final int stateCount = getStateCount();
			multiState = stateCount>1;
			if (multiState) {
				animationCache = new EntryTable(AnimationState.class,stateCount);
			}
			if (defaultSprite.animated) {
				// Created before resolveTexture so an animated default sprite resolves its texture
				// from this state.
				animationState = defaultSprite.animation.createState();
			}
			TextureEntry defaultTexture = defaultSprite.resolveTexture(animationState);
			if (defaultTexture!=null) {
				if (element.inheritTextureBounds) {
					element.setDimensionFromTexture(defaultTexture);
				}
				// Read after any inherited texture dimensions are applied, then handed to
				// createSprite.
				Vector2D elementBounds = element.getBounds();
				element.offsetDimensionFromTexture(defaultTexture);
				textureData = (SizedRenderable) RenderController.instance.getRenderer().graphicsContext.createSprite(element, elementBounds, defaultTexture);
				if (defaultSprite.animated&&defaultSprite.animation!=null) {
					// Every animation frame is passed to the texture data along with the total
					// frame count; a static sprite passes its one texture with count 1.
					QueueIterator i = defaultSprite.animation.frameIterator();
					i.reset();
					int frames = i.size();
					while (i.hasNext()) {
						AnimationFrame frame = (AnimationFrame) i.next();
						textureData.draw(frame.getTexture(), frames);
					}
				} else {
					textureData.draw(defaultTexture, 1);
				}
				// ready and visible are set only when a default texture was found; otherwise the
				// renderer only logs.
				this.ready = true;
				this.visible = true;
			} else {
				Logger.error(this.getClass(), "No default texture for sprite "+defaultSprite.name+" used by element of type "+element.elementType+",sub type "+element.subType);
			}
		} else {
			Logger.warn(this.getClass(), "No sprite found for element of type "+element.elementType+", sub type "+element.subType);
		}
	}
	
	/**
	 * Returns the number of states used by this Element
	 * @return	stateCount	The number of states
	 * */
	public int getStateCount() {
		return 1;
	}
	
	public abstract Sprite pickSprite(SpriteFactory spriteSet,Element e, long time);
}
