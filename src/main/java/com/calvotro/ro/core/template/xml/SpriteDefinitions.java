package com.calvotro.ro.core.template.xml;

import java.util.Map;
import java.util.TreeMap;

/**
 * The raw definitions of all sprites for a template
 */
public final class SpriteDefinitions {
	
	/**
	 * Element types and element sprites are resolved against this map by name.
	 */
	public Map<String, SpriteDefinition> definitions = new TreeMap<String, SpriteDefinition>();
	
	public void dispose() {
		definitions = null;
	}
}
