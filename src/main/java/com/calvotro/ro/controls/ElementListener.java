package com.calvotro.ro.controls;

/**
 * Receives press and release events for control elements.
 */
public abstract class ElementListener {

	public abstract void onPress(Element2 element, final float x, final float y);
	
	/**
	 * A pointer moving on the element it holds, or over a group where no element is (element
	 * null), with that group.
	 */
	public abstract void onDrag(Element2 element, ElementGroup group, final float x, final float y);
	
	public abstract void onRelease(Element2 element, final float x, final float y);
}
