package com.calvotro.ro.core.template.xml.parse;

import com.calvotro.ro.core.template.xml.TextureDefinition;
import com.calvotro.ro.core.template.xml.TextureDefinitions;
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
 * Reads a texture file for a template and converts the definitions
 * into TextureDefinition objects.
 */
public final class TextureXMLParser {

	
	
	/**
	 * Parse an input stream of declarative texture data.
	 * 
	 * @param in InputStream to an XML input stream
	 * @return An object representing the declarative data from the XML stream
	 */
	public static final TextureDefinitions parse(InputStream in) throws ParserConfigurationException, SAXException, IOException {
	    TextureDefinitions def = new TextureDefinitions();
	    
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
        // Both lookups search the whole document. Because texture and ui-texture are different tag
        // names, the two sets never share a node.
        NodeList textures = doc.getElementsByTagName("texture");
        int numTextures = textures.getLength();
        Element texNode;
        TextureDefinition td;
        
        // parse the gameplay textures
        for(int j = 0; j < numTextures; j++) {
        	texNode = (Element) textures.item(j);
        	td = parseTextureDef(texNode);
        	// A repeated name replaces the earlier definition, but the replaced one has still used
        	// up an id.
        	def.definitions.put(td.name, td);
        }
        
        // parse the ui textures
        textures = doc.getElementsByTagName("ui-texture");
        numTextures = textures.getLength();
        for(int j = 0; j < numTextures; j++) {
        	texNode = (Element) textures.item(j);
        	td = parseTextureDef(texNode);
        	def.uiDefinitions.put(td.name, td);
        }
	    return def;
	}
	
	
	/**
	 * Parse a texture element into a TextureDefinition object
	 * @param texNode The texture node to parse
	 * @return The texture definition object
	 */
	private static TextureDefinition parseTextureDef(Element texNode) {
		// Get texture data
    	TextureDefinition td = new TextureDefinition();
    	td.name = XmlUtils.getValue(texNode, "name");
    	td.resource = XmlUtils.getValue(texNode, "resource");
    	td.group = XmlUtils.getValue(texNode, "group");
    	td.offsetTop = XmlUtils.getIntValue(texNode, "offsetTop");
    	td.offsetBottom = XmlUtils.getIntValue(texNode, "offsetBottom");
    	td.offsetLeft = XmlUtils.getIntValue(texNode, "offsetLeft");
    	td.offsetRight = XmlUtils.getIntValue(texNode, "offsetRight");
    	td.wrapVertical = XmlUtils.getBooleanValue(texNode, "wrapVertical");
    	td.wrapHorizontal = XmlUtils.getBooleanValue(texNode, "wrapHorizontal");
    	// Every call takes a new id, whether or not the definition is kept afterwards.
    	td.id = TextureDefinition.getNextTextureId();
    	
    	return td;
	}
}
