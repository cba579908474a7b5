package com.calvotro.ro.render.opengl;

import android.content.Context;
import android.os.Build;

import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.render.RenderFactory;
import com.calvotro.ro.render.RenderSystem;
import com.calvotro.ro.render.graphics.TextureRegistry;
import com.calvotro.ro.render.graphics.sprite.SpriteFactory;
import com.calvotro.ro.render.view.ScreenController;

import javax.microedition.khronos.opengles.GL10;

/**
 * An OpenGL-specific rendering engine.
 */
public final class GLEngine extends RenderSystem {

	/**
	 * A local flag indicating whether the OpenGL version string contains 1.0.
	 */
	private boolean isVersion1;

	public GLEngine() {
		super();
	}

	@Override
	public final void onSurfaceCreated(Context c, Object obj) {

		// obj must be a GL10.
		GL10 gl = (GL10) obj;
		super.onSurfaceCreated(c, gl);
		String extensions = gl.glGetString(GL10.GL_EXTENSIONS);
		// True for any version string that contains "1.0".
		isVersion1 = gl.glGetString(GL10.GL_VERSION).contains("1.0");

		// capability checks, their results are not used
		extensions.contains("draw_texture");

		if (isVersion1) {
			extensions.contains("vertex_buffer_object");
		}

		Build.PRODUCT.contains("morrison");

		// define texture hint
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);

		// Clears to opaque black.
		gl.glClearColor(0, 0, 0, 1.0f);

		// flat shading
		gl.glShadeModel(GL10.GL_FLAT);

		// make sure OpenGL doesn't do depth testing
		gl.glDisable(GL10.GL_DEPTH_TEST);
		// No depth testing is done, so draw order alone decides overlap.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_LIGHTING);

		// set texture mode
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	}

	@Override
	public final void onSurfaceChanged(Context c, Object obj, int width,
			int height) {
		GL10 gl = (GL10) obj;
		super.onSurfaceChanged(c, gl, width, height); // updates display info
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// The projection is reset, then made orthographic in pixels with the origin at the bottom
		// left and y up. On 480x800, (480,800) is the top right corner.
		gl.glLoadIdentity();

		// orthographic projection in screen coordinates
		gl.glOrthof(0, width, 0, height, 0, 1);

		gl.glShadeModel(GL10.GL_FLAT);

		gl.glEnable(GL10.GL_BLEND);
		// Premultiplied-alpha blending. This matches GLSprite fading all four colour channels by
		// alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// 0x10000 is 1.0 in 16.16 fixed point, giving opaque white.
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);

		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	/**
	 * Creates the GLES2D-based graphics context.
	 * @return The GLES2D-based graphics context.
	 */
	@Override
	protected final TextureRegistry createGraphicsContext() {
		return new GLTextureManager();
	}

	/**
	 * Creates the GLES2D-based sprite factory.
	 * @return The GLES2D-based sprite factory.
	 */
	@Override
	protected final SpriteFactory createSpriteManager() {
		return new GLSpriteFactory(GameConstants.spriteLimit);
	}

	/**
	 * Creates a view factory that uses OpenGL to produce views.
	 * @return A view factory that produces views using OpenGL.
	 */
	@Override
	protected final ScreenController createView() {
		return new GLViewFactory();
	}

	/**
	 * Creates an OpenGL factory that produces OpenGL managers which assemble
	 * sprites.
	 * @return A factory that produces OpenGL managers.
	 */
	@Override
	protected final RenderFactory createFactory() {
		return new GLRenderFactory();
	}
	
	@Override
	public final float toScreenX(float x) {
		// The projection is already in screen pixels, so positions and sizes map unchanged.
		return x;
	}

	@Override
	public final float toScreenY(float y) {
		return y;
	}

	@Override
	public final float toScreenSize(float size) {
		return size;
	}

}
