/*
 * Queues debug shapes for the render manager, using pooled DebugRenderableElement objects in a
 * queue that is handed to the manager once, at construction. Each frame, startDraw rewinds the
 * shared iterator. Each drawPolygon or drawCircle call then takes the next pooled element through
 * getNextOrAdd, resets it, fills in its shape and color, and calls init. The pool grows by one
 * element per call until it matches the manager's renderable count, and after that calls wrap back
 * to the first element.
 */
package com.calvotro.ro.debug;

import com.calvotro.ro.collections.BoundedQueue;
import com.calvotro.ro.collections.QueueIterator;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.Renderable;
import com.calvotro.ro.render.RenderManager;

public class DebugDraw {
	
	private RenderManager manager = null;
	
	private BoundedQueue debugRenderables;
	private QueueIterator debugIterator;
	
	public DebugDraw()
	{
		// RenderController.instance and its renderer must be set up before a DebugDraw is built.
		this.manager = RenderController.instance.getRenderer().renderManager;
		
		debugRenderables = new BoundedQueue(GameConstants.debugRenderLimit);
		debugIterator = debugRenderables.sharedIterator();
		
		manager.setDebugRenderables(debugRenderables);
	}
	
	public void startDraw(){
		// Rewinding here makes this frame overwrite last frame's elements, starting from the first
		// one.
		debugIterator.reset();
	}
	
	public void endDraw(){
	}
	
	public void drawPolygon(Vector2D[] vertices, int vertexCount, int R, int G, int B)
	{
		if(vertices == null)
		{
			Logger.warn(getClass(), "drawPolygon called, but with null vertices");
		}
		else
		{
			DebugRenderableElement re = (DebugRenderableElement) getNextOrAdd();
			if(re != null)
			{
				re.reset();
				
				re.type = DebugRenderableElement.POLYGON;
				// The caller's array is referenced, not copied, and init walks its first vertexCount
				// entries.
				re.vertices = vertices;
				re.vertexCount = vertexCount;
				re.R = R;
				re.G = G;
				re.B = B;
				
				re.init(null);
			}
		}
	}

	public void drawSolidPolygon(Vector2D[] vertices, int vertexCount, int R, int G, int B)
	{
		// Only logs and queues nothing; drawSolidCircle and drawSegment do the same.
		Logger.debug(getClass(), "drawSolidPolygon called");
	}

	public void drawCircle(float x, float y, float radius, int R, int G, int B)
	{
		DebugRenderableElement re = (DebugRenderableElement) getNextOrAdd();
		if(re != null)
		{
			re.reset();
			
			re.type = DebugRenderableElement.CIRCLE;
			re.center.x = x;
			re.center.y = y;
			re.radius = radius;
			re.R = R;
			re.G = G;
			re.B = B;
			
			re.init(null);
		}
	}
	
	/*
	 * Reuses the next pooled element, grows the pool while it is smaller than the
	 * renderable list, otherwise wraps around to the first element.
	 */
	private Renderable getNextOrAdd(){

		Renderable re = (Renderable) debugIterator.next();
		
		if(re == null)
		{
			// With an empty pool and five renderables, the first five calls each add an element.
			// Once the pool holds five and the iterator runs out, the next call rewinds and reuses
			// the first. If the pool and the manager are both empty, the rewind still yields null
			// and the callers draw nothing.
			int size = manager.getRenderables().size();
			
			if(debugRenderables.size() < size)
			{
				re = new DebugRenderableElement();
				
				debugRenderables.add(re);
			}
			else
			{
				debugIterator.reset();
				re = (Renderable) debugIterator.next();
			}		
		}
		
		return re;
	}

	public void drawSolidCircle(Vector2D center, float radius, Vector2D axis, int R, int G, int B)
	{
		Logger.debug(getClass(), "drawSolidCircle called");
	}

	public void drawSegment(Vector2D p1, Vector2D p2, int R, int G, int B)
	{
		Logger.debug(getClass(), "drawSegment called");
	}
	
}
