/*
 * Rectangular element sized by a dimension vector. By default it has type GROUND and one body, and
 * resizing goes through a native call.
 */
package com.calvotro.ro.elements;

import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.render.graphics.TextureEntry;

public class SquareElement extends Element {
	
	public float angle;
	
	public Vector2D dimension;
	
	private Vector2D bounds;

	public SquareElement()
	{
		super(DEFAULT_BODIES);
		
		elementType = ElementType.GROUND;
	}
	
	public SquareElement(Vector2D position, Vector2D dimension, float angle)
	{
		this();
		
		this.position = position;
		this.dimension = dimension;
		this.angle = angle;
	}
	
	public void setDimensionFromTexture(TextureEntry ir)
	{
		if(dimension == null)
			dimension = new Vector2D();
		
		dimension.set(ir.width, ir.height);
	}
	
	public void offsetDimensionFromTexture(TextureEntry ir)
	{
		// Copies the pre-offset dimension into bounds, so getBounds keeps the full texture size.
		getBounds(); // HACK
		
		// Each pad is taken twice. For example, a 64-wide texture with padLeft 2 and padRight 3
		// becomes 64 - (4 + 6) = 54.
		dimension.set(dimension.x - ((ir.padLeft * 2) + (ir.padRight * 2)),
				dimension.y - ((ir.padBottom * 2) + (ir.padTop * 2)));
	}
	
	public float computeArea()
	{
		Vector2D d = getBounds();
		
		// Computed only while area is still 0.0. The result is the box's diagonal, so a 30 by 40
		// box gives 50.
		if(area == 0.0f)
		{
			area = (float)Math.sqrt((d.x * d.x) + (d.y * d.y));
			
			area = (area / 2) * 2;
		}
		
		return area;
	}
	
	public final Vector2D getBounds()
	{
		if(bounds == null)
		{
			bounds = dimension.copy();
		}
		
		return bounds;
	}
	
	public final void resizeTo(float x, float y)
	{
		resizeTo(this, x, y);
	}
	
	public final void resizeToDimensions()
	{
		resizeTo(this, dimension.x, dimension.y);
	}
	
	private final native void resizeTo(Element el, float x, float y);
}
