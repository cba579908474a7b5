package com.calvotro.ro.elements.power;

import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.scene.Box;

/**
 * A box with its own element type, POWER.
 */
public class ForcePower extends Box {
	public ForcePower() {
		elementType = ElementType.POWER;
	}
}
