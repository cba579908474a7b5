/*
 * Draws a button element using normal, pressed and disabled sprites. init loads the sprites from
 * the element's resource ids and sizes the element from the normal sprite's texture. It then
 * computes the element's center from its placement code, the screen size and, for some codes, an
 * anchor element, and places the loaded sprites there. drawElement picks a sprite each frame from
 * the element's enabled and pressed flags.
 */
package com.calvotro.ro.render.group.button;

import android.content.Context;

import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.display.ScreenMetrics;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.group.ElementRenderer;

public class ButtonRenderer extends ElementRenderer {
    private Sprite normalSprite;
    private Sprite pressedSprite;
    private Sprite disabledSprite;

    public ButtonRenderer(Element2 element) {
        super(element);
    }

    @Override
    public void drawElement(Object c, long time, Element2 element) {
        Sprite s = this.selectSprite(element);
        if (s != null) {
            s.draw(c, time);
        }
    }

    /**
     * Enabled and pressed picks pressedSprite, disabled picks disabledSprite, and anything else
     * gives normalSprite. If normalSprite is null too, drawElement draws nothing.
     */
    protected Sprite selectSprite(Element2 e) {
        Sprite s = this.normalSprite;

        if (e.enabled) {
            if (e.pressed) {
                s = this.pressedSprite;
            }
        } else {
            s = this.disabledSprite;
        }

        // fall back to normal if no other specified
        if (s == null) {
            s = this.normalSprite;
        }

        return s;
    }

    @Override
    public void init(Context context) {
        this.normalSprite = this.loadSprite(context, this.element.iconResource);
        this.pressedSprite = this.loadSprite(context, this.element.pressedIconResource);
        this.disabledSprite = this.loadSprite(context, this.element.disabledIconResource);

        if (normalSprite != null) {
            normalSprite.init(context);
            // The texture size less twice each side's padding becomes the element size used by the
            // placement below. E.g. width 100 with padLeft and padRight 4 gives 100 - 16 = 84.
            // Without a normal sprite the element keeps its earlier size.
            TextureEntry e = normalSprite.resolveTexture(null);
            this.element.width = e.width - (2 * e.padLeft + 2 * e.padRight);
            this.element.height = e.height - (2 * e.padTop + 2 * e.padBottom);
            this.normalSprite.opacity = this.element.opacity;
        }
        if (pressedSprite != null) {
            this.pressedSprite.init(context);
            this.pressedSprite.opacity = this.element.opacity;
        }
        if (disabledSprite != null) {
            this.disabledSprite.init(context);
            this.disabledSprite.opacity = this.element.opacity;
        }

        final float screenWidth = ScreenMetrics.instance.width;
        final float screenHeight = ScreenMetrics.instance.height;

        // Codes 1 to 4 put the center margin in from the screen edges: left for 1 and 2, right for
        // 3 and 4, y near 0 for 1 and 3, near screenHeight for 2 and 4. Code 11 centres the
        // element. Codes 5 to 7 go left of the anchor and 8 to 10 right of it, lining up the low-y
        // edge, high-y edge or center with the anchor's. Code 12 keeps the anchor's x. An unknown
        // code, or a null anchor, leaves x and y unchanged.
        switch (element.placement) {
            case 2:
                element.x = 0 + element.width / 2 + element.margin + 0;
                element.y = screenHeight - element.height / 2 - element.margin + element.offsetY;
                break;
            case 1:
                element.x = 0 + element.width / 2 + element.margin + 0;
                element.y = 0 + element.height / 2 + element.margin + element.offsetY;
                break;
            case 3:
                // E.g. screenWidth 800, width 84 and margin 10 give x = 800 - 42 - 10 = 748.
                element.x = screenWidth - element.width / 2 - element.margin + 0;
                element.y = 0 + element.height / 2 + element.margin + element.offsetY;
                break;
            case 4:
                element.x = screenWidth - element.width / 2 - element.margin + 0;
                element.y = screenHeight - element.height / 2 - element.margin + element.offsetY;
                break;
            case 5:
                if (element.anchor != null) {
                    // The gap between the two is both margins. E.g. anchor x 400, width 100,
                    // margin 10 and element width 84, margin 10 give x = 400 - 50 - 42 - 10 - 10 =
                    // 288.
                    element.x = element.anchor.x - element.width / 2 - element.anchor.width / 2 - element.margin - element.anchor.margin + 0;
                    element.y = element.anchor.y - element.anchor.height / 2 + element.height / 2 + element.offsetY;
                }

                break;
            case 6:
                if (element.anchor != null) {
                    element.x = element.anchor.x - element.width / 2 - element.anchor.width / 2 - element.margin - element.anchor.margin + 0;
                    element.y = element.anchor.y + element.anchor.height / 2 - element.height / 2 + element.offsetY;
                }
                break;
            case 7:
                if (element.anchor != null) {
                    element.x = element.anchor.x - element.width / 2 - element.anchor.width / 2 - element.margin - element.anchor.margin + 0;
                    element.y = element.anchor.y + element.offsetY;
                }

                break;
            case 8:
                if (element.anchor != null) {
                    element.x = element.anchor.x + element.anchor.width / 2 + element.width / 2 + element.margin + element.anchor.margin + 0;
                    element.y = element.anchor.y - element.anchor.height / 2 + element.height / 2 + element.offsetY;
                }

                break;
            case 9:
                if (element.anchor != null) {
                    element.x = element.anchor.x + element.anchor.width / 2 + element.width / 2 + element.margin + element.anchor.margin + 0;
                    element.y = element.anchor.y + element.anchor.height / 2 - element.height / 2 + element.offsetY;
                }
                break;
            case 10:
                if (element.anchor != null) {
                    element.x = element.anchor.x + element.anchor.width / 2 + element.width / 2 + element.margin + element.anchor.margin + 0;
                    element.y = element.anchor.y + element.offsetY;
                }

                break;
            case 11:
                element.x = (screenWidth / 2) + 0;
                element.y = (screenHeight / 2) + element.offsetY;
                break;
            case 12:
                if (element.anchor != null) {
                    element.x = element.anchor.x;
                    element.y = element.anchor.y + element.anchor.height / 2 - element.height / 2 + element.offsetY;
                }
                break;
        }

        // Bounds are updated before super.init, which builds the debug outline from them.
        element.updateBounds();
        // Only loaded sprites are placed; the fallbacks below reuse normalSprite, which is already
        // placed.
        this.placeSprite(this.normalSprite);
        this.placeSprite(this.pressedSprite);
        this.placeSprite(this.disabledSprite);

        // these fall back to normal if missing
        if (pressedSprite == null) {
            pressedSprite = normalSprite;
        }
        if (disabledSprite == null) {
            disabledSprite = normalSprite;
        }

        super.init(context);
    }

    private void placeSprite(Sprite sprite) {
        if (sprite != null) {
            sprite.position.x = this.element.x;
            sprite.position.y = this.element.y;
            RenderController.instance.renderer.toScreen(sprite.position, sprite.translated);
        }
    }

    /**
     * A resource id of -1 means no sprite. An id with no texture in the graphics context logs a
     * warning. Both cases return null, which init and selectSprite treat as absent.
     */
    protected final Sprite loadSprite(Context context, int res) {
        Sprite sprite = null;

        if (res != -1) {
            TextureEntry e = RenderController.instance.getRenderer().graphicsContext.findByResourceId(res);

            if (e != null) {
                sprite = RenderController.instance.getRenderer().spriteManager.createTextureSprite(context, e, "TextureSprite");
            } else {
                Logger.warn(this.getClass(), "Failed to find texture with resource id " + res);
            }
        }

        return sprite;
    }

}
