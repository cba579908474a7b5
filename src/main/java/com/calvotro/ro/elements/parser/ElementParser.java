/*
 * Creates elements from a definition's properties in a fixed order. newElement makes the instance,
 * onCreate attaches its body, onReset writes the generic element fields and body physics values,
 * configure adds type-specific values, and onAfterCreate may add related elements. onReset is
 * public and reuses existing vectors, so it can also restore an element that was already built.
 */
package com.calvotro.ro.elements.parser;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.core.template.IElementKeys;
import com.calvotro.ro.elements.Body;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.level.Level;

/**
 * Base class for element parsing
 */
public abstract class ElementParser implements IElementKeys {

	/**
	 * Returns the same instance. e must already have a body, because configureBodyDefaults writes
	 * to e.body. Keys whose default is the current field value leave that field as it is when the
	 * key is absent. maxCollisions, perspective, damage and scale fall back to fixed values
	 * instead.
	 */
	public Element onReset(final World w, final Level level, final ElementDefinition def, final Element e) {
		final int type = def.getIntProperty("e.type", -1);
		final int subType = def.getIntProperty("e.subtype", -1);

		e.name = def.getProperty("e.name");
		e.maxCollisions = def.getIntProperty("e.maxcoll", 0);
		e.recordCollisions = def.getBooleanProperty("e.recordcoll", e.recordCollisions);
		e.reportCollisions = def.getBooleanProperty("e.reportcoll", e.reportCollisions);
		// e.depth wins when present. Otherwise the type's depth table entry is used, or 0 when the
		// type is negative, and e.depthadjust is added afterwards: e.depth 5 with e.depthadjust -1
		// gives 4.
		e.renderDepth = def.getIntProperty("e.depth", type >= 0 ? ElementType.ELEMENT_DEPTH[type] : 0);
		e.renderDepth += def.getIntProperty("e.depthadjust", 0);
		e.simulated = def.getBooleanProperty("e.simulated", e.simulated);
		e.sensor = def.getBooleanProperty("e.sensor", e.sensor);
		e.canPickup = def.getBooleanProperty("e.canpickup", e.canPickup);
		e.pickupPriority = def.getIntProperty("e.pickup.priority", e.pickupPriority);
		e.canTeleport = def.getBooleanProperty("e.canteleport", e.canTeleport);
		e.destructible = def.getBooleanProperty("e.destructable", e.destructible);
		e.visible = def.getBooleanProperty("e.visible", e.visible);
		e.subType = subType;
		e.inheritTextureBounds = def.getBooleanProperty("e.inherittexture", e.inheritTextureBounds);
		e.perspective = def.getFloatProperty("e.perspective", 1.0f);
		e.damagePerSecond = def.getFloatProperty("e.damage", 0);
		e.scaleX = def.getFloatProperty("e.scale.x", 1.0f);
		e.scaleY = def.getFloatProperty("e.scale.y", 1.0f);
		e.exists = true;

		configureBodyDefaults(def, e.body);
		// Makes the element position and the body position the same vector, so a change made
		// through either reference is seen by both.
		e.position = e.body.position;

		// Runs last so subclass settings override the generic ones above, as the exit, portal and
		// scenery parsers do for collision fields.
		configure(w, level, e, def);

		return e;
	}

	/**
	 * Create a new element based on the supplied definition
	 *
	 * @param def The definition from which to generate the new element
	 * @return A new element based on the supplied definition
	 */
	public Element create(final World w, final Level level, final ElementDefinition def) {
		final int type = def.getIntProperty("e.type", -1);
		final int subType = def.getIntProperty("e.subtype", -1);
		final Element e = newElement(type, subType);
		// onCreate must come before onReset, because onReset configures the body that onCreate
		// attaches.
		onCreate(w, level, e, def);
		return onAfterCreate(w, level, onReset(w, level, def, e), def);
	}

	protected Element onAfterCreate(final World w, final Level level, final Element e, final ElementDefinition def) {
		return e;
	}

	protected Body getDefaultBody(final ElementDefinition def) {
		return new Body();
	}

	protected void configureBodyDefaults(final ElementDefinition def, final Body b) {
		if (b.position == null) {
			b.position = new Vector2D(def.getFloatProperty("e.pos.x"), def.getFloatProperty("e.pos.y"));
		} else {
			b.position.set(def.getFloatProperty("e.pos.x"), def.getFloatProperty("e.pos.y"));
		}

		if (b.linearVelocity == null) {
			b.linearVelocity = new Vector2D(def.getFloatProperty("e.vel.x"), def.getFloatProperty("e.vel.y"));
		} else {
			b.linearVelocity.set(def.getFloatProperty("e.vel.x"), def.getFloatProperty("e.vel.y"));
		}

		b.density = def.getFloatProperty("e.density");
		b.friction = def.getFloatProperty("e.frict");
		b.restitution = def.getFloatProperty("e.bounce");
		b.angle = def.getFloatProperty("e.angle");
	}

	protected abstract void configure(final World w, final Level level, final Element e, final ElementDefinition def);
	protected abstract void onCreate(final World w, final Level level, final Element e, final ElementDefinition def);
	protected abstract Element newElement(final int type, final int subType);
}
