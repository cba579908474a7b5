/*
 * Builds moving platforms as kinematic boxes. After BoxParser's size and friction values,
 * configure reads start and end points, movement speeds and delays, damage and one-sided flags,
 * camera timing and an optional bound switch. It then calls calculateContactNormal once all of
 * these are set.
 */
package com.calvotro.ro.elements.parser;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.elements.Body;
import com.calvotro.ro.elements.SquareElement;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.scene.Platform;
import com.calvotro.ro.level.Level;

public class PlatformParser extends BoxParser {

	@Override
	protected void configure(final World w, final Level level, final SquareElement e, final ElementDefinition def) {
		configure(w, level, (Platform)e, def);
	}

	protected void configure(final World w, final Level level, final Platform e, final ElementDefinition def) {
		super.configure(w, level, e, def);

		// Kinematic sets platforms apart from the other box parsers, which are dynamic or static.
		e.body.bodyType = Body.BODY_TYPE_KINEMATIC;
		// The start point falls back to the element position on each axis. With e.pos.x 100 and no
		// p.start.x the start x is 100, while p.start.y can still be given on its own.
		if (e.startPosition == null) {
			e.startPosition = new Vector2D(def.getFloatProperty("p.start.x", def.getFloatProperty("e.pos.x")),
				def.getFloatProperty("p.start.y", def.getFloatProperty("e.pos.y")));
		} else {
			e.startPosition.set(def.getFloatProperty("p.start.x", def.getFloatProperty("e.pos.x")),
				def.getFloatProperty("p.start.y", def.getFloatProperty("e.pos.y")));
		}

		// The end point has no fallback to e.pos.
		if (e.endPosition == null) {
			e.endPosition = new Vector2D(def.getFloatProperty("p.end.x"),
				def.getFloatProperty("p.end.y"));
		} else {
			e.endPosition.set(def.getFloatProperty("p.end.x"),
				def.getFloatProperty("p.end.y"));
		}

		e.oscillate = def.getBooleanProperty("p.oscillate");
		e.idle = def.getBooleanProperty("p.idle");
		// Camera movement, pending moves, one-sided collision and both damage flags default to
		// true; the other boolean flags use the single-argument lookup.
		e.moveCamera = def.getBooleanProperty("p.camera.move", true);
		e.allowPending = def.getBooleanProperty("p.allow.pending", true);
		e.speedForward = def.getFloatProperty("p.speed.forward");
		e.speedBack = def.getFloatProperty("p.speed.back");
		e.syncPlayer = def.getBooleanProperty("p.sync.player");
		e.reportArrival = def.getBooleanProperty("p.report.arrival");
		e.reportDeparture = def.getBooleanProperty("p.report.depart");
		e.startDelay = def.getIntProperty("p.delay.start", 0);
		e.returnDelay = def.getIntProperty("p.delay.return", 0);
		e.forwardDelay = def.getIntProperty("p.delay.forward", 0);
		e.contactSurface = def.getIntProperty("p.contact.surface", 0);
		e.oneSided = def.getBooleanProperty("p.onesided", true);
		e.oneSidedDamage = def.getBooleanProperty("p.onesided.damage", true);
		e.forwardOnlyDamage = def.getBooleanProperty("p.forward.damage", true);
		// Here c.speed is read as an integer time with default 1500, while CharacterParser reads
		// the same key as a float speed.
		e.cameraMoveTime = def.getIntProperty("c.speed", 1500);
		e.cameraWaitTime = def.getIntProperty("c.wait", 3000);
		e.boundToSwitchName = def.getProperty("p.bound.switch");
		e.boundSwitchForward = def.getBooleanProperty("p.bound.switch.forward", false);
		e.boundSwitchBackward = def.getBooleanProperty("p.bound.switch.backward", false);

		// Called after every field above is set, so it sees the final values for this reset.
		e.calculateContactNormal();
	}

	@Override
	protected Platform newElement(final int type, final int subType) {
		return new Platform();
	}
}
