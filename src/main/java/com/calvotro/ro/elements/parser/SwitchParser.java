/*
 * Builds switch elements from element definitions. newElement picks the Switch class for the
 * subtype, and configure copies the definition's "s." properties onto it, makes its body static
 * and, for UI switches, binds it to a ControlManager element. Absent properties fall back to
 * defaults such as single use, audible and a run time of -1.
 */
package com.calvotro.ro.elements.parser;

import com.calvotro.ro.controls.ControlManager;
import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.controls.ElementSwitch;
import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.Body;
import com.calvotro.ro.elements.SquareElement;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.power.AntiGravitySwitch;
import com.calvotro.ro.elements.scene.Switch;
import com.calvotro.ro.level.Level;

public class SwitchParser extends BoxParser {

	@Override
	protected void configure(World world, Level level, SquareElement e, ElementDefinition d) {
		// The cast makes Java pick the Switch overload below; without it this call would resolve
		// to itself and recurse.
		this.configure(world, level, (Switch)e, d);
	}
	
	protected void configure(World world, Level level, Switch e, ElementDefinition d) {
		
		super.configure(world, level, e, d);
		
		e.activatorNames 	= d.getProperties("s.names");
		e.requiresName 		= d.getProperty("s.requires");
		e.runTime 			= d.getIntProperty("s.runtime", -1);
		e.singleUse			= d.getBooleanProperty("s.single.use", true);
		e.activationTime	= d.getIntProperty("s.timetoactivate", 0);
		e.timedActivation 	= d.getBooleanProperty("s.timed", false);
		e.playerOnly 		= d.getBooleanProperty("s.playeronly", false);
		e.playerResponse 	= d.getBooleanProperty("s.player.response", true);
		e.audible 			= d.getBooleanProperty("s.audible", true);
		
		e.recordCollisions 	= true;
		// Collision recording is forced on, and the cap defaults to 1 when e.maxcoll is absent.
		e.maxCollisions		= d.getIntProperty("e.maxcoll", 1);
		
		e.body.bodyType		= Body.BODY_TYPE_STATIC;
		
		// UI switches are bound to a UI control
		switch (e.subType) {
		
			case ElementType.SubType.SWITCH_UI:
				// s.uicontrol defaults to -1 when absent, and whatever getElement returns for that
				// id becomes the target.
				Element2 controlObject = ControlManager.INSTANCE.getElement(d.getIntProperty("s.uicontrol", -1));
				// This cast relies on newElement having created an ElementSwitch for a UI switch.
				ElementSwitch eSwitch = (ElementSwitch)e;
				
				eSwitch.target = controlObject;
				break;
				
		}
		
	}

	@Override
	protected Switch newElement(int factoryId, int subType) {
		Switch s = null;
		// Anti-gravity and UI subtypes get their own classes; every other subtype gets a plain
		// Switch.
		switch (subType) {
		case ElementType.SubType.SWITCH_ANTI_GRAVITY:
			s = new AntiGravitySwitch(); 
			break;
		case ElementType.SubType.SWITCH_UI:
			s = new ElementSwitch(); 
			break;
		default: 
			s = new Switch();
		}
		return s;
	}
	
}
