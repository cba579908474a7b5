/*
 * A box retyped as WALL; WallParser creates these with a static body.
 */
package com.calvotro.ro.elements.scene;

import com.calvotro.ro.core.template.ElementType;

public class Wall extends Box {
	public Wall() {
		super();
		elementType = ElementType.WALL;
	}
}
