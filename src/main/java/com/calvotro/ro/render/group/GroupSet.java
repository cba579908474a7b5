/*
 * Passes init and draw through to each non-null group in array order. A null array or null slots
 * are skipped, and the set reports an area of 0.
 */
package com.calvotro.ro.render.group;

import android.content.Context;

import com.calvotro.ro.render.Renderable;

public final class GroupSet extends Renderable {
    public RenderGroup[] groups;


    public GroupSet() {
        this.renderDepth = -100000;
    }

    @Override
    public final void draw(Object c, long time) {
        if (groups != null) {
            for (RenderGroup r : groups) {
                if (r != null) {
                    r.draw(c, time);
                }
            }
        }
    }

    @Override
    public final void init(Context context) {
        if (groups != null) {
            for (RenderGroup r : groups) {
                if (r != null) {
                    r.init(context);
                }
            }
        }
    }

    @Override
    public final float computeArea() {
        return 0;
    }
}
