/*
 * Axis-aligned box stored by its center, width and height, with its edges widened by a margin. y
 * grows upward, so top lies above bottom.
 */
package com.calvotro.ro.elements;

public class AABB {

	public float x;
	public float y;
	public float width;
	public float height;
	
	public float hH;
	public float hW;
	
	public float left;
	public float right;
	public float top;
	public float bottom;
	
	private Vector2D[] vertices;
	
	public AABB(float x, float y, float w, float h, float size)
	{
		init(x, y, w, h, size);
	}
	
	public final void init(float x, float y, float w, float h, float size)
	{
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
		
		computeBounds(size);
	}
	
	public final void computeBounds(float size)
	{
		hW = width / 2.0f;
		hH = height / 2.0f;
		
		// With x 10, y 5, width 4, height 2 and size 1, this gives left 7, right 13, top 7 and
		// bottom 3.
		left = x - (hW) - size;
		right = x + (hW) + size;
		top = y + (hH) + size;
		bottom = y - (hH) - size;
	}
	
	public final Vector2D[] getVertices()
	{
		// The four corners are built from the bounds on the first call only, and the same array is
		// returned after that, so later init calls do not move them.
		if(vertices == null)
		{
			vertices = new Vector2D[4];
			
			vertices[0] = new Vector2D(left, bottom);
			vertices[1] = new Vector2D(left, top);
			vertices[2] = new Vector2D(right, top);
			vertices[3] = new Vector2D(right, bottom);
		}
		
		return vertices;
	}
	
	public boolean inside(float x, float y)
	{
		// Points on an edge count as inside.
		return x >= left && x <= right && y >= bottom && y <= top;
	}
	
}
