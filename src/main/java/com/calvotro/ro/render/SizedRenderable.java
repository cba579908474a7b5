/*
 * Stores width and height at construction for subclasses that draw a texture entry with a vertex
 * buffer id.
 */
package com.calvotro.ro.render;

import com.calvotro.ro.render.graphics.TextureEntry;

public abstract class SizedRenderable {

    public float width;
    public float height;

    public SizedRenderable(final float pWidth, final float pHeight) {
        width = pWidth;
        height = pHeight;
    }

    public abstract void draw(final TextureEntry pTexture, final int pVertexBufferId);

}
