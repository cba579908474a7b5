/*
 * Holds one level's parsed map data: background, element definitions, world definition, name and
 * version. create builds the live World from that data, adds each element that builds
 * successfully, and writes each element's id back into its definition.
 */
package com.calvotro.ro.level;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.core.template.WorldDefinition;
import com.calvotro.ro.debug.DebugDraw;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.ElementBuilder;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.WorldBuilder;
import com.calvotro.ro.log.Logger;

public final class Level {

	public int backgroundResId;
	public boolean backgroundTiled;
	public ElementDefinition[] elementDefinitions;
	public int switchElementCount;
	public WorldDefinition worldDefinition;
	
	private boolean debug;
	
	public String name;
	public float version;
	
	public World   world;
	
	public Level() {
		
		// -1 means no background; addBackground checks for this value and skips the level.
		backgroundResId = -1;
		backgroundTiled = false;
		debug = false;
		switchElementCount = 0;
	}
	
	/**
	 * worldDefinition must be set before this runs. An element that fails to build is logged and
	 * skipped, and its definition's elementId is not assigned here.
	 */
	protected final void create() 
	{
		
		world = WorldBuilder.getInstance().buildWorld(worldDefinition);
		
		if (elementDefinitions != null) {
			
			for (ElementDefinition elemDef : elementDefinitions) {
				
				Element element = ElementBuilder.getInstance().buildElement(world, this, elemDef);
				
				if (element != null) {
					
					// Built SWITCH elements are counted into world.switchCount, apart from the
					// definition-based switchElementCount.
					if (element.elementType == ElementType.SWITCH) {
						
						world.switchCount++;
					}
					
					world.addElement(element);
					// resetLevel later uses this id to find the element in the world again.
					elemDef.elementId = element.id;
				}
				else {
					
					Logger.error(this.getClass(), "Empty element");
				}
			}
		}
		
		// setup debug draw
		world.debug = this.debug;
		if (this.debug) 
		{			
			world.debugDraw = new DebugDraw();
		}

		world.setElements();
	}

	public final void setDebug(boolean debug) {
		this.debug = debug;
	}
}
