package com.calvotro.ro.elements.character;

import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.camera.Camera;
import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.controls.ControlManager;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.pool.ReusableItem;
import com.calvotro.ro.elements.Body;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.game.GameManager;
import com.calvotro.ro.game.GameMessages;
import com.calvotro.ro.render.Renderable;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.overlay.MovingOverlay;
import com.calvotro.ro.sync.FrameSync;

/**
 * The main hero of the game.
 * <br/><br/>
 * This is the Player MODEL that the user controls.
 */
public class Player extends CharacterElement {

    /**
     * The Element the player is currently picking up.
     * This is the Element before the pickup callback is returned from the Engine.
     */
    public Element pickingElement   =   null;
    
    /**
     * The Element the player is currently Holding.
     * This is the Element following the pickup callback returned from the Engine.
     */
    public Element holdingElement   =   null;
    
    /**
     * The radius around the player the Engine should search to determine whether there is an Element nearby which can be picked up.
     */
    public float pickupRadius       =   0f;
    
    /**
     * The radius around the player the Engine should use when searching for an Element within an area of the player specified by
     * the player's <code>direction</code>.
     */
    public float pickupAreaRadius   =   0f;
    
    /**
     * The Y position offset for picked elements.
     */
    public float pickupYOffset      =   0f;
    
    /**
     * Whether the pickup sensor is active.
     */
    public boolean pickupSensorActive = false;
    
    /**
     * The picker uses this to actually pickup any pickable.  If this is not active then its assumed the user does not
     * want to pickup anything.
     */
    public boolean pickupActive = false;
    
    /**
     * activatePicker always sets this to the opposite of pickupActive.
     */
    public boolean dropActive = false;
    
    public Player() {
        super();
        // The PLAYER type identifies the player. Rotation is fixed and there is no facing direction
        // until one is set.
        this.elementType = ElementType.PLAYER;
        this.recordCollisions = true;
        this.fixedRotation = true;
        this.direction = NONE;
    }

    /**
     * Resets the picker state and makes the camera follow the player.
     */
    @Override
    public void     reset() {
        // All picker state is cleared and the camera is pointed back at this player, since onDeath
        // moves it to the head.
        super.reset();
        this.pickupActive = false;
        this.dropActive = false;
        this.pickingElement = null;
        this.holdingElement = null;
        
        /* Get the camera to follow the new player */
        Camera.instance.target = this;
        
    }
    
    /**
     * Called when the element being picked up is lost.
     */
    public final void callbackOnPickingUpLost() {
        pickingElement = null;
    }
    
    /**
     * The coordinates are not used. The lookup may return null when no element has that id.
     */
    public final void callbackOnPickingUp(int elementId, float x, float y) {
        this.pickingElement = world.find(elementId);
    }
    
    /**
     * A player picking up an element which is currently in his holding state removes this element
     * from the world.
     */
    public final void callbackOnPickup(int elementId, float x, float y) {
        
        if (this.pickingElement != null && this.pickingElement.id == elementId) {
            this.holdingElement = this.pickingElement;
        } else {
            this.holdingElement = world.find(elementId);
        }
        this.pickingElement = null;
        
        /* Destroy the element on pickup */
        if (this.holdingElement != null) {
            // While held, the element is marked as not existing. callbackOnDrop sets it back.
            this.holdingElement.exists = false;
        }
        
        /* Hide the picker arrows */
        Renderable leftPicker = RenderController.instance.renderer.renderManager.getElement(Sprite.PLAYER_PICKUP_LEFT);
        Renderable rightPicker = RenderController.instance.renderer.renderManager.getElement(Sprite.PLAYER_PICKUP_RIGHT);
        if (leftPicker != null) {
            leftPicker.visible = false;
        }
        if (rightPicker != null) {
            rightPicker.visible= false;
        }
        
        // The pickup transform renderable must be a MovingOverlay. It animates a sprite of the held
        // element from the pickup point toward the player.
        if (this.holdingElement != null) {
            /* Retrieve the overlay animating the picked element */
            MovingOverlay anim = ((MovingOverlay)RenderController.instance.getRenderer().renderManager.getElement(Sprite.PLAYER_PICKUP_TRANSFORM));

            /* The sprite to be animated for this overlay */
            Sprite sprite = RenderController.instance.getRenderer().spriteManager.getElementSprite(this.holdingElement);
            
            /* Reset */
            anim.reset();
            
            // Facing LEFT spins clockwise. RIGHT, NONE, UP and DOWN spin the other way.
            if (this.direction == LEFT) {
                anim.clockwise = true;
            } else {
                anim.clockwise = false;
            }
            anim.sprite = sprite;
            anim.cycleDuration = 500;
            anim.setPosition(x, y);
            anim.setAngle(this.holdingElement.body.angle);
            anim.setScale(1f);
            anim.resetSpeedScale();
            anim.setRestValue(0.1f);
            anim.moveTo(this.position.x, this.position.y);
            anim.visible = true;
            anim.setTarget(this);
            anim.offsetY = 30f;
        }
                
        /* Stop the picker sound */
        AudioSystem.instance.stop(AudioSystem.POWER_PICKUP);
        
        /* Play the pickup sound */
        AudioSystem.instance.playSoundById(AudioSystem.PLAYER_PICKUP);
                
        // Control element 2 is flagged as holding only when it is a ReusableItem.
        Element2 pickerElement = ControlManager.INSTANCE.getElement(2);
        if (pickerElement != null && pickerElement instanceof ReusableItem) {
            ((ReusableItem)pickerElement).holding = true;
        }
        
        // Holding a POWER element enables control element 3.
        if (holdingElement != null && holdingElement.elementType == ElementType.POWER) {
            Element2 activateElement = ControlManager.INSTANCE.getElement(3);
            if (activateElement != null) {
                activateElement.enabled = true;
            }
        }
        
    }
    
    public final void callbackOnDrop(int elementId, float x, float y) {
                
        if (this.holdingElement != null) {
            
            try {
                
                // The frame lock makes the element position and every body position change
                // together within one frame. finally releases it even if an update throws.
                FrameSync.lockFrame();
            
                this.holdingElement.position.x = x;
                this.holdingElement.position.y = y;
                for (Body b : this.holdingElement.bodies) {
                    b.position.x = x;
                    b.position.y = y;
                }
                
                // The element reappears only after its positions are set, so it shows at the drop
                // point.
                this.holdingElement.exists = true;
                this.holdingElement   = null;
            
            } finally {
                FrameSync.unlockFrame();
            }

        }
        
        /* Play the drop sound */
        AudioSystem.instance.playSoundById(AudioSystem.PLAYER_DROP);
        
        // The drop sound and this control's reset happen even when nothing was held. The element
        // id argument is not used.
        Element2 pickerElement = ControlManager.INSTANCE.getElement(2);
        if (pickerElement != null && pickerElement instanceof ReusableItem) {
            ((ReusableItem)pickerElement).holding = false;
            ((ReusableItem)pickerElement).pressed = false;
        }
        
    }
        
    /**
     * Clears the picker state.
     */
    public final void clearPicker() {
        this.holdingElement = null;
        // The Java-side hold is cleared first, then the native picker state.
        this.clearPicker(this);
        
        Element2 pickerElement = ControlManager.INSTANCE.getElement(2);
        if (pickerElement != null && pickerElement instanceof ReusableItem) {
            ((ReusableItem)pickerElement).holding = false;
            ((ReusableItem)pickerElement).pressed = false;
        }
    }
    
    @Override
    public final void      onDeath() {
        if (!this.dead) {
            
            /* Disable the picker */
            this.activatePicker(false);
            
            /* Remove the sense pick sound */
            AudioSystem.instance.stop(AudioSystem.LEVEL_MUSIC);
            AudioSystem.instance.stop(AudioSystem.PLAYER_MOVE);
            
            // Picker sounds are stopped and the picker is deactivated before the shared death
            // handling places the head.
            super.onDeath();
            
            // The camera follows the head once it has been placed. With no head attached the
            // target becomes null.
            Camera.instance.target = this.getHead();
            
            if (GameMessages.vibrator != null) {
                GameMessages.vibrator.vibrate(GameMessages.VIBRATION, -1);
            }
            
            GameManager.gameOver();
            
        }
    }
    
    /**
     * Standard death sound.
     */
    @Override
    public void      playDeathSound() {
        AudioSystem.instance.playSoundById(AudioSystem.PLAYER_DEATH);
    }
    
    @Override
    public void onTeleport(float newX, float newY) {
        AudioSystem.instance.playSoundById(AudioSystem.PORTAL);
    }
    
    public final void activatePicker(boolean status) {
        this.dropActive = !status;
        this.pickupActive = status;
        Renderable leftPicker = RenderController.instance.renderer.renderManager.getElement(Sprite.PLAYER_PICKUP_LEFT);
        Renderable rightPicker = RenderController.instance.renderer.renderManager.getElement(Sprite.PLAYER_PICKUP_RIGHT);
        if (leftPicker != null) {
            // Only the arrow matching the facing is shown. NONE, UP and DOWN show neither.
            leftPicker.visible = status && this.direction == LEFT;
        }
        if (rightPicker != null) {
            rightPicker.visible = status && this.direction == RIGHT;
    	}
        // The power pickup sound runs while the picker is active. It is stopped on deactivation and also by
        // callbackOnPickup.
        if (status) {
            AudioSystem.instance.playSoundById(AudioSystem.POWER_PICKUP);
        } else {
            AudioSystem.instance.stop(AudioSystem.POWER_PICKUP);
        }
    }
    
    private native final void clearPicker(Player p);
    
}
