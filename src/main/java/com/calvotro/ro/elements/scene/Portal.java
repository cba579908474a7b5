/*
 * A sensor square holding a teleport target and flags named zeroVelocity and zeroAngle. Each
 * trigger flips active, whatever boolean is passed.
 */
package com.calvotro.ro.elements.scene;

import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.SquareElement;

public class Portal extends SquareElement {
	
	public float teleportX 			= 0;
	public float teleportY 			= 0;
	
	public boolean zeroVelocity		= false;
	public boolean zeroAngle		= false;
	public boolean active			= false;
	
	public Portal() {
		elementType 				= ElementType.PORTAL;
		recordCollisions 			= true;
		sensor						= true;
	}
	
	@Override
	public void trigger(boolean b, Element e) {
		super.trigger(b,e);
		
		// Two triggers, even trigger(true) twice, leave the portal as it was.
		active = !active;
	}
}
