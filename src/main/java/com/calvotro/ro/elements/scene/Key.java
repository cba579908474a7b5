package com.calvotro.ro.elements.scene;

/**
 * Records collisions so contacts with the key are reported.
 */
public class Key extends Box {
	public Key() {
		elementType 	= 12;
		recordCollisions = true;
	}
}
