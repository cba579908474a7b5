/*
 * Chooses an enemy's sprite from its idle flag and its direction. It remembers the last direction
 * the enemy moved, so a non-idle enemy with no direction keeps facing that way. Three states make
 * the base renderer call pickSprite.
 */
package com.calvotro.ro.render.element.character;

import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.character.CharacterElement;
import com.calvotro.ro.elements.character.Enemy;
import com.calvotro.ro.render.element.SpriteElementRenderer;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.graphics.sprite.SpriteFactory;

public final class EnemyRenderer extends SpriteElementRenderer {
	
	/**
	 * Starts as NONE, so an enemy that has not yet moved left shows the right-moving sprite.
	 */
	private int lastDirection = CharacterElement.NONE;
	
	public EnemyRenderer(Enemy enemy) {
		super(enemy);
	}
	
	@Override
	public final Sprite pickSprite(SpriteFactory spriteSet, Element e, long time) {
		Sprite chosenSprite = null;
		Enemy enemy = (Enemy) e;
		int direction = enemy.direction;
		if (enemy.idle) {
			// When idle, facing left picks the idle left sprite and any other direction the idle
			// right one.
			chosenSprite = direction==CharacterElement.LEFT ? spriteSet.getSpriteById(Sprite.ENEMY0_IDLE_LEFT) : spriteSet.getSpriteById(Sprite.ENEMY0_IDLE_RIGHT);
		} else {
			if (direction==CharacterElement.LEFT) {
				chosenSprite = spriteSet.getSpriteById(Sprite.ENEMY0_LEFT);
				lastDirection = direction;
			} else {
				if (direction==CharacterElement.RIGHT) {
					lastDirection = direction;
				} else if (lastDirection==CharacterElement.LEFT) {
					return spriteSet.getSpriteById(Sprite.ENEMY0_LEFT);
				}
				chosenSprite = spriteSet.getSpriteById(Sprite.ENEMY0_RIGHT);
			}
		}
		return chosenSprite;
	}
	
	@Override
	public final int getStateCount() {
		return 3;
	}
}
