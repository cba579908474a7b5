/*
 * Shows a popup bubble above the player through the one shared overlay stored under
 * PLAYER_POPUP_TRANSFORM, so each call restarts it and replaces any bubble already showing. The
 * Element overload looks up that element's sprite and passes it to the Sprite overload.
 */
package com.calvotro.ro.elements.popup;

import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.character.Player;
import com.calvotro.ro.game.GameSession;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.overlay.SpriteEffectOverlay;
import com.calvotro.ro.render.graphics.sprite.Sprite;

public final class PopupManager {
	
	public static final void showPopupBubble(Element e, int duration) {
		PopupManager.showPopupBubble(RenderController.instance.getRenderer().spriteManager.getElementSprite(e), duration);
	}
	
	public static final void showPopupBubble(Sprite sprite, int duration) {
		
		Player player 			= GameSession.instance.player;
		
		// A null sprite leaves the overlay untouched, so nothing is shown.
		if (sprite != null) {
			SpriteEffectOverlay se	= (SpriteEffectOverlay)RenderController.instance.getRenderer().renderManager.getElement(Sprite.PLAYER_POPUP_TRANSFORM);
			se.reset();
			se.effectSprite				= sprite;
			se.cycleDuration				= 500;
			// The caller's duration is how long, in ms, the bubble is held at its end state after
			// its 500 ms cycle; triggerFail passes 3000.
			se.repeatCount				= duration;
			// Starts at the player at scale 0.1 and alpha 0.1 and moves to player y + 30 at alpha
			// 0.8; setTarget keeps it tied to the player.
			se.setPosition(player.position.x, player.position.y);
			se.setStartAlpha(0.1f);
			se.setScale(0.1f);
			
			se.moveTo(player.position.x, player.position.y + 30);
			se.setRestValue(1);
			se.setEndAlpha(0.8f);
			
			se.offsetY = 20.0f;
			se.visible = true;
			se.setTarget(player);
		}
		
		
	}
	
}
