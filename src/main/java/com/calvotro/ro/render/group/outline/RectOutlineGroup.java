/*
 * Draws the group as a white stroked rectangle around its spec bounds. It is painted before its
 * children, since RenderGroup.draw calls drawContent first.
 */
package com.calvotro.ro.render.group.outline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.calvotro.ro.controls.ElementGroup;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.group.RenderGroup;

public final class RectOutlineGroup extends RenderGroup {
    private Paint paint;
    private RectF bounds;

    public RectOutlineGroup(ElementGroup spec) {
        super(spec);
    }

    @Override
    protected final void drawContent(Object c, long time) {
        Canvas canvas = (Canvas) c;
        canvas.drawRect(bounds, paint);
    }

    @Override
    public final void init(Context context) {
        super.init(context);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);

        float hw = spec.width / 2.0F;
        float hh = spec.height / 2.0F;

        // Only the y edges go through toScreenY; the x edges use spec.x directly. E.g. spec.y 100
        // and height 40 pass 120 for the top and 80 for the bottom.
        float top = RenderController.instance.getRenderer().toScreenY((spec.y + hh));
        float bottom = RenderController.instance.getRenderer().toScreenY((spec.y - hh));

        bounds = new RectF(spec.x - hw, top,
                spec.x + hw, bottom);
    }
}
