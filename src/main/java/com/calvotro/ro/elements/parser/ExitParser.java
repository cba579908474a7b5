/*
 * Builds exit elements as static boxes that always record and report collisions; BoxParser reads
 * their width, height and friction awareness.
 */
package com.calvotro.ro.elements.parser;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.elements.Body;
import com.calvotro.ro.elements.SquareElement;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.scene.Exit;
import com.calvotro.ro.level.Level;

public class ExitParser extends BoxParser {

	@Override
	protected void configure(final World w, final Level level, final SquareElement e, final ElementDefinition def) {
		configure(w, level, (Exit)e, def);
	}

	protected void configure(final World w, final Level level, final Exit e, final ElementDefinition def) {
		// The base box values are set first, so the settings below come after and override both
		// BoxParser and onReset.
		super.configure(w, level, e, def);
		// Static, and collisions are always recorded and reported, whatever e.recordcoll and
		// e.reportcoll say.
		e.body.bodyType = Body.BODY_TYPE_STATIC;
		e.recordCollisions = true;
		e.reportCollisions = true;
	}

	@Override
	protected Exit newElement(final int type, final int subType) {
		return new Exit();
	}

}
