package com.calvotro.ro.pool;

import com.calvotro.ro.controls.Element2;

/**
 * The pickup control, which shows the held element while its holding flag is set; the flag
 * reads false again after every reset().
 */
public final class ReusableItem extends Element2 {
    /** Set while the player holds an element; cleared whenever the item is reset */
    public boolean holding;
    
    /** Icon drawn while holding, -1 until assigned */
    public int holdingIconResource;

    public ReusableItem() {
        super(2);
        this.holding = false;
        this.holdingIconResource = -1;
    }
    
    @Override
    public void reset() {
        super.reset();
        // Cleared after the superclass reset, so the flag is false once reset() returns.
        this.holding = false;
    }
}
