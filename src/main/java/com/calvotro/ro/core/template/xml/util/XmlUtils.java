/*
 * Reads attributes of a DOM element as a string, int, float or boolean. Each typed reader goes
 * through getValue, so a missing attribute and a blank one both give that type's default: 0, 0.0f
 * or false.
 */
package com.calvotro.ro.core.template.xml.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XmlUtils {
	
	public final static String getValue(Element el, String name)
	{
		Node item = el.getAttributes().getNamedItem(name);
		
		if(item != null)
			return item.getNodeValue();
		else
			return null;
	}
	
	public final static int getIntValue(Element el, String name)
	{
		String strValue = XmlUtils.getValue(el, name);
		int value = 0;
		
		if(strValue != null && strValue.trim().length() > 0)
			value = Integer.parseInt(strValue);
		
		return value;
	}
	
	public final static float getFloatValue(Element el, String name)
	{
		String strValue = XmlUtils.getValue(el, name);
		float value = 0.0f;
		
		if(strValue != null && strValue.trim().length() > 0)
			value = Float.parseFloat(strValue);
		
		return value;
	}
	
	public final static boolean getBooleanValue(Element el, String name)
	{
		String strValue = XmlUtils.getValue(el, name);
		boolean value = false;
		
		// Boolean.parseBoolean gives true only for "true" in any letter case, and false for any
		// other text rather than an error.
		if(strValue != null && strValue.trim().length() > 0)
			value = Boolean.parseBoolean(strValue);
		
		return value;
	}

}
