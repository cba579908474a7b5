package com.calvotro.ro.core.template.xml;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The raw definitions of all backgrounds for a template
 */
public final class BackgroundDefinitions {

	/**
	 * Keeps backgrounds in the order they appear in the document.
	 */
	public Set<BackgroundDefinition> definitions = new LinkedHashSet<BackgroundDefinition>();
	
	public void dispose() {
		definitions = null;
	}
}
