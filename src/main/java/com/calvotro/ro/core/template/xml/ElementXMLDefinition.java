package com.calvotro.ro.core.template.xml;

/**
 * Simple representation of an element definition that is not wired up yet.
 */
public final class ElementXMLDefinition {
	
	public String name;
	public boolean hasTypes = false;
	public ElementTypeDefinition[] types; 
	/**
	 * Null when the element has no sprite tags. Otherwise, unmatched names leave null slots.
	 */
	public SpriteDefinition[] sprites;
}
