/*
 * Provides the render engine's default creation methods on top of RenderFactory, leaving
 * createRenderManager to subclasses. A SpriteFactory injected through setSpriteManager serves
 * createSpriteRenderable, while createTextureSprite goes through the renderer held by
 * RenderController. Group, element and world renderers are picked at call time from a debug
 * preference, the element id and the element type.
 */
package com.calvotro.ro.render;

import android.content.Context;

import com.calvotro.resources.R;
import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.controls.ElementGroup;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.character.Enemy;
import com.calvotro.ro.elements.character.Player;
import com.calvotro.ro.elements.scene.Switch;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.prefs.PreferenceStore;
import com.calvotro.ro.render.background.TiledBackground;
import com.calvotro.ro.render.combo.ComboDisplay;
import com.calvotro.ro.render.combo.CounterDisplay;
import com.calvotro.ro.render.element.EmptyRenderer;
import com.calvotro.ro.render.element.SpriteElementRenderer;
import com.calvotro.ro.render.element.character.EnemyRenderer;
import com.calvotro.ro.render.element.character.PlayerRenderer;
import com.calvotro.ro.render.element.scene.SwitchRenderer;
import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.graphics.sprite.SpriteFactory;
import com.calvotro.ro.render.group.ElementRenderer;
import com.calvotro.ro.render.group.RenderGroup;
import com.calvotro.ro.render.group.button.ButtonRenderer;
import com.calvotro.ro.render.group.button.TexturedGroup;
import com.calvotro.ro.render.ui.control.SpriteControl;
import com.calvotro.ro.render.group.outline.RectOutlineGroup;
import com.calvotro.ro.render.overlay.MovingOverlay;
import com.calvotro.ro.render.overlay.Overlay;
import com.calvotro.ro.render.overlay.SpriteEffectOverlay;

public abstract class DefaultRenderFactory extends RenderFactory {

    /**
     * Set through setSpriteManager. createSpriteRenderable dereferences it, so that call must come
     * after setSpriteManager or it throws NullPointerException.
     */
    private SpriteFactory spriteManager;

    @Override
    public final void setSpriteManager(final SpriteFactory pSpriteManager){
        spriteManager = pSpriteManager;
    }

    @Override
    public final Overlay createSpriteRenderable(final int pSpriteId){
        return new Overlay(spriteManager.getSpriteById(pSpriteId));
    }

    @Override
    public final Sprite createTextureSprite(final Context pContext){
        // Looks up the window drawable in the active renderer's texture registry. When the texture
        // is found, that renderer's sprite manager (not the field above) builds a sprite named
        // after the resource id. A missing texture is logged and null is returned, so callers must
        // handle null.
        Sprite vSprite = null;
        final int vTextureId = R.drawable.window;
        final TextureEntry vTexture = RenderController.instance.getRenderer().graphicsContext.findByResourceId(vTextureId);
        if(vTexture!=null){
            vSprite = RenderController.instance.getRenderer().spriteManager.createTextureSprite(pContext, vTexture, "TextureSprite"+vTextureId);
        } else {
            Logger.warn(getClass(), "Failed to find texture with resource id "+vTextureId);
        }
        return vSprite;
    }

    @Override
    public final RenderGroup createGroupRenderer(final ElementGroup pGroup){
        RenderGroup vRenderer;
        // The optDebug preference is read on every call and defaults to false. Groups built after
        // it changes get the other kind: rectangle outlines in debug mode, textured groups
        // otherwise.
        if(PreferenceStore.instance.prefs.getBoolean("optDebug",false)){
            vRenderer = new RectOutlineGroup(pGroup);
        } else {
            vRenderer = new TexturedGroup(pGroup);
        }
        return vRenderer;
    }

    @Override
    public final MovingOverlay createMovingOverlay(){
        return new MovingOverlay();
    }

    @Override
    public final SpriteEffectOverlay createSpriteEffectOverlay(){
        return new SpriteEffectOverlay();
    }

    @Override
    public final CounterDisplay createCounterDisplay(){
        return new CounterDisplay();
    }

    @Override
    public final ComboDisplay createComboDisplay(){
        return new ComboDisplay();
    }

    @Override
    public final ElementRenderer createElementRenderer(final Element2 pElement){
        ElementRenderer vRenderer = null;
        // Only an id of 2 gets a SpriteControl. Every other id, including unknown ones, gets a
        // ButtonRenderer, so the result is never null.
        switch(pElement.id){
            case 2:
                vRenderer = new SpriteControl(pElement);
                break;
            default:
                vRenderer = new ButtonRenderer(pElement);
                break;
        }
        return vRenderer;
    }

    @Override
    public final TiledBackground createTiledBackground(final int pWidth, final int pHeight){
        return new TiledBackground(pWidth, pHeight);
    }

    @Override
    public final Renderable createRenderable(final Element pElement){
        SpriteElementRenderer vRenderer = null;
        // Each cast assumes the element's class matches its elementType, and a mismatch throws
        // ClassCastException. Types without a case get an EmptyRenderer, so null is never
        // returned.
        switch(pElement.elementType){
            case ElementType.PLAYER:{
                vRenderer = new PlayerRenderer((Player)pElement);
                break;
            }
            case ElementType.ENEMY:{
                vRenderer = new EnemyRenderer((Enemy)pElement);
                break;
            }
            case ElementType.SWITCH:{
                vRenderer = new SwitchRenderer((Switch)pElement);
                break;
            }
            default:
                vRenderer = new EmptyRenderer(pElement);
                break;
        }
        return vRenderer;
    }

}
