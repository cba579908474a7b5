/*
 * A sensor square that turns on through trigger, and off through trigger(false) for reusable
 * switches or through deactivate. singleUse and hasEverBeenSwitched together gate both trigger and
 * contact handling, while dirty blocks further activation until cleared, for instance by reset.
 * Player contact on timed terminal switches starts and stops the terminal sound, and triggerFail
 * plays the off sounds and pops up the required element.
 */
package com.calvotro.ro.elements.scene;

import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.ElementCollision;
import com.calvotro.ro.elements.SquareElement;
import com.calvotro.ro.elements.popup.PopupManager;
import com.calvotro.ro.game.GameManager;
import com.calvotro.ro.game.GameSession;

public class Switch extends SquareElement {
	
	public String [] activatorNames;
	public int [] activatorIds;
	public String requiresName;
	
	public int runTime				= -1;
	public int activationTime;
	public boolean timedActivation;
	
	
	public long timeActivated		= -1;
	
	public boolean active			= false;
	public boolean switchDisplayStateOn = false;
	public boolean hasEverBeenSwitched = false;
	public boolean dirty			= false;
	public boolean singleUse		= true;
	public boolean playerOnly;
	public boolean playerResponse	= true;
	
	/**
	 * Set only by collidedElementStart for timed switches and cleared by collidedElementEnd; the
	 * terminal sound handlers check it.
	 */
	private boolean playerInContact = false;
	
	public long onTime				= 0;
	public long lastSwitchTime 		= -1;
	public float percentageComplete = 0;
	
	/**
	 * -1 means no required element: activation skips clearPicker, and a terminal plays its sound
	 * without checking what the player holds.
	 */
	public int requiredElementId	= -1;
	public Element requiresElement	= null;
	
	public boolean audible			= true;
	
	public Switch() {
		elementType			= ElementType.SWITCH;
		recordCollisions 	= true;
		sensor				= true;
	}
	
	@Override
	public void reset() {
		super.reset();
		
		dirty				= false;
		hasEverBeenSwitched	= false;
		active				= false;
		timeActivated		= -1;
		lastSwitchTime		= -1;
		percentageComplete 	= 0;
		
		switchDisplayStateOn = false;
	}
	
	@Override
	public void trigger(boolean b, Element e) {
		
		// Same as !singleUse || !hasEverBeenSwitched: a single-use switch ignores every trigger
		// after its first true one.
		if ((!singleUse) || (singleUse && !hasEverBeenSwitched)) {
			
			if (b && !active) {
				// Set before the dirty check, so a true trigger counts as use even when dirty
				// stops the switch turning on.
				hasEverBeenSwitched = true;
				
				// dirty is cleared by the level loop once it has set the activators, and in
				// reset(); while it stays set, a further true trigger turns nothing on.
				if (!dirty) {
					if (audible) {
						AudioSystem.instance.playSoundById(AudioSystem.SWITCH_0);
						
						if (b && playerResponse) {
							AudioSystem.instance.playSoundById(AudioSystem.PLAYER_SWITCH);
						}
						
					}
					active					= true;
					dirty 					= true;
					lastSwitchTime 			= GameManager.getFrameTime();
					
					if (requiredElementId != -1) GameSession.instance.player.clearPicker();
					
					switchDisplayStateOn 	= true;
				}
			} else if (!b && !singleUse) {
				switchDisplayStateOn		= false;
				active						= false;
			}
		}
	}
	
	@Override
	public void collidedElementStart(ElementCollision ec, long frameTime, long timeStep) {
		
		if ((!singleUse) || (singleUse && !hasEverBeenSwitched)) {
			// Only the first contact with the player sets playerInContact, and only on timed
			// switches.
			if (!playerInContact && timedActivation && ec.element.elementType == ElementType.PLAYER) {
				playerInContact 		= true;
				
				if (audible && this.subType == ElementType.SubType.SWITCH_TERMINAL) {					
					// A terminal plays its sound when no element is required or the player holds the
					// required one.
					if (requiredElementId != -1 && GameSession.instance.player.holdingElement != null && GameSession.instance.player.holdingElement.id == requiredElementId) {
						AudioSystem.instance.playSoundById(AudioSystem.SWITCH_TERMINAL);
					} else if (requiredElementId == -1) {		
						AudioSystem.instance.playSoundById(AudioSystem.SWITCH_TERMINAL);	
					}
				}
			}
		} else {
			// Once the switch is spent, any running terminal sound is stopped.
			if (playerInContact && audible && this.subType == ElementType.SubType.SWITCH_TERMINAL) {
				AudioSystem.instance.stop(AudioSystem.SWITCH_TERMINAL);
			}
		}
	}	
	
	@Override
	public void collidedElementContinues(ElementCollision ec, long frameTime, long timeStep) {
		if (playerInContact && audible && this.subType == ElementType.SubType.SWITCH_TERMINAL && requiredElementId != -1) {
			// Stops the terminal sound if the player lets go of the required element during contact.
			if (GameSession.instance.player.holdingElement == null) {
				AudioSystem.instance.stop(AudioSystem.SWITCH_TERMINAL);
			}
		}
	}
	
	@Override
	public void collidedElementEnd(ElementCollision ec) {
		// Requires timedActivation and a player, matching the start handler, so other elements
		// leaving do not clear the contact flag.
		if (playerInContact && timedActivation && ec.element.elementType == ElementType.PLAYER) {
			playerInContact 		= false;
			
			if (audible && this.subType == ElementType.SubType.SWITCH_TERMINAL) {
				AudioSystem.instance.stop(AudioSystem.SWITCH_TERMINAL);
			}
		}
	}	
	
	protected void triggerFail() {
		
		if (audible) {
			AudioSystem.instance.playSoundById(AudioSystem.SWITCH_OFF);
			if (playerResponse) {
				AudioSystem.instance.playSoundById(AudioSystem.PLAYER_SWITCH_OFF);
			}
		}
		
		// When requiresElement is set, PopupManager shows it above the player, with 3000 passed as
		// the duration.
		if (requiresElement != null) {
			PopupManager.showPopupBubble(requiresElement, 3000);
		}
	}	
	
	public void deactivate() {
		active	 				= false; 
		percentageComplete 		= 0;
		
		// A single-use switch keeps showing on, and dirty and hasEverBeenSwitched are left set, so
		// it stays spent.
		if (!singleUse) switchDisplayStateOn = false; 
		
		// Passes the switch to the native deactivate after its Java fields are cleared.
		deactivate(this);
	}
	
	private final native void deactivate(Switch s);

}
