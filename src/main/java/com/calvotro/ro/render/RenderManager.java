/*
 * Keeps the drawables of one scene: a bounded queue of renderables, index-keyed overlays, optional
 * debug renderables and an optional tiled background. init initializes each item once and sorts
 * the renderables. draw paints the background, then the renderables, then the overlays, then the
 * debug items, all under the FrameSync lock, and signals each finished frame. destroy and clear
 * empty the lists and reset the init flag so the next init runs again.
 */
package com.calvotro.ro.render;

import android.content.Context;

import com.calvotro.ro.collections.BoundedQueue;
import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.collections.QueueIterator;
import com.calvotro.ro.game.GameManager;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.render.background.TiledBackground;
import com.calvotro.ro.render.overlay.Overlay;
import com.calvotro.ro.render.overlay.OverlayList;
import com.calvotro.ro.sync.FrameSync;

public abstract class RenderManager {

    private BoundedQueue renderables;
    /**
     * Shared iterators, created lazily and reset before every pass. destroy sets them to null so
     * the next call recreates them.
     */
    private QueueIterator renderableIterator;

    private final OverlayList elements = new OverlayList(GameConstants.overlayLimit);
    private QueueIterator elementIterator;

    private TiledBackground background;

    /**
     * Guards init so items are initialized only once. destroy and clear set it back to false.
     */
    private boolean initialized = false;

    private BoundedQueue debugRenderables;
    private QueueIterator debugIterator;

    public RenderManager(final int pSize) {
        renderables = new BoundedQueue(pSize);
    }

    /**
     * Null is logged and dropped. Items added after init has run are not initialized until the
     * flag is reset, and draw skips them while they are not ready.
     */
    public final synchronized void addRenderable(final Renderable pRenderable){
        if(pRenderable!=null){
            renderables.add(pRenderable);
        } else {
            Logger.warn(getClass(),"Attempt to add null renderable to draw manager");
        }
    }

    public final synchronized void putElement(final int pIndex, final Overlay pOverlay) {
        elements.addOverlay(pIndex, pOverlay);
    }

    public final Overlay getElement(final int pIndex){
        return elements.getOverlay(pIndex);
    }

    public final BoundedQueue getRenderables(){
        return renderables;
    }

    /**
     * Holds the FrameSync lock so no frame is drawn while items are being initialized. The order
     * is: the background, then init and area for each renderable, then the sort, then the
     * overlays.
     */
    public final synchronized void init(final Context pContext){
        if(!initialized){
            if(renderableIterator==null){
                renderableIterator = renderables.sharedIterator();
            }
            if(elementIterator==null){
                elementIterator = elements.sharedIterator();
            }
            try {
                FrameSync.lockFrame();
                if(background!=null){
                    background.init(pContext);
                    background.computeArea();
                }
                // Initialize and compute area of sprites
                renderableIterator.reset();
                while(renderableIterator.hasNext()){
                    Renderable curRender = (Renderable)renderableIterator.next();
                    curRender.init(pContext);
                    curRender.area = curRender.computeArea();
                }
                renderables.sort();
                elementIterator.reset();
                while(elementIterator.hasNext()){
                    Overlay curEl = (Overlay)elementIterator.next();
                    curEl.init(pContext);
                    curEl.area = curEl.computeArea();
                }
                initialized = true;
            } finally {
                FrameSync.unlockFrame();
            }
        }
    }

    /**
     * Calls destroy on every renderable and overlay, empties both lists and drops the iterators.
     * Debug renderables are destroyed only if draw has already created their iterator. The
     * background is destroyed but stays set.
     */
    public final synchronized void destroy(){
        if(renderableIterator==null){
            renderableIterator = renderables.sharedIterator();
        }
        if(elementIterator==null){
            elementIterator = elements.sharedIterator();
        }
        try {
            FrameSync.lockFrame();
            renderableIterator.reset();
            while(renderableIterator.hasNext()){
                ((Renderable)renderableIterator.next()).destroy();
            }
            elementIterator.reset();
            while(elementIterator.hasNext()){
                Overlay curEl = (Overlay)elementIterator.next();
                curEl.destroy();
            }
            renderables.clear();
            elements.clear();
            elementIterator = null;
            renderableIterator = null;
            if(debugIterator!=null){
                debugIterator.reset();
                while(debugIterator.hasNext()){
                    ((Renderable)debugIterator.next()).destroy();
                }
                debugRenderables.clear();
                debugIterator = null;
            }
            if(background!=null){
                background.destroy();
            }
        } finally {
            FrameSync.unlockFrame();
        }
        initialized = false;
    }

    /**
     * Empties the lists without calling destroy on their items, and leaves the background in
     * place.
     */
    public final synchronized void clear(){
        renderables.clear();
        elements.clear();
        if(debugRenderables!=null) debugRenderables.clear();
        initialized = false;
    }

    // Main render routine
	public final synchronized void draw(final Object pGraphicsContext){
        // Read once, so every item in this frame is drawn with the same time.
        final long vTime = GameManager.getFrameTime();
        if(renderableIterator==null){
            renderableIterator = renderables.sharedIterator();
        }
        if(elementIterator==null){
            elementIterator = elements.sharedIterator();
        }
        try {
            FrameSync.lockFrame();
            if(background!=null){
                background.draw(pGraphicsContext, vTime);
            }
            renderableIterator.reset();
            while(renderableIterator.hasNext()){
                Renderable vCurSprite = (Renderable)renderableIterator.next();
                // Items whose init has not set ready, or that are hidden, are skipped.
                if(vCurSprite.ready&&vCurSprite.visible){
                    vCurSprite.draw(pGraphicsContext, vTime);
                }
            }
            elementIterator.reset();
            while(elementIterator.hasNext()){
                Overlay curEl = (Overlay)elementIterator.next();
                if(curEl.ready && curEl.visible){
                    curEl.draw(pGraphicsContext, vTime);
                }
            }
            // Debug renderables come last, so they draw over everything else. Their iterator is
            // created on the first frame after a pool is set.
            if(debugRenderables!=null){
                if(debugIterator==null){
                    debugIterator = debugRenderables.sharedIterator();
                } else {
                    debugIterator.reset();
                }
                while (debugIterator.hasNext()) {
                    Renderable vDebugSprite = (Renderable) debugIterator.next();
                    if(vDebugSprite.ready && vDebugSprite.visible){
                        vDebugSprite.draw(pGraphicsContext, vTime);
                    }
                }
            }
        } finally {
            // Signal that the frame has been drawn
            FrameSync.signalFrame();
            // Both calls run even when a draw throws, so the frame lock is never left held.
            FrameSync.unlockFrame();
        }
	}

    public final void setDebugRenderables(final BoundedQueue pPool){
        debugRenderables = pPool;
    }

    public final void setBackground(final TiledBackground pBackground){
        background = pBackground;
    }


}
