/*
 * Creates walls: newElement always returns a Wall, and onCreate gives it a static default body
 * built from the definition, with texture bounds not inherited.
 */
package com.calvotro.ro.elements.parser;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.elements.Body;
import com.calvotro.ro.elements.SquareElement;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.scene.Wall;
import com.calvotro.ro.level.Level;

public class WallParser extends BoxParser {

	@Override
	protected void onCreate(World world, Level level, SquareElement e, ElementDefinition d) {
		// Casting selects the Wall overload; without it the call would resolve to this same method
		// and recurse.
		this.onCreate(world, level, (Wall)e, d);
	}
	
	protected void onCreate(World world, Level level, Wall e, ElementDefinition d) {
		e.inheritTextureBounds = false;
		
		Body b				= getDefaultBody(d);
		b.bodyType 			= Body.BODY_TYPE_STATIC;
		// The body type is set before attach, so the wall is attached as static.
		e.attach(b);
	}

	@Override
	protected Wall newElement(int factoryId, int subType) {
		return new Wall();
	}
	
}
