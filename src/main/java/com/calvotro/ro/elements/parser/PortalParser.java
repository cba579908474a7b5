/*
 * Builds portals as static boxes with an active flag, a teleport target point and options to zero
 * the velocity and angle; portals always record collisions.
 */
package com.calvotro.ro.elements.parser;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.elements.Body;
import com.calvotro.ro.elements.SquareElement;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.scene.Portal;
import com.calvotro.ro.level.Level;

public class PortalParser extends BoxParser {

	@Override
	protected void configure(final World w, final Level level, final SquareElement e, final ElementDefinition def) {
		configure(w, level, (Portal)e, def);
	}

	protected void configure(final World w, final Level level, final Portal e, final ElementDefinition def) {
		// onReset has already read e.maxcoll with default 0, so the re-read below changes the
		// result only when the key is absent, making it 1.
		super.configure(w, level, e, def);

		// Defaults from properties
		e.active = def.getBooleanProperty("prt.active", true);
		// Without prt.teleport.x or prt.teleport.y, the target is 0 on that axis.
		e.teleportX = def.getFloatProperty("prt.teleport.x", 0f);
		e.teleportY = def.getFloatProperty("prt.teleport.y", 0f);
		e.zeroVelocity = def.getBooleanProperty("prt.zero.velocity", false);
		e.zeroAngle = def.getBooleanProperty("prt.zero.angle", false);

		// Always on
		e.recordCollisions = true;

		// Default to just one collision
		e.maxCollisions = def.getIntProperty("e.maxcoll", 1);

		// Static, as exits and bonuses are.
		e.body.bodyType = Body.BODY_TYPE_STATIC;
	}

	@Override
	protected Portal newElement(final int type, final int subType) {
		return new Portal();
	}

}
