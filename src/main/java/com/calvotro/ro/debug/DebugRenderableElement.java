/*
 * A debug shape, polygon or circle as chosen by type, that DebugDraw fills in and the renderer
 * strokes with a 1-pixel line. init turns R, G and B into the paint color. For a polygon it also
 * builds a closed path through the first vertexCount vertices, passing each through
 * Camera.clampToView. draw then strokes that path or the circle.
 */
package com.calvotro.ro.debug;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.calvotro.ro.camera.Camera;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.render.Renderable;

public class DebugRenderableElement extends Renderable {
	
	public static final int POLYGON = 0;
	public static final int CIRCLE = 1;
	
	public Vector2D[] vertices;
	public int vertexCount;
	public Vector2D center = new Vector2D();
	public float radius;
	
	public int type = POLYGON;
	
	public int R;
	public int G;
	public int B = 0;
	
	int color = Color.WHITE;
	
	protected final Paint paint = new Paint();
	
	private Path path;
	
	// Each vertex is converted to the screen here, so the caller's vectors keep their values.
	private final Vector2D point = new Vector2D();
	
	public DebugRenderableElement()
	{
	}

	@Override
	public void draw(Object o, long now) {
		draw((Canvas)o, now);	
	}
	
	@Override
	public float computeArea() {
		// Returns a fixed 1000 for either shape.
		return 1000f;
	}
	
	public void draw(Canvas canvas, long now){
	
		paint.setColor(color);
		
		if(type == POLYGON){
			if(path != null)
				if(!path.isEmpty())
					canvas.drawPath(path, paint);
		}else{
			canvas.drawCircle(center.x, center.y, radius, paint);
		}
	}
	
	@Override
	public void init(Context context){
	
		paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        
        color = Color.rgb(R, G, B);
        
        if(type == POLYGON){
        	if(vertices != null){
        		
        		// The path is kept between uses and init only appends to it, so reset must clear
        		// it before a new polygon is built.
        		if(path == null)
        			path = new Path();
        		
	        	Vector2D vert = null;
	        	int count = 0;
	        	float x = 0;
	        	float y = 0;
	        	
	        	Camera camera = Camera.instance;
	        	
	        	for(int i = 0; i < vertexCount; i++){
	        		
	        		vert = vertices[i];
	        		point.set(vert.x, vert.y);
	        		
	        		camera.clampToView(point);
	        		
	        		x = point.x;
	        		y = point.y;
	        		
	        		// The first vertex starts the subpath and each later vertex adds a line; close
	        		// then joins the last vertex back to the first.
	        		if(count == 0)
	        			path.moveTo(x, y);
	        		else
	        			path.lineTo(x, y);
	        		
	        		count++;
	        	}
	        	
	        	path.close();
        	}
        }else{
        	// The circle's center vector is converted in place, on the field itself.
        	Camera.instance.clampToView(center);
        }
        
        ready = true;
	}
	
	public void reset(){
	
		vertices = null;
		
		if(path != null)
			path.reset();
	}

}
