package com.calvotro.ro.render.graphics.sprite;

import com.calvotro.ro.core.sequence.Sequences;
import com.calvotro.ro.render.graphics.TextureEntry;

/**
 * An object representing a single animation frame's texture and its duration.  
 * Should only be used internally by animations 
 */
public final class AnimationFrame
{
	// Frame shared state
	public int id;
	/**
	 * -1 means none; updateFrame() checks the sound ids against -1 before playing or stopping.
	 */
	public int textureId = -1;
	public int playSoundId = -1;
	public int stopSoundId = -1;
	protected TextureEntry texture;
	
	/** The duration to show the frame **/
	public int duration;
	
	/**
	 * Leaves id at 0, and updateFrame() relies on ids to tell frames apart.
	 */
	public AnimationFrame()
	{
	}
	
	public AnimationFrame(int textureId, int playSoundId, int stopSoundId, int duration)
	{
		// Sprite compares this id to spot a new frame and trigger its sounds.
		this.id = Sequences.getNextFrameId();
		this.textureId = textureId;
		this.stopSoundId = stopSoundId;
		this.playSoundId = playSoundId;
		this.duration = duration;
	}
	
	public final TextureEntry getTexture()
	{
		return texture;
	}
}
