/*
 * Ends the level the first time a player collides with it, through GameManager.finishLevel; a
 * latch blocks repeat calls until reset clears it.
 */
package com.calvotro.ro.elements.scene;

import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.ElementCollision;
import com.calvotro.ro.game.GameManager;

/**
 * Indicates level end. Not a sensor.
 */
public class Exit extends Box {
	
	boolean levelEnded		= false;
	
	public Exit() {
		elementType			= ElementType.EXIT;
		recordCollisions	= true;
		collisionGroups		= new int [] { 6 };
	}
	
	@Override
	public synchronized void collidedElementStart(ElementCollision ec, long frameTime, long timeStep) {
		
		if (ec.element.elementType == ElementType.PLAYER && !levelEnded) {
			// The flag is set before finishLevel and the method is synchronized, so overlapping
			// player contacts finish the level once.
			levelEnded = true;
			GameManager.instance.finishLevel();
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		levelEnded		= false;
	}
}
