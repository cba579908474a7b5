/*
 * Builds the player character. It registers the new element as the session's player, takes
 * CharacterParser's body, torso and head, adds pickup radius, area, offset and sensor settings,
 * and always turns collision recording on.
 */
package com.calvotro.ro.elements.parser;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.SquareElement;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.character.CharacterElement;
import com.calvotro.ro.elements.character.Player;
import com.calvotro.ro.game.GameSession;
import com.calvotro.ro.level.Level;

public class PlayerParser extends CharacterParser {

	@Override
	protected void configure(final World w, final Level level, final CharacterElement e, final ElementDefinition def) {
		configure(w, level, (Player)e, def);
	}

	@Override
	protected void onCreate(final World w, final Level level, final SquareElement e, final ElementDefinition def) {
		onCreate(w, level, (Player)e, def);
	}

	protected void configure(final World w, final Level level, final Player e, final ElementDefinition def) {
		super.configure(w, level, e, def);

		e.pickupRadius = def.getFloatProperty("pl.pickupradius", 0.0f);
		e.pickupAreaRadius = def.getFloatProperty("pl.pickuparearadius", 75.0f);
		e.pickupYOffset = def.getFloatProperty("pl.pickupoffset", 35.0f);
		e.pickupSensorActive = def.getBooleanProperty("pl.pickupactive", false);

		e.recordCollisions = true;
	}

	protected void onCreate(final World w, final Level level, final Player e, final ElementDefinition def) {
		// Set before super.onCreate, onReset and configure run, so the session holds the element
		// while it is still unconfigured. Each player created replaces the previous one.
		GameSession.instance.player = e;
		// This call resolves to BoxParser's SquareElement overload, which attaches the dynamic
		// body.
		super.onCreate(w, level, e, def);
	}

	@Override
	protected Player newElement(final int type, final int subType) {
		return new Player();
	}

	@Override
	protected int getHeadType() {
		return ElementType.SubType.PLAYER_HEAD;
	}

	@Override
	protected int getTorsoType() {
		return ElementType.SubType.PLAYER_TORSO;
	}

}
