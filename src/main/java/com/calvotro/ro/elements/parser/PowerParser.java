/*
 * Builds force-power elements as plain boxes. configure adds nothing beyond BoxParser's width,
 * height and friction awareness, and the body stays dynamic from BoxParser.onCreate.
 */
package com.calvotro.ro.elements.parser;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.elements.SquareElement;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.power.ForcePower;
import com.calvotro.ro.level.Level;

public class PowerParser extends BoxParser {

	@Override
	protected void configure(final World w, final Level level, final SquareElement e, final ElementDefinition def) {
		// The cast succeeds because newElement always returns a ForcePower.
		configure(w, level, (ForcePower)e, def);
	}

	protected void configure(final World w, final Level level, final ForcePower e, final ElementDefinition def) {
		super.configure(w, level, e, def);
	}

	@Override
	protected ForcePower newElement(final int type, final int subType) {
		return new ForcePower();
	}

}
