/*
 * Base for a rendering backend. Subclasses supply its factory, view, texture registry and sprite
 * manager, and init wires them in a fixed order. Surface callbacks load or release textures and
 * initialize the render manager. An activity switch reattaches the view and clears the scene.
 * Coordinate conversion to screen space is left to subclasses.
 */
package com.calvotro.ro.render;

import android.content.Context;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.game.GameListener;
import com.calvotro.ro.level.Level;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.render.graphics.TextureRegistry;
import com.calvotro.ro.render.graphics.sprite.SpriteFactory;
import com.calvotro.ro.render.view.ScreenController;
import com.calvotro.ro.sync.FrameSync;

public abstract class RenderSystem extends GameListener {

    public TextureRegistry graphicsContext;
    public SpriteFactory spriteManager;
    public RenderManager renderManager;
    public ScreenController view;
    public RenderFactory factory;

    @Override
    public final void init(final Context pContext) {
        // The render manager is created before the texture registry and sprite manager exist. The
        // sprite manager reaches the factory last, so factory methods that use it work only after
        // init returns.
        factory = createFactory();
        view = createView();
        renderManager = factory.createRenderManager(pContext);
        graphicsContext = createGraphicsContext();
        spriteManager = createSpriteManager();
        factory.setSpriteManager(spriteManager);
    }

    protected abstract RenderFactory createFactory();

    protected abstract ScreenController createView();

    protected abstract TextureRegistry createGraphicsContext();

    protected abstract SpriteFactory createSpriteManager();

    @Override
	public final void onActivitySwitched(final BaseActivity pContext) {
        // Attaches the view to the globally installed renderer. It then clears the render manager
        // without destroying its items and destroys the sprite manager.
        view.attach(RenderController.instance.getRenderer());
        renderManager.clear();
        spriteManager.destroy();
    }

    @Override
    public final void onLevelLoaded(final Level pLevel) {
        // Empty
    }

    @Override
	public final void destroy() {
        // Each part is checked for null because destroy may run before init has created it.
        if(renderManager!=null) renderManager.destroy();
        if(graphicsContext!=null) graphicsContext.destroy();
		if(spriteManager!=null) spriteManager.destroy();
    }

    // Necessary Android activity routines
    @Override
    public final void onSuspend() {}

    @Override
    public final void onUnsuspend() {}

    public void onSurfaceChanged(final Context pContext, final Object pScope, final int pWidth, final int pHeight) {}

    /**
     * Textures are loaded before the render manager initializes its items, and FrameSync is
     * enabled only after both.
     */
    public void onSurfaceCreated(final Context pContext, final Object pScope) {
        Logger.info(getClass(),"onSurfaceCreated called");
		graphicsContext.load(pContext, pScope);
		renderManager.init(pContext);
        FrameSync.enable();
	}

    public final void onSurfaceLost(final boolean pUnload){
        Logger.info(getClass(),"onSurfaceLost called");
        graphicsContext.release(pUnload);
    }

    @Override
    public final void onPause() {
        if(view!=null){
            view.onPause();
        }
    }

    @Override
    public final void onResume(final boolean pAppResumed){
        if(view!=null){
            view.onResume();
        }
    }

	/**
	 * Converts each axis separately. x is written before pTarget.y is read, so the same object can
	 * be passed as both arguments.
	 */
	public final void toScreen(final Vector2D pTarget, final Vector2D pScreen){
		pScreen.x =	toScreenX(pTarget.x);
		pScreen.y = toScreenY(pTarget.y);
	}

    public abstract float toScreenSize(final float pField);

	public abstract float toScreenX(final float pField);

	public abstract float toScreenY(final float pField);

}
