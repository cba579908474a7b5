package com.calvotro.ro.elements.character;

import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.game.GameManager;

public class Enemy extends CharacterElement {

    /**
     * Enemies talk.  When the AI talks, they play sounds from this array.
     */
    private static final int[]  sounds                      = {AudioSystem.ENEMY_TALK0,
        AudioSystem.ENEMY_TALK1, AudioSystem.ENEMY_TALK2, AudioSystem.ENEMY_TALK3};
    /**
     * A value of -1 means no ambient play time has been scheduled yet.
     */
    private long                nextAmbientPlayTime         = -1;
    private long                ambientPlayInterval         = 10000;
    /**
     * The ambient spacing is at least 1 s and below the 10 s interval.
     */
    private final long          ambientMinSpacerTime        = 1000;
    
    /**
     * Whether the enemy is idle: silent and without contacts.
     */
    public boolean              idle                        = false;
    
    /**
     * The current sound id.
     */
    private int                 currentSoundId              = -1;
    
    /**
     * Whether the enemy is stunned.
     */
    public boolean              stunned                     = false;
    
    /**
     * The stun duration.
     */
    public int                  stunnedTime                 = 1000;
    
    public Enemy() {
        super();
        // The ENEMY type identifies enemies. Collisions are recorded and ambient sounds are
        // enabled.
        this.elementType = ElementType.ENEMY;
        this.recordCollisions = true;
        this.ambientSounds = true;
    }
    
    @Override
    public void     reset() {
        super.reset();
        this.stunned = false;
    }
    
    @Override
    public void     playDeathSound() {
        
        // Any ambient sound still tracked is stopped first, so it does not overlap the death
        // sound.
        if (this.currentSoundId != -1) {
            AudioSystem.instance.stop(this.currentSoundId);
            currentSoundId = -1;
        }
        
        AudioSystem.instance.playSoundById(AudioSystem.ENEMY_DEATH);
    }
    
    /**
     * Toggles the idle state of a living enemy.
     */
    @Override
    public void     trigger(boolean status, Element e) {
        // The status argument is not read. Each trigger on a living enemy flips idle.
        if (!this.dead) {
            this.idle=!this.idle;
            if (this.idle) {
                AudioSystem.instance.playSound(AudioSystem.ENEMY_OFF, this);
                this.disableContacts();
            } else {
                // Waking up plays a sound immediately, which also schedules the next one.
                this.doAmbientSound(GameManager.getFrameTime());
                this.enableContacts();
            }
        }
    }
    
    @Override
    public void     playAmbientSound(long frameTime) {
        if (!this.dead && this.exists && !this.idle) {
            // The first eligible call only schedules a time, somewhere in 0 to 10 s from now.
            // After that a sound plays once that time is reached.
            if (this.nextAmbientPlayTime > 0) {
                /* We have a next play time which can be compared to current frame time */
                if (this.nextAmbientPlayTime <= frameTime) {
                    /* Time to make some noise */
                    doAmbientSound(frameTime);
                }
            } else {   
                /* We need to calculate a next ambient play time */
                this.nextAmbientPlayTime = (long)(frameTime + (Math.random()*this.ambientPlayInterval));
            }
        } else {
            // The id is forgotten without stopping playback.
            this.currentSoundId = -1;
        }
        
    }

    private final void doAmbientSound(long frameTime) {
        /* Select the sound */
        int randomSound = (int) Math.round(Math.random()*Enemy.sounds.length);
        // Rounding random*4 yields 0 to 4, and 4 is folded into 3. Index 0 gets 1/8 of picks, 1
        // and 2 get 1/4 each, and 3 gets 3/8.
        if (randomSound >= sounds.length) {
            randomSound-=1;
        }
        this.currentSoundId = Enemy.sounds[randomSound];
        
        /* Play the sound */
        AudioSystem.instance.playSound(this.currentSoundId, this);
        
        /* Calculate when to play again */
        long offset = 0;
        // The draw is repeated until the offset reaches the minimum spacing, giving 1000 to 10000
        // ms. This ends only because the interval exceeds the spacer.
        while (offset < this.ambientMinSpacerTime) {
            offset = (long)(Math.random() * this.ambientPlayInterval);
        }
        
        this.nextAmbientPlayTime = (offset+frameTime);
    }
    
}
