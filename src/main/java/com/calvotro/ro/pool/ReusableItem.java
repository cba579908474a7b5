package com.calvotro.ro.pool;

import com.calvotro.ro.controls.Element2;

/**
 * Pooled item whose public reset flag reads false again after every reset().
 */
public final class ReusableItem extends Element2 {
    /** Flag that is cleared whenever the item is reset */
    public boolean reset;
    
    /** Index of the item, -1 until assigned */
    public int poolIndex;

    public ReusableItem() {
        super(2);
        this.reset = false;
        this.poolIndex = -1;
    }
    
    @Override
    public void reset() {
        super.reset();
        // Cleared after the superclass reset, so the flag is false once reset() returns.
        this.reset = false;
    }
}
