package com.calvotro.ro.core.template.xml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The raw definitions of all textures for a template
 */
public final class TextureDefinitions {

	// gameplay textures are anything used within the game itself
	public Map<String, TextureDefinition> definitions = new TreeMap<String, TextureDefinition>();
	// ui textures are used only within the ui utilities
	public Map<String, TextureDefinition> uiDefinitions = new TreeMap<String, TextureDefinition>();
	/**
	 * Null until createGroups runs.
	 */
	public Map<String, List<TextureDefinition>> groups = null;
	
	public void dispose() {
		definitions = null;
		uiDefinitions = null;
	}
	
	
	/**
	 * create groups of gameplay textures keyed by their group name.
	 * Textures without a group are left out.
	 */
	public final void createGroups() {
		
		// Rebuilt from scratch on each call. Only gameplay textures are used, so this must run
		// before dispose. Each list is in texture-name order because definitions is a TreeMap.
		groups = new TreeMap<String, List<TextureDefinition>>();
		Collection<TextureDefinition> vals = definitions.values();
		for(TextureDefinition td : vals) {
			if(td.group != null) {
				List<TextureDefinition> defs = groups.get(td.group);
				if(defs == null) {
					defs = new ArrayList<TextureDefinition>();
				}
				defs.add(td);
				groups.put(td.group, defs);
			}
		}
	}
}
