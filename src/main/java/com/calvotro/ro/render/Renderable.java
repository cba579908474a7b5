/*
 * Base for drawables that the render manager initializes, sorts and draws, skipping any that are
 * not ready or not visible.
 */
package com.calvotro.ro.render;

import android.content.Context;

public abstract class Renderable implements Comparable<Renderable> {

    public boolean ready = false;
    public boolean visible = true;
    public float area;

    public int renderDepth = 0;

    public abstract void init(final Context pContext);
    public abstract void draw(final Object pGraphicsContext,final long pTime);
    protected abstract float computeArea();

    /**
     * A higher renderDepth sorts first: depth 5 against depth 2 gives 2 - 5 = -3.
     */
    public int compareTo(final Renderable another) {
        return another!=null ? another.renderDepth - renderDepth : 0;
    }

    public void destroy() {}

}
