package com.calvotro.ro.render.element.character;

import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.character.Enemy;
import com.calvotro.ro.render.element.SpriteElementRenderer;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.graphics.sprite.SpriteFactory;

public final class EnemyRenderer extends SpriteElementRenderer {
	
	/**
	 * Stays -1 until the enemy first moves with direction 0 or 1.
	 */
	private int lastDirection = -1;
	
	public EnemyRenderer(Enemy enemy) {
		super(enemy);
	}
	
	@Override
	public final Sprite pickSprite(SpriteFactory spriteSet, Element e, long time) {
		Sprite chosenSprite = null;
		Enemy enemy = (Enemy) e;
		int direction = enemy.direction;
		if (enemy.idle) {
			// When idle, direction 0 picks 32 and any other value picks 33.
			chosenSprite = direction==0 ? spriteSet.getSpriteById(32) : spriteSet.getSpriteById(33);
		} else {
			if (direction==0) {
				chosenSprite = spriteSet.getSpriteById(30);
				lastDirection = direction;
			} else {
				if (direction==1) {
					lastDirection = direction;
				} else if (lastDirection==0) {
					return spriteSet.getSpriteById(30);
				}
				chosenSprite = spriteSet.getSpriteById(31);
			}
		}
		return chosenSprite;
	}
	
	@Override
	public final int getStateCount() {
		return 3;
	}
}
