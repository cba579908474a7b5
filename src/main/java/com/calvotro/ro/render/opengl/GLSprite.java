/*
 * Draws sprites with OpenGL ES 1.x. Each texture gets a centered Quad sized to the texture, and
 * renderTexture places that quad with the fixed-function matrix stack.
 */
package com.calvotro.ro.render.opengl;

import com.calvotro.ro.render.SizedRenderable;
import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.graphics.sprite.SpriteAnimation;

import javax.microedition.khronos.opengles.GL10;

/**
 * A class representing an OpenGL-based implementation of a sprite. These sprites
 * will use the Android JSR 239 OpenGL ES infrastructure (over SurfaceHolder).
 */
public final class GLSprite extends Sprite {
	
	@Override
	protected final void renderTexture(TextureEntry entry, SizedRenderable data, Object obj, float x,
			float y, float angle, float scaleX, float scaleY, float alpha, long time) {
		
		GLShape quad = (GLShape) data;
		int textureId = entry.textureHandle;
		GL10 gl = (GL10) obj;
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		
		// Below full opacity, every color channel is scaled as well as alpha, which gives
		// premultiplied color. White is restored after drawing so later sprites are not tinted.
		if(alpha < 1.0f)
		{
			gl.glColor4f(alpha, alpha, alpha, alpha);
		}

		// now load identity
		
		gl.glLoadIdentity();
		
		// Loading identity and then pushing gives each sprite a fresh modelview. The quad is
		// centered on the origin, so x and y place its center.
		gl.glPushMatrix();
		
		// apply translation, scale, rotation
		gl.glTranslatef(x,y,0);
		
		if(scaleX != 1f || scaleY != 1f)
		{
			// apply scale
			gl.glScalef(scaleX, scaleY,1);
		}
		
		if(angle != 0)
		{
			// The angle is in radians and the rotation is about the z axis. It applies to the quad
			// before scaling and translation.
			gl.glRotatef((float) Math.toDegrees(angle),0,0,1);
		}
		
				
		quad.draw(gl);
		
		gl.glPopMatrix();
		
		// undo color change
		if(alpha < 1.0f)
		{
			gl.glColor4f(1, 1, 1, 1);
		}
	}

	@Override
	protected final SizedRenderable createTextureData(TextureEntry entry) {
		
		return Quad.fromTexture(entry);
	}

	public GLSprite(SpriteAnimation anim) {
		super(anim);
	}

	public GLSprite(TextureEntry entry) {
		super(entry);		
	}


	@Override
	public final float computeOffsetX(TextureEntry entry, float x) {
		// Example: x 10, padLeft 2 and padRight 5 give 13.
		return (entry.padRight + x - entry.padLeft);
	}

	@Override
	public final float computeOffsetY(TextureEntry entry, float y) {
		return (y - entry.padBottom + entry.padTop);
	}

}
