/*
 * A moving box whose positions, delays, speeds and flags are set elsewhere; the code here reacts
 * to events. A true trigger toggles idling, arrival and departure play crusher sounds and can
 * reset a bound switch, and damage can be limited to forward travel. calculateContactNormal turns
 * a surface index into an angle.
 */
package com.calvotro.ro.elements.scene;

import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.ElementCollision;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.log.Logger;

public class Platform extends Box {
	
	public Vector2D startPosition;
	public Vector2D endPosition;
	
	public int startDelay;
	public int forwardDelay;
	public int returnDelay;
	
	public boolean oscillate 		= false;
	public boolean oneSided			= true;
	public boolean oneSidedDamage	= true;
	public boolean forwardOnlyDamage= true;	
	public boolean forward 			= true;
	
	public boolean syncPlayer		= true;
	public boolean moveCamera		= true;
	public int cameraMoveTime		= 1500;
	public int cameraWaitTime		= 3000;
	
	public float speedForward 		= 0;
	public float speedBack 			= 0;
	
	public int contactSurface 		= 0;
	public float contactNormalAngle	= 0;
	
	public boolean idle				= false;
	public boolean idlePending		= false;
	public boolean allowPending		= true;
	
	public boolean reportArrival	= false;
	public boolean reportDeparture	= false;
	
	public boolean boundSwitchForward	= false;
	public boolean boundSwitchBackward	= false;
	
	/**
	 * Deactivated by onArrival when travel ends in the direction flagged by boundSwitchForward or
	 * boundSwitchBackward.
	 */
	public Switch boundToSwitch			= null;
	public String boundToSwitchName		= null;
	

	@Override
	public void reset() {
		super.reset();

		idlePending		= false;
		forward			= true;
		
	}
	
	public Platform(){
		super();
		elementType 	= ElementType.PLATFORM;
		inheritTextureBounds = false;
	}
	
	@Override
	public void trigger(boolean b, Element e) {
		super.trigger(b, e);
		
		// Only a true trigger matters. An idle platform wakes at once; a non-idle one becomes idle
		// right away, or, with allowPending, only gets idlePending set.
		if (b) {
			if (idle)
			{
				idle = false;
			}
			else
			{
				if (allowPending) 
				{
					idlePending = true;
				}
				else
				{
					idle = true;
				}
			}
		}
	}
	
	public void onArrival(boolean fwd) {
		if (fwd) {
			switch (this.subType) {
			// A crusher plays arrival and departure sounds only when moving forward.
			case ElementType.SubType.CRUSHER:
				AudioSystem.instance.playSound(AudioSystem.PLATFORM_THUMP, this);
				break;
			}
		}
		
		
		if (boundToSwitch != null) {
			if ((fwd && boundSwitchForward) || (!fwd && boundSwitchBackward)) resetBoundSwitch();
		}
	}	
	
	public void onDeparture(boolean fwd) {
		if (fwd) {
			switch (this.subType) {
			case ElementType.SubType.CRUSHER:
				AudioSystem.instance.playSound(AudioSystem.PLATFORM_GRIND, this);
				break;
			}
		}
	}
	
	@Override
	protected void handleCollisionDamage(ElementCollision ec, long frameTime, long timeStep) {
		// Damage applies unless forwardOnlyDamage is set and the platform is travelling back.
		if ((forwardOnlyDamage && forward) || !forwardOnlyDamage) super.handleCollisionDamage(ec, frameTime, timeStep);
	}		

	public void calculateContactNormal() {
		float angle = body.angle; 
		// Each surface past the first adds π/2 to the body angle, so surface 3 at angle 0 gives
		// 3.1415927; surfaces 0 and 1 leave it unchanged.
		int points = contactSurface - 1;
		for (int i = 0; i < points; i++) {
			angle += 1.5707964F;
		}
		
		// At most one 2π is taken off, so 7.0 becomes about 0.717.
		if (angle > 6.2831855F) {	
			angle = angle - 6.2831855F;
		}
		contactNormalAngle = angle;
	}
	
	public void resetBoundSwitch() {
		if (boundToSwitch != null) {
			Logger.info(getClass(), "Resetting bound switch");
			boundToSwitch.deactivate();
		}
	}
}
