/*
 * Shared geometry and visibility for both control elements and groups; build turns the current
 * position and size into an AABB hit box.
 */
package com.calvotro.ro.controls;

import com.calvotro.ro.collections.Entity;
import com.calvotro.ro.elements.AABB;

public class ElementBase extends Entity {

	/**
	 * ControlManager sets x and y to the centre of the area.
	 */
	public float x;
	public float y;
	public float width;
	public float height;
	public float margin = 0;
	private float cornerRadius = 10;
	public boolean visible = true;
	public boolean touchable = true;
	public AABB bounds;

	public void build() {
		updateBounds();
	}

	// Update bounds box for this element
	public final void updateBounds() {
		if(bounds == null) {
			// Made on the first call, then reused and set again on later calls.
			bounds = new AABB(x, y, width, height, cornerRadius);
		} else {
			bounds.init(x, y, width, height, cornerRadius);
		}
	}
}
