/*
 * Mutable 2D vector that keeps halfX and halfY equal to half of x and y through every setter and
 * arithmetic method. add, subtract and mult change this vector in place and return it for
 * chaining.
 */
package com.calvotro.ro.elements;

public class Vector2D {
	
	/**
	 * Writing x or y directly leaves halfX or halfY stale; use set, setX or setY to keep them in
	 * step.
	 */
	public float x;
	public float y;
	
	public float halfX;
	public float halfY;
	
	public Vector2D()
	{
		
	}
	
	public Vector2D(float x, float y)
	{
		set(x, y);
	}
	
	public final void set(float x, float y)
	{
		this.x = x;
		this.halfX = this.x / 2.0f;
		
		this.y = y;
		this.halfY = this.y / 2.0f;
	}
	
	public final float getX()
	{
		return x;
	}
	
	public final void setX(float x)
	{
		this.x = x;
		this.halfX = this.x / 2.0f;
	}
	
	public final float getY()
	{
		return y;
	}
	
	public final void setY(float y)
	{
		this.y = y;
		this.halfY = this.y / 2.0f;
	}
	
	public final Vector2D add(Vector2D vec)
	{
		this.x += vec.x;
		this.halfX = this.x / 2.0f;
		
		this.y += vec.y;
		this.halfY = this.y / 2.0f;
		
		return this;
	}
	
	public final float dot(Vector2D vec)
	{
		return (this.x * vec.x) + (this.y * vec.y);
	}
	
	public final Vector2D subtract(Vector2D vec)
	{
		this.x -= vec.x;
		this.halfX = this.x / 2.0f;
		
		this.y -= vec.y;
		this.halfY = this.y / 2.0f;
		
		return this;
	}
	
	public final Vector2D subtract(float x, float y)
	{
		this.x -= x;
		this.halfX = this.x / 2.0f;
		
		this.y -= y;
		this.halfY = this.y / 2.0f;
		
		return this;
	}
	
	public final Vector2D mult(Vector2D vec)
	{
		// Multiplies component by component, so (2, 3) times (4, 5) gives (8, 15).
		this.x *= vec.x;
		this.halfX = this.x / 2.0f;
		
		this.y *= vec.y;
		this.halfY = this.y / 2.0f;
		
		return this;
	}

	public final Vector2D copy()
	{
		return new Vector2D(x, y);
	}
	
	public final float length()
	{
		return (float) Math.sqrt((x*x) + (y*y));
	}
	
	public final float lengthSquared()
	{
		return (x*x) + (y*y);
	}
	
	public final void merge(Vector2D vec)
	{
		// Copies the other vector's values into this one, whereas copy returns a new vector.
		this.x = vec.x;
		this.halfX = this.x / 2.0f;
		
		this.y = vec.y;
		this.halfY = this.y / 2.0f;
	}
}
