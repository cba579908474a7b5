/*
 * Property key strings for world settings, all prefixed "w.", with ground settings under
 * "w.grnd."; WorldDefinition implements this interface to use them unqualified.
 */
package com.calvotro.ro.core.template;

public interface IWorldKeys {
	String WORLD_THEME 	      = "w.theme";
	String WORLD_BOUNDARY_X	  = "w.bound.x";
	String WORLD_BOUNDARY_Y	  = "w.bound.y";
	String WORLD_GRAVITY_X    = "w.grav.x";
	String WORLD_GRAVITY_Y    = "w.grav.y";
	String WORLD_SCALE 		  = "w.scale";
	String WORLD_GROUND_HEIGHT 		= "w.grnd.h";
	String WORLD_GROUND_WIDTH 		= "w.grnd.w";
	String WORLD_GROUND_FRICTION 	= "w.grnd.frict";
	String WORLD_GROUND_RESTITUTION = "w.grnd.bounce";
	String WORLD_GROUND_POSITION_X  = "w.grnd.pos.x";
	String WORLD_GROUND_POSITION_Y  = "w.grnd.pos.y";
}
