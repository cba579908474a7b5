package com.calvotro.ro.core.template.xml.parse;

import com.calvotro.ro.core.template.xml.FrameDefinition;
import com.calvotro.ro.core.template.xml.SoundDefinitions;
import com.calvotro.ro.core.template.xml.SpriteDefinition;
import com.calvotro.ro.core.template.xml.SpriteDefinitions;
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
 * Reads a sprite file for a template and converts the definitions
 * into SpriteDefinition objects.
 */
public final class SpriteXMLParser {
	
	
	/**
	 * Parse an input stream of declarative sprite data.
	 * 
	 * @param in InputStream to an XML input stream
	 * @param textures TextureDefinitions needed to connect texures to sprite data. The
	 * 				  sprite definition will reference a texture by name. This will 
	 * 				  match a texture name.
	 * @param sounds SoundDefinitions needed to connect sounds to sprite data. The
	 * 				  sprite definition will reference a sound by name. This will 
	 * 				  match a sound name.
	 * @return An object representing the declarative data from the XML stream
	 */
	public static final SpriteDefinitions parse(InputStream in, 
			TextureDefinitions textures, SoundDefinitions sounds) 
			throws ParserConfigurationException, SAXException, IOException {
	    // Textures and sounds must be parsed before this call, because frames and static sprites
	    // resolve them by name here.
	    SpriteDefinitions def = new SpriteDefinitions();
	    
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
        // Searches the whole document, so every sprite tag at any depth becomes a definition.
        NodeList elementList = doc.getElementsByTagName("sprite");
        
        // parse the sprite definitions
        int elements = elementList.getLength();
        for(int i = 0; i < elements; i++) {
        	Element spriteNode = (Element) elementList.item(i);
        	// A repeated sprite name replaces the earlier sprite, and a null name makes
        	// TreeMap.put throw.
        	SpriteDefinition spDef = new SpriteDefinition();
        	
        	// Get sprite data
        	spDef.name = XmlUtils.getValue(spriteNode, "name");
        	spDef.animated = XmlUtils.getBooleanValue(spriteNode, "animated");
        	spDef.loop = XmlUtils.getBooleanValue(spriteNode, "loop");
        	spDef.offsetTop = XmlUtils.getIntValue(spriteNode, "offsetTop");
        	spDef.offsetBottom = XmlUtils.getIntValue(spriteNode, "offsetBottom");
        	spDef.offsetLeft = XmlUtils.getIntValue(spriteNode, "offsetLeft");
        	spDef.offsetRight = XmlUtils.getIntValue(spriteNode, "offsetRight");
        	
        	// Only one of frames or texture is filled and the other stays null. getDefaultTexture
        	// uses animated to choose between them.
        	if(spDef.animated) {
        		// Get frame data
            	NodeList frameList = spriteNode.getElementsByTagName("frame");
            	int frameCount = frameList.getLength();
            	// Frames keep document order. A frame whose texture name is unknown gets a null
            	// texture.
            	FrameDefinition[] fDefs = new FrameDefinition[frameCount];
            	for(int j = 0; j < frameCount; j++) {
            		Element frameNode = (Element) frameList.item(j);
            		fDefs[j] = new FrameDefinition();
            		fDefs[j].texture = textures.definitions.get(XmlUtils.getValue(frameNode, "texture"));
            		String snd = XmlUtils.getValue(frameNode, "sound");
            		String csnd = XmlUtils.getValue(frameNode, "ceaseSound");
            		// These null checks matter because TreeMap.get throws NullPointerException on
            		// a null key, while an unknown name just returns null.
            		if(snd != null) {
            			fDefs[j].sound = sounds.definitions.get(snd);
            		}
            		if(csnd != null) {
            			fDefs[j].ceaseSound = sounds.definitions.get(csnd);
            		}
            		fDefs[j].time = XmlUtils.getIntValue(frameNode, "time");
            	}
            	spDef.frames = fDefs;
        	} else {
        		// Get texture data
            	NodeList textureList = spriteNode.getElementsByTagName("texture");
            	// Only the first texture tag inside the sprite is used.
            	spDef.texture = textures.definitions.get(
            			XmlUtils.getValue((Element) textureList.item(0),"name"));
        	}
        	
        	// Add definition
        	def.definitions.put(spDef.name, spDef);
        }
	    return def;
	}
}
