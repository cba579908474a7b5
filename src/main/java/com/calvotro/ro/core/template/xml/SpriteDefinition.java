package com.calvotro.ro.core.template.xml;

/**
 * Simple representation of a sprite definition that is not wired up yet.
 */
public final class SpriteDefinition {

	public String name;
	public boolean animated;
	public boolean loop;
	public TextureDefinition texture;
	public FrameDefinition[] frames;
	public int offsetLeft = 0, offsetRight = 0, offsetTop = 0, offsetBottom = 0;
	
	public void dispose() {
		name = null;
		texture = null;
		frames = null;
	}
	
	/**
	 * An animated sprite must have at least one frame, or this throws
	 * ArrayIndexOutOfBoundsException. A static sprite returns its texture field.
	 */
	public final TextureDefinition getDefaultTexture() {
		return animated ? frames[0].texture : texture;
	}
}
