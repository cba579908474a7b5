/*
 * Chooses the player sprite from power, direction and how long the player has been idle. Moving
 * either way clears the idle tracking, and the first undirected pick starts it. Past the idle
 * limit, the blink sprite is shown and an ellipsis bubble is raised once. The standing sprite
 * faces the player's own last direction.
 */
package com.calvotro.ro.render.element.character;

import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.character.CharacterElement;
import com.calvotro.ro.elements.character.Player;
import com.calvotro.ro.elements.popup.PopupManager;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.element.SpriteElementRenderer;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.graphics.sprite.SpriteFactory;

public final class PlayerRenderer extends SpriteElementRenderer {
	
	/**
	 * Idle tracking lives in this renderer and changes only on pickSprite calls, so idleSince is
	 * the time of the first undirected pick.
	 */
	private boolean idle = false;
	private long idleSince;
	private boolean popupShown = false;
	
	public PlayerRenderer(Player player) {
		super(player);
	}
	
	@Override
	public final Sprite pickSprite(SpriteFactory spriteSet,Element e, long time) {
		Sprite chosenSprite = null;
		Player player = (Player) e;
		int direction = player.direction;
		int lastDirection = player.lastDirection;
		if (player.power<=0) { //player without power does not get drawn
			chosenSprite = null;
		} else  if (direction==CharacterElement.LEFT) {
			idle = false;
			// Clearing popupShown lets the bubble appear again in the next idle stretch.
			popupShown = false;
			chosenSprite = spriteSet.getSpriteById(Sprite.PLAYER_MOVE_LEFT);
		} else if (direction==CharacterElement.RIGHT) {
			idle = false;
			popupShown = false;
			chosenSprite = spriteSet.getSpriteById(Sprite.PLAYER_MOVE_RIGHT);
		} else { //idle
			if (idle) {
				// After more than 10000 time units the blink sprite shows, for example idle since
				// 5000 at time 15001. The bubble appears once per idle stretch, for 3000.
				if (time-idleSince>10000) {
					if (!popupShown) {
						popupShown = true;
						Sprite bubble = RenderController.instance.getRenderer().spriteManager.getSpriteById(Sprite.ELLIPSIS);
						PopupManager.showPopupBubble(bubble, 3000);
					}
					return spriteSet.getSpriteById(Sprite.PLAYER_BLINK);
				}
			} else {
				idleSince=time;
				idle=true;
			}
			// Reached while idle up to the limit, including the pick that starts the idle stretch.
			chosenSprite = lastDirection==CharacterElement.LEFT ? spriteSet.getSpriteById(Sprite.PLAYER_LEFT) : spriteSet.getSpriteById(Sprite.PLAYER_RIGHT);
		}
		return chosenSprite;
	}
	
	@Override
	public final int getStateCount() {
		return 6;
	}
}
