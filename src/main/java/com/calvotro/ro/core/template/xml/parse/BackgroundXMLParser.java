package com.calvotro.ro.core.template.xml.parse;

import com.calvotro.ro.core.template.xml.BackgroundDefinition;
import com.calvotro.ro.core.template.xml.BackgroundDefinitions;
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
 * Reads a background file for a template and converts the definitions
 * into BackgroundDefinition objects.
 */
public final class BackgroundXMLParser {

	
	
	/**
	 * Parse an input stream of declarative background data.
	 * 
	 * @param in InputStream to an XML input stream
	 * @return An object representing the declarative data from the XML stream
	 */
	public static final BackgroundDefinitions parse(InputStream in) throws ParserConfigurationException, SAXException, IOException {
	    // An empty set is returned when the document has no background tags.
	    BackgroundDefinitions def = new BackgroundDefinitions();
	    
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
        // Matches background tags at any depth, not only direct children of the root.
        NodeList elementList = doc.getElementsByTagName("background");
        int elements = elementList.getLength();
        
        // parse the backgrounds
        for(int i = 0; i < elements; i++) {
        	Element elementNode = (Element) elementList.item(i);
        	BackgroundDefinition eDef = new BackgroundDefinition();
        	
        	// Get background data
        	eDef.name = XmlUtils.getValue(elementNode, "name");
        	eDef.tile = XmlUtils.getBooleanValue(elementNode, "tile");
        	
        	// Add definition
        	def.definitions.add(eDef);
        }
	    return def;
	}
}
