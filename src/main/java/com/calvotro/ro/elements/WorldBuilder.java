package com.calvotro.ro.elements;

import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.core.template.WorldDefinition;

/**
 * A singleton class that builds a world object from a world definition.
 */
public class WorldBuilder
{

    /**
     * The single instance is created eagerly when the class loads. The private constructor
     * prevents other instances.
     */
    private static final WorldBuilder instance      = new WorldBuilder();

    private WorldBuilder() {
        /* No creation the instance directly */
    }

    public static final WorldBuilder getInstance() {
        return WorldBuilder.instance;
    }

    public World buildWorld(WorldDefinition world)
    {
        
        World newWorld = new World();
        
        newWorld.ground = new Vector2D(world.getFloatProperty("w.grnd.w"), 
                                       world.getFloatProperty("w.grnd.h"));
        newWorld.groundPosition = new Vector2D(world.getFloatProperty("w.grnd.pos.x"), 
                                  world.getFloatProperty("w.grnd.pos.y"));
        newWorld.gravity = new Vector2D(world.getFloatProperty("w.grav.x"), 
                                        world.getFloatProperty("w.grav.y"));
        
        /* Properties for the ground body */
        newWorld.groundFriction         = world.getFloatProperty("w.grnd.frict");
        newWorld.groundRestitution      = world.getFloatProperty("w.grnd.bounce");
        // When the definition has no scale, it falls back to GameConstants.worldScale.
        newWorld.scale					= world.getFloatProperty("w.scale", GameConstants.worldScale);
        // Each axis of the upper bound defaults to 1000 when absent.
        newWorld.upperBound				= new Vector2D(world.getFloatProperty("w.bound.x", 1000f), 
											  		   world.getFloatProperty("w.bound.y", 1000f));
        
        // Only world-level properties are set here. Elements are added separately through
        // addElement before create().
        return newWorld;
    }
    

}
