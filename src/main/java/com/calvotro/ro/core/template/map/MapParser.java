package com.calvotro.ro.core.template.map;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

/**
 * Parses map data from an InputStream or File into a MapData object
 */
public final class MapParser {
	
	
	/**
	 * parse the name out of a map. The map is from a gzipped inputstream.
	 * The input stream is not closed by this method.
	 * @param in The inputstream to parse
	 * @return The name of the map, or "Unknown Map" if it has none
	 * @throws IOException if an exception occurs
	 */
	public static final String parseMapName(InputStream in) throws IOException {
		// The wrappers are never closed here, because closing any of them would close the caller's
		// stream. The GZIP header is read during construction, so input that is not gzipped fails
		// at this point with an IOException.
		GZIPInputStream gzip = new GZIPInputStream(in);
		// Text is decoded with the platform default charset.
		InputStreamReader reader = new InputStreamReader(gzip);
		BufferedReader buffered = new BufferedReader(reader);
		String line = buffered.readLine();
		
		String name = null;
		// Skips every line up to the first #NAME# marker. The ##CCMAPBEGIN## header is not checked
		// here.
		while(line != null && !line.startsWith("#NAME#")) {
			line = buffered.readLine();
		}
		if(line != null) {
			// next line is the name
			line = buffered.readLine();
			name = line;
		}
		
		// Covers both a file with no marker and a marker on the last line.
		if(name == null) {
			name = "Unknown Map";
		}
		
		return name;
	}
	
	
	/**
	 * parse a map. The map is from a gzipped inputstream.
	 * The input stream is not closed by this method.
	 * @param in The inputstream to parse
	 * @return A MapData object that contains the parsed data
	 * @throws IOException if an exception occurs
	 */
	public static final MapData parseMap(InputStream in) throws IOException {
		
		MapData data = new MapData();
		
		// The wrappers are left open for the same reason as in parseMapName.
		GZIPInputStream gzip = new GZIPInputStream(in);
		InputStreamReader reader = new InputStreamReader(gzip);
		BufferedReader buffered = new BufferedReader(reader);
		String line = buffered.readLine();
		
		// make sure we're actually reading a map
		if(!line.startsWith("##CCMAPBEGIN##")) {
			throw new IOException("Not a valid map file");
		}
		line = buffered.readLine();
		
		/*
		 * Parse the map file section by section until the end marker.
		 */
		String[] set = null;
		List<Map<String, Object>> elementData = new LinkedList<Map<String, Object>>();
		// Each pass checks the sections in the order #M#, #NAME#, #W#, #B#, #BT#, #E#. A file
		// written in that order is read in a single pass, and each further #E# block takes one
		// more pass.
		while(line != null && !line.startsWith("##CCMAPEND##")) {
			// Only the line that starts a pass is trimmed. Marker and key:value lines read inside
			// a pass must start at the first column.
			line = line.trim();
			final String passStart = line;
			
			if(line.startsWith("#M#")) {
				// get the save version number
				line = buffered.readLine();
				// A version line that is not a number throws NumberFormatException, not
				// IOException.
				data.version = Float.parseFloat(line);
				line = buffered.readLine();
			} 
			
			if(line.startsWith("#NAME#")) {
				// get the map name
				line = buffered.readLine();
				data.name = line;
				line = buffered.readLine();
			}
			
			// #W# marks the beginning of the Map data section
			if(line.startsWith("#W#")) {
				Map<String, Object> worldData = new TreeMap<String, Object>();
				line = buffered.readLine();
				
				// read all the map data (up to #B#, #BT#, #E# or ##CCMAPEND##)
				while(line != null && !line.startsWith("##CCMAPEND##") && !line.startsWith("#E#")
						&& !line.startsWith("#B#") && !line.startsWith("#BT#"))  {
					// Keys and values are split at ':' and stored as Strings. Text after a second
					// colon is dropped, and a repeated key keeps its last value.
					set = line.split(":");
					
					worldData.put(set[0], set[1]);
					line = buffered.readLine();
				}
				
				// shove the data into the map
				data.worldData = worldData;
			}
			
			if(line.startsWith("#B#")) {
				// get the map background
				line = buffered.readLine();
				data.background = line;
				line = buffered.readLine();
			}
			
			if(line.startsWith("#BT#")) {
				// get the map background if it is to be tiled
				line = buffered.readLine();
				data.backgroundTiled = line;
				line = buffered.readLine();
			}
			
			// #E# marks the beginning of an element section
			if(line.startsWith("#E#")) {
				line = buffered.readLine();
				// Builds one map per #E# section, added in file order. An #E# followed directly by
				// another #E# gives an empty map.
				Map<String, Object> eData = new TreeMap<String, Object>();
				
				// read all the element data (up to #E# or ##CCMAPEND##)
				while(line != null && !line.startsWith("##CCMAPEND##") && !line.startsWith("#E#"))  {
					set = line.split(":");
					
					eData.put(set[0], set[1]);
					line = buffered.readLine();
				}
				elementData.add(eData);
			}
			
			// A line that starts no section, a blank one say, is skipped, so the next pass does
			// not start on it again.
			if(line == passStart) {
				line = buffered.readLine();
			}
		}
		
		data.elementData = elementData;
		return data;
	}
	
	
	/**
	 * parse a map. The map is from a file.
	 * @param map The map file to parse
	 * @return A MapData object that contains the parsed data
	 * @throws IOException if an exception occurs
	 */
	public static final MapData parseMap(File map) throws IOException {
		
		MapData data;
		InputStream in = null;
		
		try {
			in = new FileInputStream(map);
			// The finally block closes the file stream on both success and failure.
			data = parseMap(in);
		} finally {
			if(in != null) {
				in.close();
			}
		}
		return data;
	}
	
	
	/**
	 * parse a map's name. The map is from a file.
	 * @param map The map file to parse
	 * @return The name of the map
	 * @throws IOException if an exception occurs
	 */
	public static final String parseMapName(File map) throws IOException {
		
		String data;
		InputStream in = null;
		
		try {
			in = new FileInputStream(map);
			data = parseMapName(in);
		} finally {
			if(in != null) {
				in.close();
			}
		}
		return data;
	}
	
}
