/*
 * Defines the string keys for element properties, grouped by prefix. "e." keys apply to all
 * elements. "b.", "p.", "en.", "c.", "pl.", "s." and "prt." are for boxes, platforms, enemies,
 * characters, the player, switches and portals. Interface fields are implicitly public static
 * final, so implementers such as ElementDefinition use them unqualified as property names.
 */
package com.calvotro.ro.core.template;

/**
 * Property keys shared by all elements.
 */
public interface IElementKeys {
	String ELEMENT_DENSITY	= "e.density";
	String ELEMENT_FRICTION = "e.frict";
	String ELEMENT_RESTITUTION = "e.bounce";
	String ELEMENT_CAN_PICKUP = "e.canpickup";
	String ELEMENT_PICKUP_PRIORITY = "e.pickup.priority";

	String ELEMENT_POSITION_X 	  = "e.pos.x";
	String ELEMENT_POSITION_Y 	  = "e.pos.y";
	String ELEMENT_VELOCITY_X 	  = "e.vel.x";
	String ELEMENT_VELOCITY_Y 	  = "e.vel.y";
	String ELEMENT_ANGLE 		  = "e.angle";
	/**
	 * This string key has the same name as the depth table ElementType.ELEMENT_DEPTH. Inside a
	 * class that implements this interface, the unqualified name means this string.
	 */
	String ELEMENT_DEPTH 		  = "e.depth";
	String ELEMENT_DEPTH_ADJUST   = "e.depthadjust";
	String ELEMENT_SCALE 		  = "e.scale";
	String ELEMENT_SCALE_X 		  = "e.scale.x";
	String ELEMENT_SCALE_Y 		  = "e.scale.y";
	
	String ELEMENT_RADIUS 		  = "e.radius";
	String ELEMENT_SENSOR 		  = "e.sensor";
	String ELEMENT_DESTRUCTABLE   = "e.destructable";
	String ELEMENT_CAN_TELEPORT   = "e.canteleport";
	/**
	 * ElementDefinition.getElementType reads the value stored under this key, and
	 * getElementSubType reads the one under ELEMENT_SUB_TYPE.
	 */
	String ELEMENT_TYPE 		  = "e.type";
	String ELEMENT_NAME 		  = "e.name";
	String ELEMENT_SUB_TYPE       = "e.subtype";
	String ELEMENT_VISIBLE        = "e.visible";
	
	String ELEMENT_INHERIT_TEXTURE_BOUNDS       = "e.inherittexture";
	String ELEMENT_PERSPECTIVE      = "e.perspective";
	String ELEMENT_DAMAGE_PER_SECOND = "e.damage";
	String ELEMENT_MAX_COLLISIONS    = "e.maxcoll";
	String ELEMENT_SIMULATED = "e.simulated";
	String ELEMENT_RECORD_COLLISIONS = "e.recordcoll";
	String ELEMENT_REPORT_COLLISIONS = "e.reportcoll";

	String BOX_WIDTH = "b.width";
	String BOX_HEIGHT = "b.height";
	String BOX_FRICTION_AWARE = "b.friction.aware";
	
	String PLATFORM_ONE_SIDED = "p.onesided";
	String PLATFORM_IDLE = "p.idle";
	String PLATFORM_SPEED         = "p.speed";
	String PLATFORM_SPEED_FORWARD = "p.speed.forward";
	String PLATFORM_SPEED_BACK    = "p.speed.back";
	String PLATFORM_ONE_SIDED_DAMAGE = "p.onesided.damage";
	String PLATFORM_REPORT_ARRIVAL = "p.report.arrival";
	String PLATFORM_REPORT_DEPARTURE = "p.report.depart";
	String PLATFORM_FORWARD_DAMAGE = "p.forward.damage";
	String PLATFORM_FORWARD_DELAY  = "p.delay.forward";
	String PLATFORM_RETURN_DELAY  = "p.delay.return";
	String PLATFORM_START_DELAY  = "p.delay.start";	
	/**
	 * Start and end positions store each coordinate under its own key, x and y, rather than as one
	 * pair.
	 */
	String PLATFORM_END_POSITION_X   = "p.end.x";
	String PLATFORM_END_POSITION_Y   = "p.end.y";
	String PLATFORM_BOUND_SWITCH     = "p.bound.switch";
	String PLATFORM_BOUND_FORWARD    = "p.bound.switch.forward";
	String PLATFORM_BOUND_BACKWARD   = "p.bound.switch.backward";
	String PLATFORM_ALLOW_PENDING    = "p.allow.pending"; 
	String PLATFORM_OSCILLATE        = "p.oscillate"; 
	String PLATFORM_START_POSITION_X = "p.start.x";
	String PLATFORM_START_POSITION_Y = "p.start.y";
	/**
	 * Unlike the other platform keys, this one has no "p." prefix; the stored key is exactly
	 * "moveable".
	 */
	String PLATFORM_MOVEABLE         = "moveable";
	String PLATFORM_CONTACT_SURFACE  = "p.contact.surface";
	String PLATFORM_MOVE_CAMERA      = "p.camera.move";
	String PLATFORM_SYNC_PLAYER     = "p.sync.player";
	
	String ENEMY_IDLE 		  = "en.idle";
	String ENEMY_STUNNED_TIME = "en.stunnedtime";
	
	String CHARACTER_SPEED 	     = "c.speed";
	String CHARACTER_DIRECTION 	 = "c.direction";
	String CHARACTER_POWER    	 = "c.power";
	String CHARACTER_DISABLE_TORSO  = "c.disable.torso";
	String CHARACTER_DISABLE_HEAD    = "c.disable.head";
	
	String PLAYER_PICKUP_Y_OFFSET = "pl.pickupoffset";
	String PLAYER_PICKUP_RADIUS = "pl.pickupradius";
	String PLAYER_PICKUP_AREA_RADIUS = "pl.pickuparearadius";
	String PLAYER_PICKUP_SENSOR_ACTIVE = "pl.pickupactive";
	
	String SWITCH_ACTIVATION_TIME = "s.timetoactivate";
	String SWITCH_RUN_TIME        = "s.runtime";
	String SWITCH_REQUIRES = "s.requires";
	String SWITCH_TIMED_ACTIVATION = "s.timed";
	String SWITCH_PLAYER_ONLY = "s.playeronly";
	String SWITCH_PLAYER_RESPONSE = "s.player.response";
	String SWITCH_SINGLE_USE = "s.single.use";
	String SWITCH_AUDIBLE = "s.audible";
	String SWITCH_UI_CONTROL = "s.uicontrol";
	
	String SWITCH_NAMES = "s.names";
	
	// camera keys
	String CAMERA_MOVE_TIME = "c.speed";
	String CAMERA_WAIT_TIME = "c.wait";
	
	/**
	 * Portal keys use the "prt." prefix, which keeps them apart from the "p." platform keys.
	 */
	String PORTAL_ZERO_ANGLE = "prt.zero.angle";
	String PORTAL_TELEPORT_X = "prt.teleport.x";
	String PORTAL_TELEPORT_Y = "prt.teleport.y";
	String PORTAL_ZERO_VELOCITY = "prt.zero.velocity";
	String PORTAL_ACTIVE = "prt.active";

}
