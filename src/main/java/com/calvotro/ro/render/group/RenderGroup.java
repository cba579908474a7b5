/*
 * Base for a group of element renderers built from an ElementGroup. init asks the renderer's
 * factory for one ElementRenderer per element and initialises each. draw paints the group's own
 * content through drawContent when spec is visible, then draws the children.
 */
package com.calvotro.ro.render.group;

import android.content.Context;

import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.controls.ElementGroup;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.Renderable;

import java.lang.reflect.Array;

public abstract class RenderGroup extends Renderable {
    protected ElementGroup spec;

    private ElementRenderer[] children;

    public RenderGroup(ElementGroup spec) {
        this.spec = spec;
        this.renderDepth = -10;
    }

    @Override
    public void init(Context context) {
        if (spec.elements != null) {
            for (int i = 0; i < spec.elements.length; i++) {
                Element2 e = spec.elements[i];
                ElementRenderer r = RenderController.instance.getRenderer().factory.createElementRenderer(e);
                if (i == 0) {
                    Class cls = r.getClass();
                    // The child array takes the first renderer's runtime class as its component
                    // type and is sized to the element count.
                    children = (ElementRenderer[]) Array.newInstance(cls, spec.elements.length);
                }
                r.init(context);
                children[i] = r;
            }
        }
    }

    @Override
    public void draw(Object c, long time) {
        if (spec.visible) {
            drawContent(c, time);
        }

        // Children are drawn even when the group is hidden; each child checks its own element's
        // visibility.
        if (children != null) {
            for (ElementRenderer r : children) {
                r.draw(c, time);
            }
        }
    }

    protected abstract void drawContent(Object c, long time);

    @Override
    public float computeArea() {
        return 0;
    }
}
