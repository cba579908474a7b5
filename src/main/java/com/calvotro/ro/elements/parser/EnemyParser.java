/*
 * Builds enemy characters. CharacterParser supplies the body, torso and head, and this parser adds
 * the idle flag and the enemy head and torso subtypes.
 */
package com.calvotro.ro.elements.parser;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.character.CharacterElement;
import com.calvotro.ro.elements.character.Enemy;
import com.calvotro.ro.level.Level;

public class EnemyParser extends CharacterParser {

	@Override
	protected void configure(final World w, final Level level, final CharacterElement e, final ElementDefinition def) {
		configure(w, level, (Enemy)e, def);
	}

	protected void configure(final World w, final Level level, final Enemy e, final ElementDefinition def) {
		super.configure(w, level, e, def);
		// Defaults to false, so an enemy is not idle unless the definition sets en.idle.
		e.idle = def.getBooleanProperty("en.idle", false);
	}

	@Override
	protected Enemy newElement(final int type, final int subType) {
		return new Enemy();
	}

	@Override
	protected int getHeadType() {
		// Becomes the subType of the head built in CharacterParser.onAfterCreate.
		return ElementType.SubType.ENEMY_HEAD;
	}

	@Override
	protected int getTorsoType() {
		// Becomes the subType of the torso built in CharacterParser.onAfterCreate.
		return ElementType.SubType.ENEMY_TORSO;
	}
}
