/*
 * Renders a group whose background is one texture. init loads the sprite for spec.resourceId and
 * sizes the group to the texture. It sets the group's center to half that size, so its low corner
 * sits at the origin, and then lets RenderGroup build the children. drawContent draws the texture
 * only when one was loaded.
 */
package com.calvotro.ro.render.group.button;

import android.content.Context;

import com.calvotro.ro.controls.ElementGroup;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.group.RenderGroup;

public final class TexturedGroup extends RenderGroup {
    private Sprite textureSprite;

    public TexturedGroup(ElementGroup spec) {
        super(spec);
    }

    @Override
    protected final void drawContent(Object c, long time) {
        if (this.textureSprite != null) {
            this.textureSprite.draw(c, time);
        }
    }

    @Override
    public final void init(Context context) {
        // -1 means no texture. A missing texture logs a warning and leaves textureSprite null, so
        // spec keeps its size and position and drawContent draws nothing.
        if (this.spec.resourceId != -1) {
            int res = this.spec.resourceId;
            Sprite sprite = null;

            TextureEntry e = RenderController.instance.getRenderer().graphicsContext.findByResourceId(res);

            if (e != null) {
                sprite = RenderController.instance.getRenderer().spriteManager.createTextureSprite(context, e, "TextureSprite");
            } else {
                Logger.warn(this.getClass(), "Failed to find texture with resource id " + res);
            }

            this.textureSprite = sprite;
        }

        if (this.textureSprite != null) {
            textureSprite.init(context);
            spec.width = textureSprite.resolveTexture(null).width;
            spec.height = textureSprite.resolveTexture(null).height;
            spec.x = spec.width / 2.0F;
            spec.y = spec.height / 2.0F;
            spec.updateBounds();

            textureSprite.position.x = spec.x;
            textureSprite.position.y = spec.y;
            RenderController.instance.renderer.toScreen(textureSprite.position, textureSprite.translated);
        }

        // Runs last, so the children are built after the group's size and bounds are set.
        super.init(context);
    }
}
