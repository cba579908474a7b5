package com.calvotro.ro.core.template.xml;

/**
 * Simple representation of an element type definition that is not wired up yet
 */
public final class ElementTypeDefinition {

	public String name;
	/**
	 * Null when the type's sprite name matches no loaded sprite.
	 */
	public SpriteDefinition sprite;
	public boolean isDefault;
}
