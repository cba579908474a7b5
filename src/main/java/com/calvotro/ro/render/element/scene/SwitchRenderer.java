package com.calvotro.ro.render.element.scene;

import android.content.Context;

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
	private Sprite switchSprite;
	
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
			case 1 :
				// In subtype 1 a used single-use switch shows 26, and a reusable one shows 25 when
				// on.
				chosenSprite = s.singleUse ? (s.hasEverBeenSwitched ? spriteSet.getSpriteById(26) : spriteSet.getSpriteById(25))
					: s.switchDisplayStateOn ? spriteSet.getSpriteById(25) : spriteSet.getSpriteById(26);
			break;
			case 2 : 
				// Shows 113 only while the switch is inactive and still switchable, otherwise 112.
				chosenSprite = (!s.active && (!s.singleUse || !s.hasEverBeenSwitched)) ? spriteSet.getSpriteById(113) : spriteSet.getSpriteById(112);
			break;
			default :
				chosenSprite = s.singleUse ? (s.hasEverBeenSwitched ? spriteSet.getSpriteById(27) : spriteSet.getSpriteById(28))
					: s.switchDisplayStateOn ? spriteSet.getSpriteById(27) : spriteSet.getSpriteById(28);
			break;
		}
		return chosenSprite;
	}
	
	@Override
	public final void drawSprite(Element e, Body b, int ba, Object canvas, long time) {
		Switch s = (Switch)e;
		Object g = canvas;
		super.drawSprite(s, b, ba, g, time);
		
		// Textures are prepared on the first draw because prepareTexture takes the canvas. Half
		// the switch texture height is added to progressY exactly once.
		if (needsSetup) {
			if (progressSprite.getTextureData()==null) {
				progressSprite.prepareTexture(g, null);
			}
			if (switchSprite.getTextureData()==null) {
				switchSprite.prepareTexture(g, null);
			}
			progressY += switchSprite.getTextureData().height/2.0F;
			needsSetup=false;
		}

		// The bar shows only strictly between 0 and 1 complete, and it is placed at the player's
		// position rather than the switch's.
		if (s.timedActivation&&s.percentageComplete>0&&s.percentageComplete<1) {
			float pX = GameSession.instance.player.body.translated.x;
			float pY = GameSession.instance.player.body.translated.y;
			switchSprite.drawWithTextureData(g, switchSprite.getTextureData(), pX, pY + RenderController.instance.getRenderer().toScreenSize(progressY), 0, s.scaleX, s.scaleY, time, animationState);
			// The horizontal scale is the fraction done. For example, player bounds x 40, texture
			// width 60 and 0.5 done give x = pX - 20 + 15.
			progressSprite.drawWithTextureData(g, progressSprite.getTextureData(), pX+progressX+(progressSprite.getTextureData().width*s.percentageComplete/2), pY + RenderController.instance.getRenderer().toScreenSize(progressY), 0, s.percentageComplete, s.scaleY, time, animationState);
		}
	}
	
	@Override
	public final int getStateCount() {
		return 6;
	}
	
	@Override
	public final void init(Context context) {
		super.init(context);
		progressSprite = RenderController.instance.getRenderer().spriteManager.getSpriteById(270);
		switchSprite = RenderController.instance.getRenderer().spriteManager.getSpriteById(271);
		progressSprite.init(context);
		switchSprite.init(context);
		
		// Reads the player's bounds, so the player must already exist when this renderer is
		// initialised.
		float pX = GameSession.instance.player.getBounds().x;
		float pY = GameSession.instance.player.getBounds().y;
		
		progressX = -pX/2;
		progressY = pY/2;
	}
}
