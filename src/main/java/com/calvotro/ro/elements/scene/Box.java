package com.calvotro.ro.elements.scene;

import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.SquareElement;

/**
 * Base square element with type BOX and collision sound BOX_IMPACT.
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
