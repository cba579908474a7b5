/*
 * Holds an enabled flag, false until enable is called, that enable and disable switch for each
 * subclass object.
 */
package com.calvotro.ro.toggle;

public abstract class Toggleable {
	private boolean enabled = false;
	public final boolean isEnabled() {return this.enabled;}
	public final void enable() {this.enabled = true;}
	public final void disable() {this.enabled = false;}
}
