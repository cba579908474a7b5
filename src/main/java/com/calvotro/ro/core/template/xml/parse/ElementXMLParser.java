package com.calvotro.ro.core.template.xml.parse;

import com.calvotro.ro.core.template.xml.ElementDefinitions;
import com.calvotro.ro.core.template.xml.ElementTypeDefinition;
import com.calvotro.ro.core.template.xml.ElementXMLDefinition;
import com.calvotro.ro.core.template.xml.SpriteDefinition;
import com.calvotro.ro.core.template.xml.SpriteDefinitions;
import com.calvotro.ro.core.template.xml.util.XmlUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads an element file for a template and converts the definitions
 * into ElementXMLDefinition objects.
 */
public final class ElementXMLParser {
	
	
	/**
	 * Parse an input stream of declarative element data.
	 * 
	 * @param in InputStream to an XML input stream
	 * @param sprites SpriteDefinitions needed to connect sprites to element data. The
	 * 				  element definition will reference a sprite by name. This will 
	 * 				  match a sprite name.
	 * @return An object representing the declarative data from the XML stream
	 */
	public static final ElementDefinitions parse(InputStream in, SpriteDefinitions sprites) 
			throws ParserConfigurationException, SAXException, IOException {
	    // The sprites argument must be parsed before this call, because types and sprite lists are
	    // resolved against it while each element is read.
	    ElementDefinitions def = new ElementDefinitions();
	    
	    // Document construction is basically the same as a DOM
		// parser
	    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    // don't resolve external entities where the parser supports it
	    try {
	        // If the factory rejects either feature, the exception is swallowed and parsing
	        // continues with the factory's default entity handling.
	        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    } catch (ParserConfigurationException e) {
	        // feature not supported by this parser
	    }
        DocumentBuilder db = dbf.newDocumentBuilder();
        
        // Get the document and all the elements
        Document doc = db.parse(in);
        NodeList elementList = doc.getElementsByTagName("element");
        int elements = elementList.getLength();
        
        // parse the elements
        for(int i = 0; i < elements; i++) {
        	Element elementNode = (Element) elementList.item(i);
        	// Each element is stored under its name once all of its fields are read. A repeated
        	// name replaces the earlier element, and a null name makes TreeMap.put throw.
        	ElementXMLDefinition eDef = new ElementXMLDefinition();
        	
        	// Get element data
        	eDef.name = XmlUtils.getValue(elementNode, "name");
        	eDef.hasTypes = XmlUtils.getBooleanValue(elementNode, "hasTypes");
        	
        	// Get the type data
        	NodeList typeList = elementNode.getElementsByTagName("type");
        	int typeCount = typeList.getLength();
        	ElementTypeDefinition[] tDefs = new ElementTypeDefinition[typeCount];
        	for(int j = 0; j < typeCount; j++) {
        		Element typeNode = (Element) typeList.item(j);
        		tDefs[j] = new ElementTypeDefinition();
        		tDefs[j].name = XmlUtils.getValue(typeNode, "name");
        		tDefs[j].isDefault = XmlUtils.getBooleanValue(typeNode, "default");
        		// An unknown sprite name leaves the type's sprite null, while a null name makes
        		// TreeMap.get throw.
        		tDefs[j].sprite = sprites.definitions.get(XmlUtils.getValue(typeNode, "sprite"));
        	}
        	eDef.types = tDefs;
        	
        	// assign sprites to element definition
        	NodeList spriteList = elementNode.getElementsByTagName("sprite");
        	int spriteCount = spriteList.getLength();
        	// With no sprite tags, eDef.sprites stays null rather than becoming an empty array.
        	if(spriteCount > 0) {
	        	SpriteDefinition[] sDefs = new SpriteDefinition[spriteCount];
	        	for(int j = 0; j < spriteCount; j++) {
	        		final String spriteName = XmlUtils.getValue((Element) spriteList.item(j), "name");
	        		final SpriteDefinition sd = sprites.definitions.get(spriteName);
	        		// Unmatched names leave a null slot, so sDefs keeps the length and order of
	        		// the sprite tags.
	        		if(sd != null) {
	        			sDefs[j] = sd;
	        		}
	        	}
	        	eDef.sprites = sDefs;
        	}
        	
        	// Add definition
        	def.definitions.put(eDef.name, eDef);
        }
	    return def;
	}
}
