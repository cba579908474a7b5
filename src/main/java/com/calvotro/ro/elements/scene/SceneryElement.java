/*
 * A box retyped as SCENERY, keeping Box's collision sound.
 */
package com.calvotro.ro.elements.scene;

import com.calvotro.ro.core.template.ElementType;

public class SceneryElement extends Box {
	public SceneryElement() {
		this.elementType = ElementType.SCENERY;
	}
}
