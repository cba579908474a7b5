package com.calvotro.ro.render.graphics.sprite;

import com.calvotro.ro.collections.BoundedQueue;
import com.calvotro.ro.collections.QueueIterator;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.graphics.TextureRegistry;

/**
 * Encapsulates a time-based sprite animation.
 * An animation can be viewed as series of update times in relation to an animation start time/point.
 */
public class SpriteAnimation
{
	private BoundedQueue frames;
	private boolean loop;
	
	private boolean texturesLoaded = false;
	
	/**
	 * Initializes the animation.  
	 * The textureIds and durations are loosely correlated arrays -- one textureId = one duration value.
	 * The durations denote how many milliseconds the frame is to be shown.
	 * @param textureIds
	 * @param durations
	 * @param loop Whether or not the animation should loop.
	 */
	public SpriteAnimation(int[] textureIds, int[] durations, int[] playSoundIds, int[] stopSoundIds, boolean loop)
	{
		// Only checked when assertions are enabled. The two sound arrays must be at least as long
		// as textureIds, and -1 in them means no sound.
		assert(textureIds.length == durations.length);
		
		frames = new BoundedQueue(textureIds.length);
		this.loop = loop;
		
		for(int i = 0; i < textureIds.length; i++)
		{
			int tbi // texture
				= textureIds[i];
			int pbi // play sound
				= playSoundIds[i];
			int sbi // stop sound
				= stopSoundIds[i];
			int duration
				= durations[i];
			
			AnimationFrame frame = new AnimationFrame(tbi, pbi, sbi, duration);
			
			frames.add(frame);
		}
	}
	
	/**
	 * Assigns {@link TextureEntry} frame data to each frame, binding it automatically
	 * to the associated texture id.
	 * @param textureRegistry The registry containing the textures.
	 */
	public final void loadTextures(TextureRegistry textureRegistry)
	{
		// Textures are bound once; later changes to the registry do not reach these frames.
		if(!texturesLoaded)
		{
			QueueIterator tf = frames.sharedIterator();
			
			while(tf.hasNext())
			{
				AnimationFrame frame = (AnimationFrame)tf.next();
				frame.texture = textureRegistry.getTexture(frame.textureId);
				// A missing texture leaves the frame's texture null; it is logged and not fatal.
				if(frame.texture == null)
				{
					Logger.warn(getClass(), "No texture defined for id [" + frame.textureId+"]");
				}
			}
			// The iterator is shared, so it is reset to let the next user start from the first
			// frame.
			tf.reset();
			texturesLoaded = true;
		}
	}
	
	/**
	 * Creates a new animation state manager for usage in animation playback.
	 * @return a new {@link AnimationState}
	 */
	public final AnimationState createState()
	{
		AnimationState state = new AnimationState();
		// Each state gets its own iterator, so several sprites can play one animation at different
		// points.
		state.frameCursor = frames.newIterator();
		return state;
	}
	
	/**
	 * Obtains the texture for just the first frame in the animation.
	 * @param as The animation state to start from.
	 * @return The first frame in the animation.
	 */
	public final TextureEntry getFirstTexture(AnimationState as)
	{
		if(as.frameCursor == null)
		{
			as.frameCursor = frames.newIterator();
		}
		TextureEntry tex = ((AnimationFrame)as.frameCursor.first()).texture;
		if(tex == null)
		{
			Logger.error(getClass(), "No texture defained for animation frame 0.  Textures initialized == "+texturesLoaded);
		}
		return tex;
	}
	
	/**
	 * Starts an animation if it is not already started. This method will reset
	 * the frame cursor to the beginning of the frame sequence.
	 * @param as The animation state
	 * @param performTime The current system performance time in milliseconds
	 */
	public final synchronized void start(AnimationState as, final long performTime)
	{
		as.finished = false;
		if(as.frameCursor == null)
		{
			// Lazily initialize the cursor
			as.frameCursor = frames.newIterator();
		}
		else
		{
			as.frameCursor.reset();
		}
		as.firstFrame = (AnimationFrame)as.frameCursor.first();
		as.lastFrame = (AnimationFrame)as.frameCursor.last();
		as.currentFrame = as.firstFrame;
		
		if(as.currentFrame != null)
		{
			as.started = true;
			// Example: a first frame of 100 ms started at time 1000 switches at 1100.
			as.nextSwitchTime = as.currentFrame.duration + performTime;
		}
	}
	
	private final static void markFinished(AnimationState as)
	{
		// Does nothing before start(); after finishing it holds the last frame, and -1 marks that
		// no switch is pending.
		if(as.started)
		{
			as.finished = true;
			as.nextSwitchTime = -1l;
			as.currentFrame = as.lastFrame;
		}
	}
	
	/**
	 * Advances to the correct frame in the animation depending on how long
	 * the animation has been playing.
	 * This method persists data in the provided {@link AnimationState} instance depending on 
	 * the state it is advanced to.
	 * @param as The {@link AnimationState} associated with the animation we are advancing.
	 * @param performTime The system performance time.
	 * @return the current frame, or null if the animation has not yet been started.
	 */
	public final AnimationFrame advanceFrame(AnimationState as, final long performTime)
	{
		if(as.started
			&& as.finished == false
			&& performTime >= as.nextSwitchTime)
		{
			if(loop)
			{
				// For looping animations, we advance the frames until the next switch time is ahead of the current time.
				while(performTime >= as.nextSwitchTime)
				{
					// Catches up over several frames after a long gap. With 100 ms frames started
					// at 1000, a call at 1250 moves two frames and leaves the next switch at 1300.
					// At least one frame needs a positive duration, or this loop never ends.
					as.currentFrame = (AnimationFrame)as.frameCursor.nextLooping();
					as.nextSwitchTime += as.currentFrame.duration;
				}
			}
			else
			{
				if(as.frameCursor.hasNext())
				{
					while(performTime >= as.nextSwitchTime)
					{
						// A one-shot animation finishes only once the time passes the last frame's
						// switch time; it then stays on that frame.
						if(as.frameCursor.hasNext() == false)
						{
							markFinished(as);
							break;
						}
						
						as.currentFrame = (AnimationFrame)as.frameCursor.next();
						as.nextSwitchTime += as.currentFrame.duration;
					}
				}
				else
				{
					// Ending
					markFinished(as);
				}
			}
		}
		// Null only before start() has set a current frame.
		return as.currentFrame;
	}
	
	/**
	 * Obtains a shared, non-transactional iterator to traverse the frames in this animation.
	 * Note that there is no way to know which thread uses the iterator, so only use at safe points in
	 * animation lifecycle if necessary.
	 */
	public final QueueIterator frameIterator()
	{
		QueueIterator ret =  frames.sharedIterator();
		return ret;
	}
}
