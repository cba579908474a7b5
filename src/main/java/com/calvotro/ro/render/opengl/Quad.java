package com.calvotro.ro.render.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.calvotro.ro.log.Logger;
import com.calvotro.ro.render.graphics.TextureEntry;

/**
 * A class that represents a single quadrilateral OpenGL ES drawable object.
 */
public final class Quad extends GLShape {
	
	private float[] vertices;
	private FloatBuffer vertexBuffer;
	
	/**
	 * Two triangles (0,1,2) and (0,2,3) cover the four corners, both counter-clockwise, so they
	 * survive back-face culling.
	 */
	private short[] indices = new short[] { 0, 1, 2, 0, 2, 3 };
	private ShortBuffer indexBuffer;
	
	private float texCoords[];
	private FloatBuffer texCoordBuffer;
	
	/**
	 * Creates a new quad shape.
	 * @param width The width of the shape.
	 * @param height The height of the shape.
	 */
	public Quad(float width, float height, float textureWidth, float textureHeight) {
		
		// The quad is centred on the origin: a width of 10 gives x from -5 to 5.
		super(width, height);
		
		// compute vertex coordinates
		float x1 = -width / 2f;
		float x2 = width / 2f;
		
		float y1 = height / 2f;
		float y2 = -height / 2f; 
						
		// each vertex consits of 3 coordinates
		vertices = new float[]
							{
								x1, y1, 0.0f, //top left
								x1, y2, 0.0f, //bottom left
								x2, y2, 0.0f, //bottom right
								x2, y1, 0.0f //top right
							};

		// create vertex buffer
		ByteBuffer buffer = ByteBuffer.allocateDirect(vertices.length * 4);
		// Native byte order is required for GL to read the direct buffer correctly.
		buffer.order(ByteOrder.nativeOrder());

		vertexBuffer = buffer.asFloatBuffer();
		vertexBuffer.put(vertices);
		// Rewound so GL reads from the first element.
		vertexBuffer.position(0);

		// init index buffer
		ByteBuffer index = ByteBuffer.allocateDirect(indices.length * 2);
		index.order(ByteOrder.nativeOrder());

		indexBuffer = index.asShortBuffer();
		indexBuffer.put(indices);
		indexBuffer.position(0);
		
		// init texture coordinates
		// note again that OpenGL texture coordinate system is different
		if(textureWidth > 0)
		{
			// Coordinates become repeat counts. A quad 64 wide with a 32-wide texture gives 2.0,
			// so the texture tiles twice when wrap is repeat.
			textureWidth = width / textureWidth;
			textureHeight = height / textureHeight;
			
			// v = 0 sits on the top vertices. Pairs follow the vertex order top left, bottom left,
			// bottom right, top right.
			texCoords = new float[]  { 0.0f, 0.0f,
										0.0f, textureHeight,
										textureWidth, textureHeight,
										textureWidth, 0.0f};
			
			buffer = ByteBuffer.allocateDirect(texCoords.length * 4);
			buffer.order(ByteOrder.nativeOrder());

			texCoordBuffer = buffer.asFloatBuffer();
			texCoordBuffer.put(texCoords);
			texCoordBuffer.position(0);
		}
		else
		{
			// In this case no texture coordinate buffer is created.
			Logger.error(getClass(), "Texture width is zero when creating grid!");
		}
	}
	
	/**
	 * Creates a quad based on a texture entry.
	 * @param entry The texture entry.
	 * @return The quad which bounds the texture.
	 */
	public static final Quad fromTexture(TextureEntry entry)
	{
		// The quad matches the texture size exactly, so the coordinates run 0 to 1.
		return new Quad(entry.width, entry.height, entry.width, entry.height);
	}

	@Override
	public final void draw(GL10 gl) {
		
		// define vertices
		// enables counter clock wise vertices
		gl.glFrontFace(GL10.GL_CCW);
				
		// turns culling on for the render engine
		gl.glEnable(GL10.GL_CULL_FACE);
		
		//culls out the back side of a face
		gl.glCullFace(GL10.GL_BACK);
		
		// set vertex pointer
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

		// set texture pointer
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
		
		// Six indices draw the two triangles. Culling is switched off afterwards so later drawing
		// is not culled.
		gl.glDrawElements(GL10.GL_TRIANGLES, indices.length,
				GL10.GL_UNSIGNED_SHORT, indexBuffer);
		
		// disabled culling after drawing
		gl.glDisable(GL10.GL_CULL_FACE);
		
	}
}
