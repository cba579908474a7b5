/*
 * A box that plays the same BOX_IMPACT collision sound as Box and keeps its BOX type.
 */
package com.calvotro.ro.elements.scene;

import com.calvotro.ro.audio.AudioSystem;

public class MetalBox extends Box {
	@Override
	public void playCollisionSound() {
		AudioSystem.instance.playSound(AudioSystem.BOX_IMPACT, this);
	}
}
