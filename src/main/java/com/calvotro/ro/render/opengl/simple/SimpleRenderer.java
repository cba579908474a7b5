package com.calvotro.ro.render.opengl.simple;

import android.opengl.GLSurfaceView;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.display.ScreenMetrics;
import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.opengl.GLInfo;
import com.calvotro.ro.render.opengl.GLSurfaceRenderer;
import com.calvotro.ro.render.opengl.GLTextureManager;
import com.calvotro.ro.render.opengl.Quad;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/*
 * Renders a single texture at a given position.  This class does nothing except
 * draw a texture.
 */
public final class SimpleRenderer implements GLSurfaceView.Renderer {
	/**
	 * Must be set through setTexture before the surface is created, because onSurfaceCreated
	 * uploads it and onDrawFrame binds its handle.
	 */
	private TextureEntry te;
	private Quad quad;
	
	private BaseActivity activity;
	
	private float x;
	private float y;
	private float opacity = 1.0f;

	public SimpleRenderer(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		
		GLSurfaceRenderer.enableClientStates(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, te.textureHandle);

		// Reset every frame so the translation is absolute and does not pile up across frames.
		gl.glLoadIdentity();
		
		// Translate to desired location.
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0f);
				
		// Set desired opacity.
		if (opacity < 1f) {
			// The blend function uses GL_ONE for the source, which expects premultiplied colour,
			// so all four channels get the opacity. With GL_MODULATE, 0.5 halves each texel's RGB
			// and alpha.
			gl.glColor4f(opacity, opacity, opacity, opacity);
		}
		
		// Actually draw.
		quad.draw(gl);
		
		// Restore full opacity.
		if (opacity < 1f) {
			gl.glColor4f(1f, 1f, 1f, 1f);
		}
		gl.glPopMatrix();
		
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Projection in pixels with the origin at the bottom-left, so x and y are pixel offsets
		// from the left and bottom edges.
		gl.glOrthof(0f, width, 0f, height, 0f, 1f);
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// 0x10000 is 1.0 in 16.16 fixed point, so this sets opaque white.
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Let our class know whether we're running in emulated mode.
		ScreenMetrics.instance.softwareRenderer = GLInfo.isSoftwareRenderer(gl);
			
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		gl.glClearColor(0f, 0f, 0f, 1f);
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// Don't dither pixels for gradients.
		gl.glDisable(GL10.GL_DITHER);

		gl.glDisable(GL10.GL_LIGHTING);
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// Cause the texture to be uploaded to the graphics card.
		GLTextureManager.uploadTexture(gl, te);
		
		// Create the quad once here and reuse it when drawing.
		quad = Quad.fromTexture(te);
	}

	public final void setTexture(TextureEntry te) {
		this.te = te;
	}
	
	public final void setX(float x) {
		this.x = x;
	}
	
	public final void setY(float y) {
		this.y = y;
	}
}
