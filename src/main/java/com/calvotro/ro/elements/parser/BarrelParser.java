/*
 * Builds barrel elements through the shared ElementParser steps. onCreate attaches a dynamic body
 * before the base reset fills in the definition values, and configure then reads the barrel's
 * radius. The Element-typed overrides cast to Barrel, so newElement must keep returning a Barrel.
 */
package com.calvotro.ro.elements.parser;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.elements.Body;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.scene.Barrel;
import com.calvotro.ro.level.Level;

public class BarrelParser extends ElementParser {

	@Override
	protected void configure(final World w, final Level level, final Element e, final ElementDefinition def) {
		configure(w, level, (Barrel)e, def);
	}

	@Override
	protected void onCreate(final World w, final Level level, final Element e, final ElementDefinition def) {
		onCreate(w, level, (Barrel)e, def);
	}

	protected void configure(final World w, final Level level, final Barrel e, final ElementDefinition def) {
		e.radius = def.getFloatProperty("e.radius");
	}

	protected void onCreate(final World w, final Level level, final Barrel e, final ElementDefinition def) {
		// Runs before onReset, which then sets this body's position, velocity and physics values
		// from the definition.
		final Body b = getDefaultBody(def);
		b.bodyType = Body.BODY_TYPE_DYNAMIC;
		e.attach(b);
	}

	@Override
	protected Barrel newElement(final int type, final int subType) {
		return new Barrel();
	}
}
