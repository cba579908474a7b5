/*
 * A box with type KEY that records its collisions.
 */
package com.calvotro.ro.elements.scene;

import com.calvotro.ro.core.template.ElementType;

public class Key extends Box {
	public Key() {
		elementType 	= ElementType.KEY;
		recordCollisions = true;
	}
}
