/*
 * A control element with input, display and pause state. pause saves the enabled flag and disables
 * the element, and resume restores the flag.
 */
package com.calvotro.ro.controls;

/**
 * A control element. Its keyCode is used as a lookup key, and -1 keeps it out of the registry.
 */
public class Element2 extends ElementBase {

	/**
	 * Read by the renderer: 10 places the element relative to anchor, and ControlManager also uses
	 * 1, 2, 3 and 11.
	 */
	public int placement = 0;
	public int offsetY = 0;
	/**
	 * ElementGroup.build registers the element in ElementRegistry only when this is 0 or more.
	 */
	public int keyCode = -1;
	public boolean pausable = true;
	/**
	 * elementAt only returns elements that are enabled and touchable.
	 */
	public boolean enabled = true;
	public boolean pressed = false;
	/**
	 * A sticky element keeps its pressed state when resumed.
	 */
	public boolean sticky = false;
	/**
	 * The value -1 is used for "no command" on release.
	 */
	public int pressCommand = -1;
	public int releaseCommand = -1;
	public int iconResource = -1;
	public int pressedIconResource = -1;
	public int disabledIconResource = -1;
	public int pressSound = -1;
	public int releaseSound = -1;
	public float opacity = 1;
	public ElementGroup group;
	public Element2 anchor;
	
	/**
	 * The enabled value saved by pause and put back by resume.
	 */
	private boolean wasEnabled = true;
	private boolean paused = false;
	
	public Element2(int id) {
		this.id = id;
	}
	
	public void reset() {
		this.pressed = false;
	}
	
	public final void pause() {
		// Non-pausable elements ignore pause and resume, so their enabled flag can only be changed
		// directly.
		if(pausable && !paused) {
			this.wasEnabled = this.enabled;
			this.enabled = false;
			paused = true;
		}
	}
	
	public final void resume() {
		if(pausable && paused) {
			this.enabled = this.wasEnabled;
			// A non-sticky element comes back unpressed, so a press held during the pause is
			// dropped.
			if(!sticky) this.pressed = false;
			paused = false;
		}
	}
}
