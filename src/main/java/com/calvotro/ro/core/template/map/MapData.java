package com.calvotro.ro.core.template.map;

import java.util.List;
import java.util.Map;

/**
 * Simple representation of map data before the contained element data has been 
 * parsed and non-data is removed. 
 */
public final class MapData {
	
	public String name;
	public Map<String, Object> worldData;
	public List<Map<String, Object>> elementData;
	public String background;
	public String backgroundTiled;
	/**
	 * Stays at 1.0 when the file has no #M# section.
	 */
	public float version = 1.0f;

}
