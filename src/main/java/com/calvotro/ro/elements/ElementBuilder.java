/*
 * Builds or resets game elements from definitions by dispatching on each definition's element type
 * to that type's parser. A static table, indexed by ElementType constants and sized by
 * ElementType.MAX_TYPE, maps each type to its parser. Types with no entry, and types of zero or
 * less, are logged and give null. The class is a singleton reached through getInstance.
 */
package com.calvotro.ro.elements;

import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.elements.parser.BarrelParser;
import com.calvotro.ro.elements.parser.BonusParser;
import com.calvotro.ro.elements.parser.BoxParser;
import com.calvotro.ro.elements.parser.ElementParser;
import com.calvotro.ro.elements.parser.EnemyParser;
import com.calvotro.ro.elements.parser.ExitParser;
import com.calvotro.ro.elements.parser.KeyParser;
import com.calvotro.ro.elements.parser.PlatformParser;
import com.calvotro.ro.elements.parser.PlayerParser;
import com.calvotro.ro.elements.parser.PortalParser;
import com.calvotro.ro.elements.parser.PowerParser;
import com.calvotro.ro.elements.parser.SceneryParser;
import com.calvotro.ro.elements.parser.SwitchParser;
import com.calvotro.ro.elements.parser.WallParser;
import com.calvotro.ro.level.Level;
import com.calvotro.ro.log.Logger;

public class ElementBuilder {

	private static final ElementBuilder instance = new ElementBuilder();
	/**
	 * Entries not set in the static block stay null, so elements of those types cannot be built.
	 */
	private static final ElementParser[] parsers = new ElementParser[ElementType.MAX_TYPE];
	
	static{
		parsers[ElementType.BOX] = new BoxParser();
		parsers[ElementType.PLATFORM] = new PlatformParser();
		parsers[ElementType.BARREL] = new BarrelParser();
		parsers[ElementType.WALL] = new WallParser();
		parsers[ElementType.PLAYER] = new PlayerParser();
		parsers[ElementType.SWITCH] = new SwitchParser();
		parsers[ElementType.ENEMY] = new EnemyParser();
		parsers[ElementType.EXIT] = new ExitParser();
		parsers[ElementType.SCENERY] = new SceneryParser();
		parsers[ElementType.BONUS] = new BonusParser();
		parsers[ElementType.POWER] = new PowerParser();
		parsers[ElementType.PORTAL] = new PortalParser();
		parsers[ElementType.KEY] = new KeyParser();
	}
	
	private ElementBuilder(){
		
	}
	
	public final static ElementBuilder getInstance(){
		return instance;
	}
	
	public Element buildElement(World world, Level level, ElementDefinition def){
		
		Element el = null;
		
		// The type must be below ElementType.MAX_TYPE, the table's length, or the lookup throws
		// ArrayIndexOutOfBoundsException.
		int type = def.getElementType();
		
		if(type > 0){
		
			ElementParser parser = parsers[type];
			
			if(parser != null)
				el = parser.create(world, level, def);
			else
				Logger.warn(getClass(), "No parser found for element type [" + type + "]");
		}else{
			Logger.warn(getClass(), "No parser found for element type [" + type + "]");
		}
		
		return el;
	}
	
	public Element resetElement(World world, Level level, ElementDefinition def, Element element){
		
		Element el = null;
		
		// The element's own reset runs first, before the parser's onReset sees it. Whatever
		// onReset returns is passed back unchanged, and the result is null when the type has no
		// parser.
		element.reset();
		
		int type = def.getElementType();
		
		if(type > 0){
		
			ElementParser parser = parsers[type];
			
			if(parser != null)
				el = parser.onReset(world, level, def, element);
			else
				Logger.warn(getClass(), "No parser found for element type [" + type + "]");
		}else{
			Logger.warn(getClass(), "No parser found for element type [" + type + "]");
		}
		
		return el;
	}
	
}
