/*
 * Supplies the OpenGL sprite type to the shared sprite factory. Animated and static definitions
 * both become GLSprite instances, so every sprite it creates draws through the GL path.
 */
package com.calvotro.ro.render.opengl;

import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.graphics.sprite.SpriteAnimation;
import com.calvotro.ro.render.graphics.sprite.SpriteFactory;

/**
 * The OpenGL-based implementation of a sprite factory.
 */
public final class GLSpriteFactory extends SpriteFactory {

	public GLSpriteFactory(int spriteLimit) {
		super(spriteLimit);
	}

	@Override
	protected final Sprite createAnimatedSprite(SpriteAnimation anim) {
		return new GLSprite(anim);
	}

	@Override
	protected final Sprite createStaticSprite(TextureEntry entry) {
		return new GLSprite(entry);
	}

}
