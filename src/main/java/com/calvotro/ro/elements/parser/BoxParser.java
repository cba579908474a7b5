/*
 * Builds box-shaped elements and is the base for the square-element parsers. onCreate attaches a
 * dynamic body, and configure sets width, height and friction awareness. Each Element-typed
 * override casts to SquareElement and calls the SquareElement overload, which subclasses override
 * to cast again to their own type.
 */
package com.calvotro.ro.elements.parser;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.elements.Body;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.SquareElement;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.scene.Box;
import com.calvotro.ro.level.Level;

public class BoxParser extends ElementParser {
	@Override
	protected void configure(final World w, final Level level, final Element e, final ElementDefinition def) {
		configure(w, level, (SquareElement)e, def);
	}

	@Override
	protected void onCreate(final World w, final Level level, final Element e, final ElementDefinition def) {
		onCreate(w, level, (SquareElement)e, def);
	}

	protected void configure(final World w, final Level level, final SquareElement e, final ElementDefinition def) {
		// A reset reuses the existing dimension vector and overwrites it in place; a new one is
		// allocated only the first time.
		if (e.dimension == null) {
			e.dimension = new Vector2D(def.getFloatProperty("b.width"), def.getFloatProperty("b.height"));
		} else {
			e.dimension.set(def.getFloatProperty("b.width"), def.getFloatProperty("b.height"));
		}

		e.frictionAware = def.getBooleanProperty("b.friction.aware");
	}

	protected void onCreate(final World w, final Level level, final SquareElement e, final ElementDefinition def) {
		final Body b = getDefaultBody(def);
		b.bodyType = Body.BODY_TYPE_DYNAMIC;
		e.attach(b);
	}

	@Override
	protected SquareElement newElement(final int type, final int subType) {
		return new Box();
	}
}
