package com.calvotro.ro.core.template.xml;

/**
 * Simple representation of a sprite frame definition that is not wired up yet
 */
public class FrameDefinition {
	
	public TextureDefinition texture;
	public SoundDefinition sound;
	/**
	 * Null when the frame names no cease sound or names one that is not loaded.
	 */
	public SoundDefinition ceaseSound;
	public int time;
}
