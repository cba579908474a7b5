/*
 * Builds scenery as boxes that are not simulated and neither record nor report collisions,
 * overriding whatever the definition sets for those fields.
 */
package com.calvotro.ro.elements.parser;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.elements.SquareElement;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.scene.SceneryElement;
import com.calvotro.ro.level.Level;

public class SceneryParser extends BoxParser {

	@Override
	protected void configure(final World w, final Level level, final SquareElement e, final ElementDefinition def) {
		configure(w, level, (SceneryElement)e, def);
	}

	protected void configure(final World w, final Level level, final SceneryElement e, final ElementDefinition def) {
		super.configure(w, level, e, def);
		// These lines run after onReset, so e.simulated, e.recordcoll and e.reportcoll in a
		// definition have no effect on scenery.
		e.simulated = false;
		e.recordCollisions = false;
		e.reportCollisions = false;
	}

	@Override
	protected SceneryElement newElement(final int type, final int subType) {
		return new SceneryElement();
	}
}
