/*
 * Builds characters as boxes that also own a separate torso box and head barrel. configure adds
 * direction, speed, power and head and torso pickup flags to the box values. onAfterCreate runs
 * after reset and configure, creates the two parts, links them to the character and adds them to
 * the world. Subclasses supply the part subtypes and the concrete character type.
 */
package com.calvotro.ro.elements.parser;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.elements.Body;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.SquareElement;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.character.CharacterElement;
import com.calvotro.ro.elements.scene.Barrel;
import com.calvotro.ro.elements.scene.Box;
import com.calvotro.ro.level.Level;

public abstract class CharacterParser extends BoxParser {
	@Override
	protected void configure(final World w, final Level level, final SquareElement e, final ElementDefinition def) {
		configure(w, level, (CharacterElement)e, def);
	}

	@Override
	protected Element onAfterCreate(final World w, final Level level, final Element e, final ElementDefinition def) {
		return onAfterCreate(w, level, (CharacterElement)e, def);
	}

	protected void configure(final World w, final Level level, final CharacterElement e, final ElementDefinition def) {
		super.configure(w, level, e, def);
		e.direction = def.getIntProperty("c.direction", -1);
		e.speed = def.getFloatProperty("c.speed");
		e.power = def.getFloatProperty("c.power", 100);
		// Both disable flags default to true, so without c.disable.head or c.disable.torso neither
		// part can be picked up.
		e.disableHead = def.getBooleanProperty("c.disable.head", true);
		e.disableTorso = def.getBooleanProperty("c.disable.torso", true);
	}

	protected CharacterElement onAfterCreate(final World w, final Level level, final CharacterElement e, final ElementDefinition def) {
		final CharacterElement ce = (CharacterElement)super.onAfterCreate(w, level, e, def);

		// Torso and head are built here directly rather than through a parser, so onReset never
		// runs on them and every value they need is set by hand below.
		final Box torso = new Box();
		torso.inheritTextureBounds = true;
		torso.subType = getTorsoType();
		torso.simulated = true;
		torso.exists = false;
		torso.canPickup = !ce.disableTorso;
		final Body box = new Body();
		box.bodyType = Body.BODY_TYPE_DYNAMIC;
		torso.attach(box);

		final Barrel head = new Barrel();
		head.inheritTextureBounds = true;
		head.subType = getHeadType();
		head.simulated = true;
		head.exists = false;
		head.canPickup = !ce.disableHead;
		final Body barrel = new Body();
		barrel.bodyType = Body.BODY_TYPE_DYNAMIC;
		head.attach(barrel);

		head.renderDepth = ce.renderDepth;
		torso.renderDepth = ce.renderDepth;

		// Each part's position is the same vector object as its body position, matching what
		// onReset does for ordinary elements.
		head.body.position = new Vector2D();
		head.position = head.body.position;
		head.body.density = 20;
		head.body.friction = 1.0f;
		head.body.restitution = 0.5f;
		head.body.linearVelocity = new Vector2D(3.0f, 0.0f);
		torso.body.position = new Vector2D();
		torso.position = torso.body.position;
		torso.body.density = 40;
		torso.body.friction = 1.0f;
		torso.body.restitution = 0.5f;
		// Pi/4 radians gives the torso a 45 degree starting tilt.
		torso.body.angle = (float) (Math.PI / 4);

		ce.setTorso(torso);
		ce.setHead(head);

		w.addElement(torso);
		w.addElement(head);

		return ce;
	}

	protected abstract int getHeadType();
	protected abstract int getTorsoType();
}
