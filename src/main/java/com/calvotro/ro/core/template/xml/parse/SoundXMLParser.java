package com.calvotro.ro.core.template.xml.parse;

import com.calvotro.ro.core.template.xml.SoundDefinition;
import com.calvotro.ro.core.template.xml.SoundDefinitions;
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
 * Reads a a sound file for a template and converts the definitions
 * into SoundDefinition objects.
 */
public final class SoundXMLParser {
	
	
	/**
	 * Parse an input stream of declarative sound data.
	 * 
	 * @param in InputStream to an XML input stream
	 * @return An object representing the declarative data from the XML stream
	 */
	public static final SoundDefinitions parse(InputStream in) 
			throws ParserConfigurationException, SAXException, IOException {
	    // An empty map is returned when the document has no sound tags.
	    SoundDefinitions def = new SoundDefinitions();
	    
	    // Document construction is the same as a DOM parser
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
        // Matches sound tags at any depth in the document.
        NodeList elementList = doc.getElementsByTagName("sound");
        int elements = elementList.getLength();
        
        // parse the sounds
        for(int i = 0; i < elements; i++) {
        	Element elementNode = (Element) elementList.item(i);
        	// Each sound is stored under its name once all of its fields are read. A repeated name
        	// replaces the earlier sound, and a null name makes TreeMap.put throw.
        	SoundDefinition eDef = new SoundDefinition();
        	
        	// Get sound data
        	eDef.name = XmlUtils.getValue(elementNode, "name");
        	eDef.loop = XmlUtils.getBooleanValue(elementNode, "loop");
        	eDef.fadeIn = XmlUtils.getBooleanValue(elementNode, "fadeIn");
        	eDef.fadeOut = XmlUtils.getBooleanValue(elementNode, "fadeOut");
        	eDef.music = XmlUtils.getBooleanValue(elementNode, "music");
        	eDef.startDelay = XmlUtils.getFloatValue(elementNode, "startDelay");
        	// Replaces the 1000 default from SoundDefinition with whatever XmlUtils.getFloatValue
        	// returns.
        	eDef.fadeTime = XmlUtils.getFloatValue(elementNode, "fadeTime");
        	eDef.media = XmlUtils.getBooleanValue(elementNode, "media");
        	eDef.volume = XmlUtils.getFloatValue(elementNode, "volume");
        	eDef.resource = XmlUtils.getValue(elementNode, "resource");
        	
        	// Add definition
        	def.definitions.put(eDef.name, eDef);
        }
	    return def;
	}
}
