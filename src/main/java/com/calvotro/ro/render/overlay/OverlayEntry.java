/*
 * Holds an overlay under an id, stored in the inherited entity id field.
 */
package com.calvotro.ro.render.overlay;

import com.calvotro.ro.collections.Entity;

public class OverlayEntry extends Entity {

	public Overlay overlay;
	
	public OverlayEntry(int levelId, Overlay overlay) {
		super.id = levelId;
		this.overlay = overlay;
	}
}
