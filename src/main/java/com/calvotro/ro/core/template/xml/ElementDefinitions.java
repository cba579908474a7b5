package com.calvotro.ro.core.template.xml;

import java.util.Map;
import java.util.TreeMap;

/**
 * The raw definitions of all elements for a template
 */
public final class ElementDefinitions {

	/**
	 * Keyed and sorted by element name. A repeated name replaces the earlier element.
	 */
	public Map<String, ElementXMLDefinition> definitions = new TreeMap<String, ElementXMLDefinition>();
	
	public void dispose() {
		definitions = null;
	}
}
