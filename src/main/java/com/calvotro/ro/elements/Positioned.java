/*
 * Base class holding a 3D translated vector and a 2D position reference.
 */
package com.calvotro.ro.elements;

public class Positioned {

	public Vector3D translated = new Vector3D();
	public Vector2D position;
}
