package com.calvotro.ro.core.template.xml;

import java.util.Map;
import java.util.TreeMap;

/**
 * The raw definitions of all sounds for a template
 */
public final class SoundDefinitions {

	/**
	 * Keyed and sorted by sound name. A null name makes put throw.
	 */
	public Map<String, SoundDefinition> definitions = new TreeMap<String, SoundDefinition>();
	
	public void dispose() {
		definitions = null;
	}
}
