package com.calvotro.ro.render.graphics.sprite;

import com.calvotro.ro.collections.Entity;
import com.calvotro.ro.collections.QueueIterator;

/**
 * Utility class containing all state needed to use an animation's frame cursor
 * in a particular context. See {@link SpriteAnimation}.  
 */
public final class AnimationState extends Entity
{
	/** The current frame cursor for the animation **/
	public QueueIterator frameCursor;
	/** The time the animation should show next frame **/
	public long nextSwitchTime = -1l;
	/** The last shown frame **/
	public AnimationFrame lastShownFrame;
	/** The current frame **/
	public AnimationFrame currentFrame;
	/** The first frame in the animation **/
	public AnimationFrame firstFrame;
	/** The last frame in the animation **/
	public AnimationFrame lastFrame;
	/** Whether or not the animation has started **/
	public boolean started = false;
	/** Whether or not the animation has finished **/
	public boolean finished = false;
	
	/**
	 * Resets state for a new animation.
	 */
	public final void reset()
	{
		// lastShownFrame is kept, so after a restart the sounds of a first frame that is still the
		// last one shown do not play again.
		if(frameCursor != null) frameCursor.reset();
		nextSwitchTime = -1l;
		firstFrame = lastFrame = currentFrame = null;
		finished = started = false;
	}
}
