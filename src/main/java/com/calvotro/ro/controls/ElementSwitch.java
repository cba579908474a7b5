/*
 * A scene switch tied to one control element: reset hides and disables the target, and trigger
 * shows and enables it.
 */
package com.calvotro.ro.controls;

import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.scene.Switch;

public final class ElementSwitch extends Switch {
	
	public Element2 target;
	
	@Override
	public final void reset() {
		super.reset();
		
		if(target != null) {
			target.enabled = false;
			target.visible = false;
		}
	}
	
	@Override
	public final void trigger(boolean state, Element controller) {
		// Only acts while the switch is not active; the state and controller arguments are not
		// used.
		if(!this.active && target != null) {
			target.enabled = true;
			target.visible = true;
		}
	}
}
