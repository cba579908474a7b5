/*
 * Builds key elements directly on ElementParser rather than BoxParser. onCreate attaches a dynamic
 * body and configure reads only width and height, so b.friction.aware is never applied to a key.
 */
package com.calvotro.ro.elements.parser;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.elements.Body;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.scene.Key;
import com.calvotro.ro.level.Level;

public class KeyParser extends ElementParser {

	@Override
	protected void configure(final World w, final Level level, final Element e, final ElementDefinition def) {
		// The cast holds because newElement below always returns a Key.
		configure(w, level, (Key)e, def);
	}

	@Override
	protected void onCreate(final World w, final Level level, final Element e, final ElementDefinition def) {
		onCreate(w, level, (Key)e, def);
	}

	protected void configure(final World w, final Level level, final Key e, final ElementDefinition def) {
		// As in BoxParser, a reset overwrites an existing dimension vector in place and allocates
		// one only on the first configuration.
		if (e.dimension == null) {
			e.dimension = new Vector2D(def.getFloatProperty("b.width"), def.getFloatProperty("b.height"));
		} else {
			e.dimension.set(def.getFloatProperty("b.width"), def.getFloatProperty("b.height"));
		}
	}

	@Override
	protected Key newElement(final int type, final int subType) {
		return new Key();
	}

	protected void onCreate(final World w, final Level level, final Key e, final ElementDefinition def) {
		final Body b = getDefaultBody(def);
		// Dynamic, as boxes and barrels are; onReset never changes it.
		b.bodyType = Body.BODY_TYPE_DYNAMIC;
		e.attach(b);
	}
}
