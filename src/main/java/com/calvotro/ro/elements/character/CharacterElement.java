package com.calvotro.ro.elements.character;

import com.calvotro.ro.elements.CircleElement;
import com.calvotro.ro.elements.SquareElement;

/**
 * A character element in the world.
 */
public abstract class CharacterElement extends SquareElement {

    /**
     * Values for direction and vertical. NONE (-1) is the starting value, and under it neither
     * horizontal orientation applies.
     */
    public static final int NONE = -1;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int UP = 2;
    public static final int DOWN = 3;
    
    /**
     * Whether to disable the contacts of the character's head on death.
     */
    public boolean      disableHead         = true;
    
    /**
     * Whether to disable the contacts of the character's torso on death.
     */
    public boolean      disableTorso        = true;
    
    /**
     * Whether the character has been killed.
     */
    public boolean      dead                	= false;
    
    /**
     * The character's direction along the x axis of the world.
     * <br/><br/>
     * The constants LEFT and RIGHT represent this orientation.
     */
    public int          direction           = -1;
    public int          lastDirection       = -1;
    
    /** 
     * The character's vertical direction.
     * <br/><br/>
     * The constants UP and DOWN represent this orientation.
     */
    public int          vertical            = -1;
    
    /**
     * The character's speed.
     */
    public float        speed               = 0f;
    
    /**
     * The character's power, damage incurred reduces it.
     */
    public float        power               = 100f;

    
    /**
     * The head attached to this instance.
     */
    private CircleElement head              = null;
    
    /**
     * The torso attached to this instance.
     */
    private SquareElement torso             = null;
    
    /**
     * Characters can be damaged a little, each hit removes power.
     */
    @Override
    public void     inflictDamage(float damage) {
        // The damage is subtracted with no lower bound. Power can go negative, and nothing here
        // calls onDeath.
        power -= damage;
    }
    
    @Override
    public void        reset() {
        // The head and torso only exist after a death, so a reset hides them again.
        super.reset();
        
        /* Any character is not dead on reset. */
        this.dead = false;
        
        /* Need to disable any torso or head */
        if (this.head != null) {
            this.head.exists = false;
        }
        if (this.torso != null) {
            this.torso.exists = false;
        }
    }

    /**
     * Kills the character.
     * <br/><br/>
     * The character is removed from the world and its head and torso, if any, are placed into the world in its stead.
     */
    public void      onDeath() {
        // The guard makes repeated calls do nothing. The character is disabled first. The head is
        // placed at the top of the body (y + halfY - radius; y=10, halfY=2, radius=0.5 gives
        // 11.5). The torso goes at the bottom (y - halfY + torso halfY).
        if (!this.dead) {
            this.dead = true;

            /* Remove self from the world! */
            world.disable(this);
            
            /* Add the head to the world! */
            if (this.head != null) {
                /* Place the head roughly in the correct positions */
                head.moveTo(body.position.x, body.position.y+dimension.halfY-head.radius);
                // The head inherits only the horizontal velocity and is then given a fixed spin.
                head.body.linearVelocity.x = body.linearVelocity.x;
                
                /* Make the head spin */
                head.body.angularVelocity = 3f;
                
                /* Revive the head and push its state to the physics world */
                world.revive(head);
                // The head is revived before its state is pushed. For the torso below, the state
                // is pushed first and the body is revived afterwards.
                world.sendUpdate(head);
                
                if (disableHead) {
                    head.disableContacts();
                }
            }
            
            /* Add the torso to the world! */
            if (this.torso != null) {
                this.torso.moveTo(this.body.position.x, this.body.position.y-dimension.halfY+this.torso.dimension.halfY);
                // 45 degrees is converted to radians, about 0.785.
                this.torso.body.angle = 45 * (float)(Math.PI / 180);
                
                /* Push the torso state to the physics world and revive it */
                world.sendUpdate(this.torso);
                world.revive(this.torso);
                
                // Contacts are disabled only after revival, so the part is in the world but does
                // not collide.
                if (disableTorso) {
                    this.torso.disableContacts();
                }
            }
            
            /* Sounds */
            this.playDeathSound();
            
        }
    }

    /**
     * Get the character's torso.
     */
    public final SquareElement getTorso() {
        return this.torso;
    }

    public final void setTorso(SquareElement torso) {
        this.torso = torso;
    }

    /**
     * Get the character's head.
     */
    public final CircleElement getHead() {
        return this.head;
    }

    public final void setHead(CircleElement head) {
        this.head = head;
    }
  
}
