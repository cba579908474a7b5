/*
 * Singleton listener that creates one RenderSystem in init and forwards game lifecycle callbacks
 * to it. Callbacks that arrive before init are ignored by the null checks.
 */
package com.calvotro.ro.render;

import android.content.Context;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.game.GameListener;
import com.calvotro.ro.game.GameManager;
import com.calvotro.ro.level.Level;
import com.calvotro.ro.render.canvas.sprite.CanvasSceneFactory;
import com.calvotro.ro.render.opengl.GLEngine;

public final class RenderController extends GameListener {

	public static final RenderController instance = new RenderController();

	public boolean enabled = false;
	public RenderSystem renderer;

	public final RenderSystem getRenderer(){
		return renderer;
	}

    @Override
    public final void destroy() {
        if(renderer!=null){
            renderer.destroy();
        }
    }

    @Override
	public final void onSuspend() {
        if(renderer!=null){
            renderer.onSuspend();
        }
	}

    @Override
	public final void onUnsuspend() {
        if(renderer!=null){
            renderer.onUnsuspend();
        }
	}

	@Override
	public final void init(final Context pContext) {
		// The canvas-based system is used in debug mode or without hardware acceleration, and the
		// OpenGL engine otherwise. init must run before onLevelLoaded, which, unlike the other
		// callbacks, does not check renderer for null.
		renderer = (GameManager.instance.isDebug()||!GameManager.instance.isHardwareAcceleration() ? new CanvasSceneFactory() : new GLEngine());
		renderer.init(pContext);
	}

    @Override
	public final void onActivitySwitched(final BaseActivity pContext) {
        if(renderer!=null){
            renderer.onActivitySwitched(pContext);
        }
	}

    @Override
    public final void onLevelLoaded(final Level pLevel) {
        renderer.renderManager.init(context);
    }

    @Override
	public final void onPause() {
        if(renderer!=null) {
            renderer.onPause();
        }
	}

    @Override
	public final void onResume(final boolean pAppResumed) {
        if(renderer!=null){
            renderer.onResume(pAppResumed);
        }
	}

}
