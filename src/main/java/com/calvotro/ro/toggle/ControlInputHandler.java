package com.calvotro.ro.toggle;

import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.character.CharacterElement;
import com.calvotro.ro.game.GameMessages;
import com.calvotro.ro.game.GameSession;
import com.calvotro.ro.level.LevelManager;

/**
 * Turns command ids into player state changes, sounds and game messages. Direction LEFT or RIGHT
 * moves and NONE stops; vertical UP is jumping and NONE is released.
 */
public final class ControlInputHandler extends Toggleable {
	private World world;
	/**
	 * -1 matches no command id, so the first command after construction is never treated as a
	 * repeat.
	 */
	private int lastCommand = -1;
	
	public final void handleCommand(Element2 element, int commandId) {
        switch(commandId) {
        case 0: // pause
        	GameMessages.pause();
        	break;
        case 1: // quit
        	GameMessages.quit();
        	break;
        case 2: // move left
        	// don't bother sending update if no change in state
        	if(this.lastCommand != commandId && this.world != null) {
        		// The previous direction is stored before it is overwritten, so lastDirection
        		// always holds the state from before this command.
        		GameSession.instance.player.lastDirection = GameSession.instance.player.direction;
        		GameSession.instance.player.direction = CharacterElement.LEFT;
    			AudioSystem.instance.playSoundById(AudioSystem.PLAYER_MOVE);
        		this.world.sendUpdate(GameSession.instance.player);
        	}
        	break;
        case 3: // move right
        	// don't bother sending update if no change in state
        	if(this.lastCommand != commandId && this.world != null) {
        		GameSession.instance.player.lastDirection = GameSession.instance.player.direction;
        		GameSession.instance.player.direction = CharacterElement.RIGHT;
    			AudioSystem.instance.playSoundById(AudioSystem.PLAYER_MOVE);
        		this.world.sendUpdate(GameSession.instance.player);
        	}
        	break;
        case 4: // jump
        	// don't bother sending update if no change in state
        	if(this.lastCommand != commandId && this.world != null) {
        		GameSession.instance.player.vertical = CharacterElement.UP;
        		this.world.sendUpdate(GameSession.instance.player);
        	}
        	break;
        case 6: // stop moving left
        	// Only stops if the player is still moving left. Releasing left after switching to
        	// right leaves the rightward movement as it is.
        	if(this.lastCommand != commandId && this.world != null && GameSession.instance.player.direction == CharacterElement.LEFT) {
        		GameSession.instance.player.lastDirection = GameSession.instance.player.direction;
        		GameSession.instance.player.direction = CharacterElement.NONE;
        		// stop walking sound
        		AudioSystem.instance.stop(AudioSystem.PLAYER_MOVE);
        		this.world.sendUpdate(GameSession.instance.player);
        	}
        	break;
        case 7: // stop moving right
        	if(this.lastCommand != commandId && this.world != null && GameSession.instance.player.direction == CharacterElement.RIGHT) {
        		GameSession.instance.player.lastDirection = GameSession.instance.player.direction;
        		GameSession.instance.player.direction = CharacterElement.NONE;
        		// stop walking sound
        		AudioSystem.instance.stop(AudioSystem.PLAYER_MOVE);
        		this.world.sendUpdate(GameSession.instance.player);
        	}
        	break;
        case 8: // release jump
        	if(this.lastCommand != commandId && this.world != null) {
        		GameSession.instance.player.vertical = CharacterElement.NONE;
        		this.world.sendUpdate(GameSession.instance.player);
        	}
        	break;
        // This is not filtered by lastCommand, so every picker event is forwarded with the pressed
        // state of the element.
        case 60: // use picker
        	if(this.world != null) {
        		GameSession.instance.player.activatePicker(element.pressed);
            	this.world.sendUpdate(GameSession.instance.player);
        	}
        	break;
        case 9: // reset
        	GameMessages.reset();
        	break;
        case 10: // switch scene
        	GameMessages.switchScene();
        	break;
        case 11: // reset level
        	LevelManager.INSTANCE.resetLevel();
        	break;
        }
        // This is updated for every id, including ids with no case and commands skipped because
        // world was null. A movement or jump command is only acted on again after a different id
        // has been seen.
        this.lastCommand = commandId;
	}
	/**
	 * Until a world is set, movement, jump and picker commands change nothing.
	 */
	public final void setWorld(World world) {
		this.world = world;
	}
}
