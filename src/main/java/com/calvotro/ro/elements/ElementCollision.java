/*
 * One collision slot in an Element's ring buffer, holding the partner, force, damage, angle, state
 * flags and start time.
 */
package com.calvotro.ro.elements;

public class ElementCollision {
	
	public Element element;
	public float damage;
	public float force;
	public float angle;
	public boolean active = true;
	public boolean end = false;
	public boolean ground = false;
	public boolean reported = false;
	
	public long time = 0;
	public long lastReportedTime = 0;
}
