package com.calvotro.ro.elements.scene;

import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.SquareElement;

/**
 * Base square element with type 1 and collision sound 10.
 */
public class Box extends SquareElement {
	public Box() {
		elementType = ElementType.BOX;
	}
	
	@Override
	public void playCollisionSound() {
		AudioSystem.instance.playSound(AudioSystem.BOX_IMPACT, this);
	}
}
