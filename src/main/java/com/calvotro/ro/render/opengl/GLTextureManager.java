package com.calvotro.ro.render.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.render.graphics.BitmapCache;
import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.graphics.TextureRegistry;

import javax.microedition.khronos.opengles.GL10;

/**
 * An implementation of the texture management/rendering module in OpenGL.
 */
public class GLTextureManager extends TextureRegistry {

	/**
	 * Handles are generated in load and handed out in order by uploadTexture through textureIndex.
	 */
	private int[] textureIds;
	private int textureIndex = 0;

	@Override
	protected final int uploadTexture(Context c, Object obj, TextureEntry def,
			Bitmap b) {

		// upload texture

		GL10 gl = (GL10) obj;
		

		// Each call consumes the next generated handle. More uploads than textures.size() would
		// run past the array.
		int textureId = textureIds[textureIndex];
		
		uploadBitmap(gl, def, b, textureId);
		
		

		// increment this counter
		textureIndex++;
		
		return textureId;
	}

	@Override
	public final Object createSprite(Element e, Vector2D size, TextureEntry def) {

		// size.x and size.y are used as the quad's width and height.
		return new Quad(size.x, size.y, def.width, def.height);
	}

	@Override
	public final void deleteTexture(TextureEntry entry) {
	}

	@Override
	public final void reloadTexture(TextureEntry entry, Object obj) {
		GL10 gl = (GL10) obj;
		if (entry != null) {
			if (textureIds != null) {

				Logger.debug(getClass(), "Deleting texture " + entry.textureHandle);

				// delete a texture from OpenGL
				textureIds[0] = entry.textureHandle;
				gl.glDeleteTextures(1, textureIds, 0);
				int errorCode = gl.glGetError();
				if (errorCode != GL10.GL_NO_ERROR) {
					Logger.glError(getClass(), errorCode);
				}
			}
		}
		else
		{
			Logger.warn(getClass(), "Texture is null during destroyOpenGLTexture");
		}
	}
	
	@Override
	public final void load(Context c, Object obj) {
		
		GL10 gl = (GL10) obj;

		if (initialized == false) {
			// initialize the indices
			textureIndex = 0;

			// first allocate textures
			textureIds = new int[textures.size()];

			// One handle is generated per registered texture before super.load uploads them.
			gl.glGenTextures(textures.size(), textureIds, 0);

			// then load (TextureRegistry)
			super.load(c, gl);

			// clear the bitmap cache if it is loaded
			BitmapCache.INSTANCE.destroy();
		}
	}
	
	/**
	 * Generates its own handle, apart from textureIds. The bitmap is recycled afterwards, so
	 * another upload needs a new bitmap.
	 */
	public final static void uploadTexture(GL10 gl, TextureEntry entry)
	{
		// upload texture to OpenGL
		
		// set texture buffer
		int[] textureId = new int[1];
		
		// allocate texture
		gl.glGenTextures(1, textureId, 0);
		
		uploadBitmap(gl, entry, entry.bitmap, textureId[0]);
				
		// save texture handle
		entry.textureHandle = textureId[0];
				

		// now recycle bitmap to free heap space
		entry.bitmap.recycle();
	}
		
	/**
	 * The texture is bound first because the parameter and texImage2D calls act on the bound
	 * texture.
	 */
	private final static void uploadBitmap(GL10 gl, TextureEntry def, Bitmap b, int textureId)
	{
		
		// bind to texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		
		// define how bitmap wraps
		if (def.wrapHorizontal) {
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
					GL10.GL_REPEAT);
		} else {
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
					GL10.GL_CLAMP_TO_EDGE);
		}

		if (def.wrapVertical) {
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
					GL10.GL_REPEAT);
		} else {
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
					GL10.GL_CLAMP_TO_EDGE);
		}

		// using GL10.GL_REPLACE
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_REPLACE);

		// No mipmaps are built, so the min filter must not be a mipmap mode or the texture is
		// incomplete. The texture environment is context state, so it stays GL_REPLACE after an
		// upload.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		// buffer the texture data

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, b, 0);

		// GL errors are logged, not thrown.
		int errorCode = gl.glGetError();
		if (errorCode != GL10.GL_NO_ERROR) {
			Logger.glError(GLTextureManager.class, errorCode);
		}
		
	}
	

}
