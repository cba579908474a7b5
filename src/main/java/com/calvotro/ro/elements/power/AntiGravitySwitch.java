/*
 * Extends the base trigger: whenever the switch is active afterwards, it calls world.action with
 * code 20 and the switch's runTime.
 */
package com.calvotro.ro.elements.power;

import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.scene.Switch;

public class AntiGravitySwitch extends Switch {
	@Override
	public void trigger(boolean b, Element e) {
		super.trigger(b, e);
		
		if (active) world.action(20, 0,0,runTime);
	}
}
