/*
 * Builds bonus elements as boxes: BoxParser reads their width, height and friction awareness, and
 * each bonus then always records collisions and sits on a static body.
 */
package com.calvotro.ro.elements.parser;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.elements.Body;
import com.calvotro.ro.elements.SquareElement;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.scene.Bonus;
import com.calvotro.ro.level.Level;

public class BonusParser extends BoxParser {

	@Override
	protected void configure(final World w, final Level level, final SquareElement e, final ElementDefinition def) {
		configure(w, level, (Bonus)e, def);
	}

	protected void configure(final World w, final Level level, final Bonus e, final ElementDefinition def) {
		super.configure(w, level, e, def);
		e.recordCollisions = true;
		// configure runs after BoxParser.onCreate has made the body dynamic, so this static
		// setting is the one that stays.
		e.body.bodyType = Body.BODY_TYPE_STATIC;
	}

	@Override
	protected Bonus newElement(final int type, final int subType) {
		return new Bonus();
	}

}
