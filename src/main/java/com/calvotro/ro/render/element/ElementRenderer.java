package com.calvotro.ro.render.element;

import com.calvotro.ro.camera.Camera;
import com.calvotro.ro.elements.Body;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.render.Renderable;

/**
 * A Renderer that draws an Element on screen.
 * */
public abstract class ElementRenderer extends Renderable {
	
	public Element element;
	
	public ElementRenderer(Element element) {
		this.element = element;
		// Copied once here, so later changes to element.renderDepth do not reach this renderer.
		this.renderDepth = element.renderDepth;
	}
	
	/**
	 * Draw a visible Element on the Surface
	 * @param	canvas	Drawing surface
	 * @param	time	Time for relative positioning
	 * */
	@Override
	public void draw(Object canvas, long time) {
		if (element!=null&&element.exists&&element.visible) {
			int bodyIndex = 0;
			Body[] bodies = element.bodies;
			// A non-null bodies array takes precedence and element.body is then ignored; bodyIndex is
			// each body's array index, or 0 for a single body.
			if (bodies!=null) {
				for (Body b : bodies) {
					drawBody(canvas,b,time,bodyIndex);
					bodyIndex++;
				}
			} else if (element.body!=null) {
				drawBody(canvas,element.body,time,0);
			}
		}
	}
	
	/**
	 * Draws the provided Body, handles perspective and view
	 * */
	private final void drawBody(Object canvas, Body b, long time, int bodyIndex) {
		// The transform runs before the view test. inView is kept on the Body, so it holds the
		// latest result even when nothing is drawn.
		Camera.instance.transformPositioned(b,element.perspective);
		b.inView=isInView(b,time);
		if (b.inView) {
			drawSprite(element,b,bodyIndex,canvas,time);
		}
	}
	
	/**
	 * Defines whether this Element is currently in view
	 * @param 	b	The current Body
	 * @param	time	Time for relative positioning
	 * @return	true	If in view
	 * */
	public boolean isInView(Body b, long time) {
		return Camera.instance.isInViewSized(b.position,area,element.perspective);
	}
	
	/**
	 * Draw a visible Body on the Surface
	 * @param e The current Element
	 * @param b	The current Body
	 * @param bodyIndex Index of the current Body (usually 0 for single bodies)
	 * @param	time	Time for relative positioning
	 * */
	public abstract void drawSprite(Element e, Body b, int bodyIndex, Object canvas, long time);
}
