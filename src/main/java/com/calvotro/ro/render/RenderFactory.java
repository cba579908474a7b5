/*
 * Declares the creation methods each render engine supplies: overlays, sprites, score displays,
 * group and element renderers, backgrounds and per-element renderables. createComposite is the
 * only concrete method and builds on createGroupRenderer, so an engine's choices, such as debug
 * outlines, carry into composites.
 */
package com.calvotro.ro.render;

import android.content.Context;

import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.controls.ElementGroup;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.render.combo.ComboDisplay;
import com.calvotro.ro.render.combo.CounterDisplay;
import com.calvotro.ro.render.background.TiledBackground;
import com.calvotro.ro.render.group.ElementRenderer;
import com.calvotro.ro.render.group.GroupSet;
import com.calvotro.ro.render.group.RenderGroup;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.graphics.sprite.SpriteFactory;
import com.calvotro.ro.render.overlay.MovingOverlay;
import com.calvotro.ro.render.overlay.Overlay;
import com.calvotro.ro.render.overlay.SpriteEffectOverlay;

import java.lang.reflect.Array;

/**
 * Abstract factory class for creating objects with render engine-specific behavior.
 *
 */
public abstract class RenderFactory {

    public abstract void setSpriteManager(final SpriteFactory pManager);

    public abstract Overlay createSpriteRenderable(final int pSpriteId);
    public abstract Sprite createTextureSprite(final Context pContext);
    /**
     * RenderSystem.init calls this before it creates its texture registry and sprite manager, so
     * implementations cannot rely on either here.
     */
    public abstract RenderManager createRenderManager(final Context pContext);

    public abstract MovingOverlay createMovingOverlay();
    public abstract SpriteEffectOverlay createSpriteEffectOverlay();

    public abstract CounterDisplay createCounterDisplay();
    public abstract ComboDisplay createComboDisplay();

    public abstract RenderGroup createGroupRenderer(final ElementGroup pGroup);
    public abstract ElementRenderer createElementRenderer(final Element2 pElement);

    public abstract TiledBackground createTiledBackground(final int pWidth, int pHeight);
    public abstract Renderable createRenderable(final Element pElement);

    /**
     * Creates one group renderer per input group in the same order, so vRenderers[i] renders
     * pGroups[i]. An empty array yields a GroupSet with an empty array, and a null array throws
     * NullPointerException.
     */
    public final GroupSet createComposite(final ElementGroup[] pGroups){
        RenderGroup[] vRenderers = (RenderGroup[])Array.newInstance(RenderGroup.class, pGroups.length);
        int vCurIndex = 0;
        for(ElementGroup curGroup : pGroups){
            vRenderers[vCurIndex] = createGroupRenderer(curGroup);
            vCurIndex++;
        }
        GroupSet vCurGroup = new GroupSet();
        vCurGroup.groups = vRenderers;
        return vCurGroup;
    }

}
