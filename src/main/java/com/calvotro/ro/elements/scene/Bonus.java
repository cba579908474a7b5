/*
 * A collectible switch that, on any trigger, plays a bonus sound, floats the shared
 * PLAYER_BONUS_SCORE_TRANSFORM overlay from player y + 30 to y + 60 while fading out, and removes
 * itself by clearing exists. Only a true trigger pays out, according to type: score, lives or
 * power.
 */
package com.calvotro.ro.elements.scene;

import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.character.Player;
import com.calvotro.ro.game.GameMessages;
import com.calvotro.ro.game.GameSession;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.combo.ComboState;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.overlay.MovingOverlay;

public class Bonus extends Switch {
	public static final int SCORE = 1;
	public static final int LIVES = 2;
	public static final int POWER = 3;
	public final int value		= 100;

	/**
	 * One of SCORE, LIVES or POWER; other values pay nothing. Defaults to SCORE.
	 */
	public int type;
	
	public Bonus() {
		elementType = ElementType.BONUS;
		type		= SCORE;
	}
	
	public Bonus(int type) {
		this();
		this.type	= type;
	}
	
	@Override
	public void trigger(boolean b, Element e) {
		AudioSystem.instance.playSoundById(AudioSystem.BONUS_0);
		
		Player player 			= GameSession.instance.player;
		
		MovingOverlay mo		= (MovingOverlay)RenderController.instance.getRenderer().renderManager.getElement(Sprite.PLAYER_BONUS_SCORE_TRANSFORM);
		mo.reset();
		mo.cycleDuration				= 500;
		
		mo.setScale(1.0f);
		mo.setRestValue(1);
		mo.setPosition(player.position.x, player.position.y + 30);
		
		mo.moveTo(player.position.x, player.position.y + 60);
		mo.setStartAlpha(1f);
		mo.setEndAlpha(0f);
	
		mo.visible = true;
		
		// A false trigger still plays the effect and removes the bonus, but awards nothing.
		if (b) {
			
			switch (type) {
			case SCORE:
				if (ComboState.counter != null) ComboState.counter.showMax();
				ComboState.comboCount++;
				// Score rises by value, so 250 becomes 350, and the combo count goes up by one.
				GameMessages.saveData.setScore(GameMessages.saveData.getScore() + value);
				break;
			case LIVES:
				GameMessages.saveData.setLives(GameMessages.saveData.getLives() + 100);
				break;
			case POWER:
				player.power += 100;
			}
		}
		exists = false;
	}
}
