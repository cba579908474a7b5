/*
 * Base for drawing one Element2. Subclasses supply drawElement, which the final draw calls only
 * while the element is visible.
 */
package com.calvotro.ro.render.group;

import android.content.Context;
import android.graphics.Canvas;

import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.debug.DebugRenderableElement;
import com.calvotro.ro.game.GameManager;
import com.calvotro.ro.render.Renderable;

public abstract class ElementRenderer extends Renderable {
    protected Element2 element;
    private DebugRenderableElement debugElement;

    public ElementRenderer(Element2 element) {
        this.element = element;
        this.renderDepth = -100000;
    }

    @Override
    public final void draw(Object c, long time) {
        if (element.visible) {
            drawElement(c, time, element);
            // init creates debugElement only when debug is on at that time. draw uses it whenever
            // debug is on, so the element's bounds outline is drawn over the element.
            if (GameManager.instance.debug) {
                debugElement.draw((Canvas) c, time);
            }
        }
    }

    public abstract void drawElement(Object c, long time, Element2 element);

    @Override
    public void init(Context context) {
        if (GameManager.instance.debug) {
            this.debugElement = new DebugRenderableElement();
            this.debugElement.vertices = element.bounds.getVertices();
            this.debugElement.type = 0;
            this.debugElement.init(context);
        }
    }


    @Override
    public float computeArea() {
        return 0;
    }
}
