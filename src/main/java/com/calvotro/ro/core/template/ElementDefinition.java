/*
 * Reads an element's type and subtype codes from the inherited property store, passing
 * ElementType.UNKNOWN (-1) as the default; elementId starts at -1.
 */
package com.calvotro.ro.core.template;

public class ElementDefinition extends Definition implements IElementKeys {
	private static final long serialVersionUID = -7795717939480886857L;
	public int elementId = -1;

	public final int getElementType() {
		return getIntProperty(ELEMENT_TYPE, ElementType.UNKNOWN);
	}

	public final int getElementSubType() {
		return getIntProperty(ELEMENT_SUB_TYPE, ElementType.UNKNOWN);
	}

}
