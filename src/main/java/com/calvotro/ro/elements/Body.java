/*
 * Physics body data attached to an Element. Each body takes its own id from Sequences and gets a
 * translated z of 1 at construction. bodyType takes one of the three BODY_TYPE constants and
 * defaults to static.
 */
package com.calvotro.ro.elements;

import com.calvotro.ro.core.sequence.Sequences;

public class Body extends Positioned {
	
	public static final int BODY_TYPE_STATIC = 0;
	public static final int BODY_TYPE_KINEMATIC = 1;
	public static final int BODY_TYPE_DYNAMIC = 2;
	
	public Element element;

	public Vector2D linearVelocity;
	
	public float angularVelocity;

	public float linearDamping;
	public float angularDamping;
	
	public float angle;
	
	public float mass = 0;
	
	public boolean sleep = false;
	
	public float friction;
	public float density;
	public float restitution;
	
	public boolean allowSleep = true;
	public boolean bullet = false;
	
	public boolean inView = false;
	
	public int bodyType = BODY_TYPE_STATIC;
	
	public int id;
	
	public Body(){
		id = Sequences.getNextBodyId();
		
		translated.z = 1;
	}
}
