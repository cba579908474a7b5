/*
 * Picks terminal, anti-gravity or lever sprites from a switch's state. After the normal draw, it
 * overlays a progress bar at the player while a timed activation is partly done. init loads the
 * bar and bar back sprites and derives offsets from the player's bounds. The first draw prepares
 * their textures and finishes the vertical offset, so init must run before any draw.
 */
package com.calvotro.ro.render.element.scene;

import android.content.Context;

import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.Body;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.scene.Switch;
import com.calvotro.ro.game.GameSession;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.element.SpriteElementRenderer;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.graphics.sprite.SpriteFactory;

public final class SwitchRenderer extends SpriteElementRenderer {
	
	private Sprite progressSprite;
	private Sprite progressBackSprite;
	
	/**
	 * Bar offsets from the player position: progressX is added to the screen x as is, while
	 * progressY goes through toScreenSize at draw time.
	 */
	private float progressX;
	private float progressY;
	
	private boolean needsSetup=true;
	
	public SwitchRenderer(Switch s) {
		super(s);
	}
	
	@Override
	public final Sprite pickSprite(SpriteFactory spriteSet, Element e, long time) {
		Switch s = (Switch) e;
		int subType = s.subType;
		Sprite chosenSprite = null;
		switch (subType) {
			case ElementType.SubType.SWITCH_TERMINAL :
				// A used single-use terminal shows as off, and a reusable one shows as on when on.
				chosenSprite = s.singleUse ? (s.hasEverBeenSwitched ? spriteSet.getSpriteById(Sprite.SWITCH_TERMINAL_OFF) : spriteSet.getSpriteById(Sprite.SWITCH_TERMINAL_ON))
					: s.switchDisplayStateOn ? spriteSet.getSpriteById(Sprite.SWITCH_TERMINAL_ON) : spriteSet.getSpriteById(Sprite.SWITCH_TERMINAL_OFF);
			break;
			case ElementType.SubType.SWITCH_ANTI_GRAVITY : 
				// Shows off only while the switch is inactive and still switchable, otherwise on.
				chosenSprite = (!s.active && (!s.singleUse || !s.hasEverBeenSwitched)) ? spriteSet.getSpriteById(Sprite.SWITCH_ANTI_GRAVITY_OFF) : spriteSet.getSpriteById(Sprite.SWITCH_ANTI_GRAVITY_ON);
			break;
			// Lever sprites: a used single-use lever shows on and an unused one off; a reusable
			// lever follows switchDisplayStateOn.
			default :
				chosenSprite = s.singleUse ? (s.hasEverBeenSwitched ? spriteSet.getSpriteById(Sprite.SWITCH_LEVER_ON) : spriteSet.getSpriteById(Sprite.SWITCH_LEVER_OFF))
					: s.switchDisplayStateOn ? spriteSet.getSpriteById(Sprite.SWITCH_LEVER_ON) : spriteSet.getSpriteById(Sprite.SWITCH_LEVER_OFF);
			break;
		}
		return chosenSprite;
	}
	
	@Override
	public final void drawSprite(Element e, Body b, int bodyIndex, Object canvas, long time) {
		Switch s = (Switch)e;
		super.drawSprite(s, b, bodyIndex, canvas, time);
		
		// Textures are prepared on the first draw because prepareTexture takes the canvas. Half
		// the bar back texture height is added to progressY exactly once.
		if (needsSetup) {
			// A texture is prepared only when the sprite has no texture data yet.
			if (progressSprite.getTextureData()==null) {
				progressSprite.prepareTexture(canvas, null);
			}
			if (progressBackSprite.getTextureData()==null) {
				progressBackSprite.prepareTexture(canvas, null);
			}
			progressY += progressBackSprite.getTextureData().height/2.0F;
			needsSetup=false;
		}

		// The bar shows only strictly between 0 and 1, so it is hidden before the activation
		// starts and once it is complete.
		if (s.timedActivation&&s.percentageComplete>0&&s.percentageComplete<1) {
			float pX = GameSession.instance.player.body.translated.x;
			float pY = GameSession.instance.player.body.translated.y;
			progressBackSprite.drawWithTextureData(canvas, progressBackSprite.getTextureData(), pX, pY + RenderController.instance.getRenderer().toScreenSize(progressY), 0, s.scaleX, s.scaleY, time, animationState);
			// The fill is drawn with x scale percentageComplete and shifted right by half its
			// scaled width; for example, width 40 at 0.5 adds 10 to pX+progressX.
			progressSprite.drawWithTextureData(canvas, progressSprite.getTextureData(), pX+progressX+(progressSprite.getTextureData().width*s.percentageComplete/2), pY + RenderController.instance.getRenderer().toScreenSize(progressY), 0, s.percentageComplete, s.scaleY, time, animationState);
		}
	}
	
	@Override
	public final int getStateCount() {
		return 6;
	}
	
	@Override
	public final void init(Context context) {
		super.init(context);
		progressSprite = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.SWITCH_PROGRESS_BAR);
		progressBackSprite = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.SWITCH_PROGRESS_BAR_BACK);
		progressSprite.init(context);
		progressBackSprite.init(context);
		
		// Uses the player's bounds at init time; bounds of 30 by 50 give progressX -15 and
		// progressY 25, and a bar back 8 high later raises progressY to 29.
		float pX = GameSession.instance.player.getBounds().x;
		float pY = GameSession.instance.player.getBounds().y;
		
		progressX = -pX/2;
		progressY = pY/2;
	}
}
