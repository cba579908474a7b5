package com.calvotro.ro.elements.scene;

import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.CircleElement;

public class Barrel extends CircleElement {
	public Barrel() {
		// Sets BARREL, replacing any type the superclass constructor set.
		super(1);
		elementType = ElementType.BARREL;
	}
	
	@Override
	public void playCollisionSound() {
		AudioSystem.instance.playSound(AudioSystem.BOX_IMPACT, this);
	}
}
