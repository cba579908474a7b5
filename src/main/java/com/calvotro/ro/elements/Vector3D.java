package com.calvotro.ro.elements;

/**
 * A vector in three dimensions.
 * <br/><br/>
 * This extends the basic Vector2D and adds a third dimension.
 */
public class Vector3D extends Vector2D {
    
    /**
     * The z component.
     */
    public float z;
    
}
