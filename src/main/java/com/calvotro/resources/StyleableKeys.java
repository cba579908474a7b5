package com.calvotro.resources;

/** Styleable attribute arrays. */
public final class StyleableKeys 
{
    /** Left, right and pickup key attributes. */
    static public final int[] keyAttrs = 
    {
    	R.attr.leftKey,
    	R.attr.rightKey,
    	R.attr.pickupKey
    };

    static
    {
        int[] textAttrs = 
        {
        	R.attr.minText,
        	R.attr.maxText
        };
    }
}
