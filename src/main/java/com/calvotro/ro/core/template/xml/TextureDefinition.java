package com.calvotro.ro.core.template.xml;

import com.calvotro.ro.core.sequence.Sequences;

/**
 * Simple representation of a single texture definition that 
 * is not wired up yet (it's just "simple" data)
 */
public final class TextureDefinition {

	public String name;
	public int id;
	public String resource;// a path to the resource, not a R.drawable.xyz value
	public String group;
	public int offsetTop;
	public int offsetBottom;
	public int offsetLeft;
	public int offsetRight;
	public boolean wrapVertical;
	public boolean wrapHorizontal;
	
	// this is used to get the next available texture id
	public static final int getNextTextureId() {
		// TextureXMLParser calls this once for each parsed texture, gameplay textures first, so
		// ids follow the order of the texture file.
		return Sequences.getNextTextureId();
	}
}
