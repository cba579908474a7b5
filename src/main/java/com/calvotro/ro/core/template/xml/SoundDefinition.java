package com.calvotro.ro.core.template.xml;

/**
 * Simple representation of a sound definition that is not wired up yet
 */
public final class SoundDefinition {
	
	public int soundPoolId = -1;
	public int id;
	public String name;
	public boolean loop;
	public boolean fadeIn;
	public boolean fadeOut;
	public boolean music;
	public float startDelay = 0f;		// the delay time before starting to play this sound
	/**
	 * The parser overwrites this value, along with startDelay and volume, so these defaults only
	 * apply to objects built elsewhere.
	 */
	public float fadeTime = 1000;
	public boolean media;
	public float volume;	// the base volume this sound should be played at
	public String resource;
}
