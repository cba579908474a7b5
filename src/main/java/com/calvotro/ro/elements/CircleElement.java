/*
 * Round element sized by one radius, which is taken from a texture's larger half-dimension and
 * then shrunk by the texture's padding.
 */
package com.calvotro.ro.elements;

import com.calvotro.ro.render.graphics.TextureEntry;

public abstract class CircleElement extends Element {
	
	public float radius;
	
	private Vector2D bounds;
	
	public CircleElement(int bodies)
	{
		super(bodies);
	}
	
	public void setDimensionFromTexture(TextureEntry ir)
	{
		if(ir.height >= ir.width)
			this.radius = ir.halfHeight;
		else
			this.radius = ir.halfWidth;
	}
	
	public void offsetDimensionFromTexture(TextureEntry ir)
	{
		// Subtracts the smaller of the two padding sums. For example, pads of 2 and 2 across and 1
		// and 1 down give sums of 4 and 2, so the radius drops by 2.
		float scale = ir.padLeft + ir.padRight;
		float offset = ir.padBottom + ir.padTop;

		// Caches bounds from the radius before it shrinks, so getBounds keeps the unpadded
		// diameter.
		getBounds(); // HACK
		
		if(scale > offset)
			this.radius -= offset;
		else
			this.radius -= scale;
	}
	
	public final Vector2D getBounds()
	{
		if(bounds == null)
		{
			bounds = new Vector2D();
			
			bounds.x = radius * 2;
			bounds.y = bounds.x;
		}
		
		return bounds;
	}
	
	public float computeArea()
	{
		// The area stored here is the diameter.
		area = radius * 2;
		
		return area;
	}

}
