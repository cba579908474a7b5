/*
 * Singleton game listener that loads the game's asset data once, then loads, resets and tears down
 * levels. loadGameData parses texture, sound, sprite and element XML in that order, because
 * sprites are parsed against textures and sounds, and elements against sprites; it then reads the
 * level list and each level's name. loadLevelByIndex picks a level file from saved progress, and
 * loadLevelFromAsset parses it into a Level, stores it as current, loads its textures, builds its
 * world and adds renderables and overlays. Lifecycle callbacks pause, resume and destroy the
 * current world, and resetLevel rebuilds simulated elements from their definitions.
 */
package com.calvotro.ro.level;

import android.content.Context;

import com.calvotro.resources.R;
import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.controls.ControlManager;
import com.calvotro.ro.pool.ReusableItem;
import com.calvotro.ro.core.template.ElementDefinition;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.core.template.WorldDefinition;
import com.calvotro.ro.core.template.map.MapData;
import com.calvotro.ro.core.template.map.MapParser;
import com.calvotro.ro.core.template.xml.ElementDefinitions;
import com.calvotro.ro.core.template.xml.ElementTypeDefinition;
import com.calvotro.ro.core.template.xml.ElementXMLDefinition;
import com.calvotro.ro.core.template.xml.FrameDefinition;
import com.calvotro.ro.core.template.xml.SoundDefinitions;
import com.calvotro.ro.core.template.xml.SpriteDefinition;
import com.calvotro.ro.core.template.xml.SpriteDefinitions;
import com.calvotro.ro.core.template.xml.TextureDefinition;
import com.calvotro.ro.core.template.xml.TextureDefinitions;
import com.calvotro.ro.core.template.xml.parse.ElementXMLParser;
import com.calvotro.ro.core.template.xml.parse.SoundXMLParser;
import com.calvotro.ro.core.template.xml.parse.SpriteXMLParser;
import com.calvotro.ro.core.template.xml.parse.TextureXMLParser;
import com.calvotro.ro.crash.CrashReporter;
import com.calvotro.ro.display.ScreenMetrics;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.ElementBuilder;
import com.calvotro.ro.elements.character.Player;
import com.calvotro.ro.game.GameListener;
import com.calvotro.ro.game.GameManager;
import com.calvotro.ro.game.GameMessages;
import com.calvotro.ro.game.GameSaveData;
import com.calvotro.ro.game.GameSession;
import com.calvotro.ro.h.TouchController;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.render.Renderable;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.RenderSystem;
import com.calvotro.ro.render.background.TiledBackground;
import com.calvotro.ro.render.combo.ComboDisplay;
import com.calvotro.ro.render.combo.ComboState;
import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.graphics.TextureMap;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.overlay.MovingOverlay;
import com.calvotro.ro.render.overlay.Overlay;
import com.calvotro.ro.render.overlay.SpriteEffectOverlay;
import com.calvotro.ro.sync.FrameSync;
import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.reflect.ReflectionHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class LevelManager extends GameListener {

	/**
	 * The constructor is private, so this is the only instance.
	 */
	public static final LevelManager INSTANCE = new LevelManager();
	
	/**
	 * Names read from each level file, index-aligned with levelFiles; an entry is null when its
	 * file could not be read.
	 */
	public static String[] levelNames;
	
	private static ElementDefinitions elementDefinitions;
	private static SpriteDefinitions spriteDefinitions;
	
	public static TextureDefinitions textureDefinitions;
	public static SoundDefinitions soundDefinitions;
	
	/**
	 * Asset names from levels.dat, one per trimmed line in file order; saved progress indexes this
	 * array.
	 */
	private static String[] levelFiles;
	
	/**
	 * Guards loadGameData so the asset parsing runs at most once while this stays true.
	 */
	public static boolean dataLoaded = false;

	/**
	 * Level from the last loadLevelFromAsset call; null if that load threw IOException or no load
	 * has run yet.
	 */
	private Level currentLevel;
	
	
	/**
	 * Releases the player's held element and clears the pickup control's flags, then destroys the
	 * current world; the Level object and its definitions stay in place.
	 */
	@Override
	public final void destroy() {

		Player player = GameSession.instance.player;
		
		if (player != null) {
			
			player.holdingElement = null;
			
			// The pressed and holding flags are cleared only when control 2 is a ReusableItem.
			Element2 pickupButton = ControlManager.INSTANCE.getElement(2);
			
			if (pickupButton != null && pickupButton instanceof ReusableItem) {
				
				((ReusableItem)pickupButton).holding = false;
				((ReusableItem)pickupButton).pressed = false;
			}
		}
		
		if (currentLevel != null) {
			
			if (currentLevel.world != null) {
				
				currentLevel.world.destroy();
			}
		}
	}

	/**
	 * Switching activity tears down the level world through destroy.
	 */
	@Override
	public final void onActivitySwitched(BaseActivity activity) {
		
		destroy();
	}
	
	/**
	 * Counterpart of onPause: re-enables contact callbacks on the current world if it still
	 * exists.
	 */
	@Override
	public final void onResume(boolean reset) {
		
		if (this.currentLevel != null) 
		{				
			// world might have been destroyed
			if (this.currentLevel.world != null) {
				
				this.currentLevel.world.enableContactCallbacks();
			}
		}
	}
	
	@Override
	public final void onPause() {
		
		if (this.currentLevel != null) 
		{				
			// world might have been destroyed
			if (this.currentLevel.world != null) {
				
				this.currentLevel.world.disableContactCallbacks();
			}
		}
	}
	
	/**
	 * Only the first call parses anything; later calls find dataLoaded already set.
	 */
	@Override
	public final void init(Context ctx) {
		
		loadGameData(ctx);
	}

	@Override
	public final void onSuspend() {}
	
	@Override
	public final void onUnsuspend() {}
	
	/**
	 * level.world must be non-null here; Level.create builds it before this callback is used.
	 */
	@Override
	public final void onLevelLoaded(Level level) {
		
		level.world.create();
	}
	
	/**
	 * Each earlier file must load first, since later parsers take its results as input. Each
	 * stream is closed in its own finally block. Any exception skips the remaining steps and is
	 * logged. dataLoaded is set either way, so later calls return at once whether or not loading
	 * succeeded.
	 */
	public static final void loadGameData(Context ctx) {
		
		if (!dataLoaded) {
		
			// load texture data
			InputStream stream = null;
			
			try {
				
				try {
					
					stream = ctx.getAssets().open("textures.xml");
					textureDefinitions = TextureXMLParser.parse(stream);
				}
				finally {
					
					if (stream != null) {
						
						stream.close();
					}
				}
				
				// load sound data
				stream = null;
				
				try {
					
					stream = ctx.getAssets().open("audio.xml");
					soundDefinitions =  SoundXMLParser.parse(stream);
				}
				finally {
					
					if (stream != null) {
						
						stream.close();
					}
				}
				
				// load sprite data
				stream = null;
				
				try {
					
					stream = ctx.getAssets().open("sprites.xml");
					spriteDefinitions = SpriteXMLParser.parse(stream, textureDefinitions, soundDefinitions);
				}
				finally {
					
					if (stream != null) {
						
						stream.close();
					}
				}

				// load element data
				stream = null;
				
				try {
					
					stream = ctx.getAssets().open("elements.xml");
					elementDefinitions = ElementXMLParser.parse(stream, spriteDefinitions);
				}
				finally {
					
					if (stream != null) {
						
						stream.close();
					}
				}
				
				// load level data
				stream = null;
				
				InputStreamReader input = null;
				BufferedReader reader = null;
			
				try {
					
					// levels.dat lists one level asset name per line; a blank line is kept as an
					// empty name after trimming.
					stream = ctx.getAssets().open("levels.dat");
					
					if (stream != null) {
						
						input = new InputStreamReader(stream);
						reader = new BufferedReader(input);
						
						// 100 is only the starting capacity; the list grows if levels.dat has more
						// lines.
						List levels = new ArrayList(100);
						
						String line = reader.readLine();
						
						while (line != null) {
							
							levels.add(line.trim());
							line = reader.readLine();
						}
						
						levelFiles = new String[levels.size()];
						// The array is already the right length, so toArray fills it and returns
						// the same array.
						levelFiles = (String[])levels.toArray(levelFiles);
						
						levelNames = new String[levelFiles.length];
						
						for (int i = 0; i < levelFiles.length; i++) {
							
							// Opens every listed level file to read its name. A file that fails is
							// reported, and its entry is left null.
							levelNames[i] = INSTANCE.readLevelName(ctx, levelFiles[i]);
						}
					}
				}
				finally {
					
					if (stream != null) {
						
						stream.close();
					}
				}
			}
			catch (Exception e) {
				
				Logger.errorWithCause(LevelManager.class, "Error loading level data", e);
			}
			
			dataLoaded = true;
		}
	}
	
	/**
	 * Returns the current level to its start without reparsing the map. The game is suspended and
	 * messages are cleared. Under the frame lock, controls are reset, each simulated element that
	 * was built is rebuilt from its definition, and then the world is reset. Non-simulated
	 * elements are not rebuilt. Afterwards the combo state is reset and the game over control,
	 * index 20, is hidden and disabled.
	 */
	public final void resetLevel() {
		
		try {
			
			GameManager.instance.suspend();
			GameMessages.instance.clear();
			
			if (this.currentLevel != null) {
				
				Level level = this.currentLevel;
				
				try {
					
					// lockFrame and the unlockFrame in the finally block bracket every element
					// change, so the lock is released even when a reset throws.
					FrameSync.lockFrame();
					ControlManager.INSTANCE.resetElements();
					
					if (level.elementDefinitions != null) {
						
						// reset simulated elements to their definitions
						for (ElementDefinition elemDef : level.elementDefinitions) {
							
							// Only definitions given an id by Level.create are looked up; -1 is
							// treated as no id.
							if (elemDef.elementId != -1) {
								
								Element element = level.world.find(elemDef.elementId);
								
								if (element != null && element.simulated) {
									
									ElementBuilder.getInstance().resetElement(level.world, level, elemDef, element);
								}
							}
						}
						
						level.world.reset();
					}
				}
				finally {
					
					FrameSync.unlockFrame();
				}
			}
			
			// ComboState.counter is set during loadLevelFromAsset's render setup, so it stays null
			// until a level gets that far.
			if (ComboState.counter != null) {
				
				ComboState.reset();
			}
			
			Element2 gameOverButton = ControlManager.INSTANCE.getElement(20);
			
			if (gameOverButton != null) {
				
				gameOverButton.visible = false;
				gameOverButton.enabled = false;
			}
		}
		finally {
			
			// This runs even when the reset throws, so onUnsuspend always follows onSuspend and
			// the level start sound and level music are always stopped.
			TouchController.instance.unlockInput();
			GameManager.instance.unsuspend();
			AudioSystem.instance.stop(AudioSystem.LEVEL_START);
			AudioSystem.instance.stop(AudioSystem.LEVEL_MUSIC);
		}
	}
	
	public final Level getCurrentLevel() {
		
		return this.currentLevel;
	}
	
	public final Level loadLevelByIndex(Context ctx, GameSaveData saveData) {
		
		// Progress is the index into levelFiles. A negative GameConstants.lastLevel means no
		// cap, otherwise progress may not exceed it. With 10 files and lastLevel 4, indices 0 to
		// 4 load and 5 returns null. loadGameData must have run first.
		if ((saveData.getProgress() < levelFiles.length)
				&& (GameConstants.lastLevel < 0 
					|| saveData.getProgress() <= GameConstants.lastLevel)) 
		{
			// loadLevelFromAsset also returns null when reading the file throws IOException, the
			// same result as the out-of-range case.
			return loadLevelFromAsset(ctx, levelFiles[saveData.getProgress()]);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Load a level from Assets
	 */
	private Level loadLevelFromAsset(Context ctx, String assetFileName) {
		
		// Parses the map and builds the Level from its world and element properties. The result is
		// stored in currentLevel even when it is null, which replaces the previous level. Failures
		// during render setup are only logged, so the returned level may be partly set up.
		InputStream stream = null;
		
		Level level = null;
		
		try {
			
			stream = ctx.getAssets().open(assetFileName);
			
			MapData mapData = MapParser.parseMap(stream);
			
			level = new Level();
			
			WorldDefinition worldDefinition = new WorldDefinition();
			
			// Each non-null world property is copied as a string; null values are skipped and not
			// set on the definition.
			Set keys = mapData.worldData.keySet();
			
			for (Object key : keys) {
				
				Object data = mapData.worldData.get(key);
				
				if (data != null) {
					
					worldDefinition.setProperty(key.toString(), data.toString());
				}
			}
			
			// parse elements
			List<Map<String, Object>> elementList = mapData.elementData;
			// Sized to the element list, so i fills it exactly, with one definition per map
			// element in map order.
			ElementDefinition[] elementDefinitions = new ElementDefinition[elementList.size()];
			
			int i = 0;
			int switchElems = 0; 
			
			// convert elements data -> element definitions
			for (Map<String, Object> elementData : elementList) {
				
				ElementDefinition elementDefinition = new ElementDefinition();
				
				keys = elementData.keySet();
				
				for (Object key : keys) {
					
					Object data = elementData.get(key);
					
					if (data != null) {
					
						elementDefinition.setProperty(key.toString(), data.toString());
					}
				}
				
				// count switches
				if (elementDefinition.getElementType() == ElementType.BONUS
						&& elementDefinition.getElementSubType() == ElementType.SubType.BONUS_CRYSTAL) {
					
					// Switches are counted from crystal bonus definitions.
					switchElems++;
				}
				
				elementDefinitions[i++] = elementDefinition;
			}
			
			level.switchElementCount = switchElems;
			
			// set world properties
			level.worldDefinition = worldDefinition;
			
			// set level elements
			level.elementDefinitions = elementDefinitions;
			
			// set level background
			if (mapData.background != null) {
				
				// The background name is resolved by reflection into a resource id; a map with no
				// background keeps the constructor's -1.
				level.backgroundResId = (Integer)ReflectionHelper.getStaticField(mapData.background, R.drawable.class);
			}
			
			// set background tiling
			if (mapData.backgroundTiled != null) {
				
				// parseBoolean returns true only for "true", ignoring case, so any other text
				// means not tiled.
				level.backgroundTiled = Boolean.parseBoolean(mapData.backgroundTiled);
			}
			else {
				
				// not tiled
				level.backgroundTiled = false;
			}
			
			level.name = mapData.name;
			level.version = mapData.version;
			
			Logger.debug(this.getClass(), "Map Loaded");
		}
		catch (IOException e) {
			
			// Only IOException is caught here; other exceptions thrown while parsing pass up to
			// the caller.
			level = null;
			
			CrashReporter.reportAndSend(this, e);
		}
		finally {
			
			if (stream != null) {
				
				try {
					
					stream.close();
				}
				catch (IOException e) {
					
					CrashReporter.reportAndSend(this, e);
				}
			}
		}
		
		if (GameManager.instance.isDebug())
		{
			Logger.info(this.getClass(), "Debug is enabled");
		}
		
		if (level != null) {
			
			// Must be set before level.create, which copies the flag into the world and creates
			// the debug drawer when it is on.
			level.setDebug(GameManager.instance.isDebug());
		}
		
		// store the current level
		currentLevel = level;
		
		// render level
		if (level != null) {
			
			// Textures are loaded and sprite data is initialized first. The background is then
			// set, and level.create builds the world, whose elements only then exist to be turned
			// into renderables.
			try {
				
				RenderSystem renderSystem = RenderController.instance.getRenderer();
				
				// load level textures
				loadLevelTextures(level, this.context);
				
				// prepare textures
				prepareTextures(this.context);
				
				// add background to scene
				addBackground(level, this.context);
				
				// create level
				level.create();
				
				if (level.world.allElements != null) 
				{					
					for (Element elem : level.world.allElements) 
					{						
						// Elements for which the factory returns no renderable are skipped.
						Renderable renderable = renderSystem.factory.createRenderable(elem);
						
						if (renderable != null) {
							
							renderSystem.renderManager.addRenderable(renderable);
						}
					}
				}
				
				// add game overlays
				
				// fin overlays
				Overlay leftFin;
				Overlay rightFin;
				
				// The two pickup overlays are mirrored on the player: both have offsetY 22, with
				// offsetX +4 and -4 and attach values 1 and 0.
				leftFin   = renderSystem.factory.createSpriteRenderable(Sprite.PLAYER_PICKUP_LEFT);
				rightFin  = renderSystem.factory.createSpriteRenderable(Sprite.PLAYER_PICKUP_RIGHT);
				
				if (leftFin != null) {
					
					leftFin.attachTo(GameSession.instance.player, 1);
					leftFin.offsetY = 22.0f;
					leftFin.offsetX = 4.0f;
					
					renderSystem.renderManager.putElement(Sprite.PLAYER_PICKUP_LEFT, leftFin);
				}
				
				if (rightFin != null) {

					rightFin.attachTo(GameSession.instance.player, 0);
					rightFin.offsetY = 22.0f;
					rightFin.offsetX = -4.0f;
					
					renderSystem.renderManager.putElement(Sprite.PLAYER_PICKUP_RIGHT, rightFin);
				}
	
				MovingOverlay movingOverlay;
				MovingOverlay bonusScoreOverlay;
				SpriteEffectOverlay spriteOverlay;
				
				// These three overlays are stored under transform keys for later lookup; only the
				// popup and bonus score overlays get a sprite here.
				movingOverlay = renderSystem.factory.createMovingOverlay();
				bonusScoreOverlay = renderSystem.factory.createMovingOverlay();
				spriteOverlay = renderSystem.factory.createSpriteEffectOverlay();
				
				spriteOverlay.sprite = renderSystem.spriteManager.getSpriteById(Sprite.POPUP_BUBBLE);
				bonusScoreOverlay.sprite = renderSystem.spriteManager.getSpriteById(Sprite.BONUS_SCORE);
				
				renderSystem.renderManager.putElement(Sprite.PLAYER_PICKUP_TRANSFORM, movingOverlay);
				renderSystem.renderManager.putElement(Sprite.PLAYER_POPUP_TRANSFORM, spriteOverlay);
				renderSystem.renderManager.putElement(Sprite.PLAYER_BONUS_SCORE_TRANSFORM, bonusScoreOverlay);
				
				float cameraWidth = ScreenMetrics.instance.width;
				float cameraHeight = ScreenMetrics.instance.height;
				
				ComboState.counter = renderSystem.factory.createCounterDisplay();
				
				// Placed 16 units in from the screen width and height; on an 800-wide screen x is
				// 784, and y is toScreenY of the height minus 16.
				ComboState.counter.x = cameraWidth - 16.0f;
				ComboState.counter.y = RenderController.instance.getRenderer().toScreenY(cameraHeight - 16.0f);
				
				renderSystem.renderManager.addRenderable(ComboState.counter);
				
				// combo display
				ComboDisplay combo = renderSystem.factory.createComboDisplay();
				
				// Centered horizontally. countY is toScreenY of half the height plus
				// toScreenSize(-15), and the icon row is a further toScreenSize(-30) from the
				// count.
				combo.x = cameraWidth / 2.0f;
				combo.countY = RenderController.instance.getRenderer().toScreenY(cameraHeight / 2.0f) 
						+ RenderController.instance.getRenderer().toScreenSize(-15.0f);
				
				combo.iconY = combo.countY + RenderController.instance.getRenderer().toScreenSize((-15.0f -15.0f));
				
				combo.visible = false;	
				
				ComboState.combo = combo;
				
				renderSystem.renderManager.addRenderable(ComboState.combo);
				
				Sprite retrySprite;
				
				retrySprite = renderSystem.factory.createTextureSprite(this.context);
				// A large negative renderDepth puts this sprite at one extreme of the depth order;
				// it is centered horizontally at y 16.
				retrySprite.renderDepth = -100000;
				retrySprite.position.x = ScreenMetrics.instance.halfWidth;
				retrySprite.position.y = 16;
				
				renderSystem.renderManager.addRenderable(retrySprite);
			}
			catch (Exception e) {
				
				// Partial setup is left in place, and the level stays current and is still
				// returned.
				Logger.errorWithCause(this.getClass(), "Error loading level " + level.name, e);
			}
		}
		
		return level;
	}
	
	/**
	 * Returns the name MapParser reads from the level asset, or null when opening or parsing
	 * throws IOException; the stream is closed either way, and close failures are also reported.
	 */
	private String readLevelName(Context ctx, String assetFileName) {
		
		InputStream stream = null;
		
		try {
			
			stream = ctx.getAssets().open(assetFileName);
			
			return MapParser.parseMapName(stream);
		}
		catch (IOException e) {
			
			CrashReporter.reportAndSend(this, e);
		}
		finally {
			
			if (stream != null) {
				
				try {
					
					stream.close();
				}
				catch (IOException e) {
					
					CrashReporter.reportAndSend(this, e);
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Rebuilds graphics for the current level and leaves its world alone. The graphics context is
	 * marked ready first. Errors are logged, and the level stays current.
	 */
	public final void reloadLevel() {
		
		if (currentLevel != null) {
			
			RenderSystem renderSystem = RenderController.instance.getRenderer();
			
			renderSystem.graphicsContext.setReady(true);
			
			try {
				
				// load level textures
				loadLevelTextures(currentLevel, context);
				
				// prepare textures
				prepareTextures(this.context);
				
				// add background to scene
				addBackground(currentLevel, context);
			}
			catch (Exception e) {
				
				Logger.errorWithCause(this.getClass(), "Error loading level " + currentLevel.name, e);
			}
		}
	}
	
	/**
	 * Does nothing when the level has no background (-1) or when TiledBackground.create returns
	 * null; otherwise the tile is initialized before it becomes the render manager's background.
	 */
	private static void addBackground(Level level, Context ctx) {

		if (level.backgroundResId != -1) {
			
			TiledBackground tile = TiledBackground.create(ctx, RenderController.instance.getRenderer(), level, GameConstants.tileSize);
			
			if (tile != null) {
				
				tile.init(ctx);
				RenderController.instance.getRenderer().renderManager.setBackground(tile);
			}
		}
	}

	/**
	 * Sprite initialization is skipped when the renderer has no sprite manager.
	 */
	private static void prepareTextures(Context ctx) {

		RenderSystem renderSystem = RenderController.instance.getRenderer();
		
		if (renderSystem.spriteManager != null) {
			
			renderSystem.spriteManager.initSprites(ctx);
		}
	}

	/**
	 * textureMap makes each texture load once per call, even when several sprites share it.
	 * Existing sprite textures are destroyed first. Then all UI textures load, then textures for
	 * each element type in the map, then box, barrel and overlay types if the map had none of
	 * them.
	 */
	private final void loadLevelTextures(Level level, Context ctx) {

		TextureMap textureMap = new TextureMap(GameConstants.textureLimit);
		
		// Type names already handled, so a type that appears in several definitions has its
		// textures loaded once.
		Set loadedElements = new TreeSet();
		
		RenderSystem renderSystem = RenderController.instance.getRenderer();
		
		// destroy old textures
		renderSystem.spriteManager.destroy();
		
		// load ui textures
		for (TextureDefinition ui : textureDefinitions.uiDefinitions.values()) {
			
			loadTexture(ctx, textureMap, ui, renderSystem);
		}
		
		for (ElementDefinition elemDef : level.elementDefinitions) {
			
			final int elementType = elemDef.getElementType();
			// The type number is mapped back to its ElementType constant's name, which keys the
			// XML element definitions; a number with no matching constant is logged and skipped.
			final String typeName = ReflectionHelper.getStaticFieldName(elementType, ElementType.class);
			
			// load textures only once per element type
			if (typeName != null && !loadedElements.contains(typeName)) {
				
				// register sprite
				loadedElements.add(typeName);
				
				ElementXMLDefinition elemDefinition = elementDefinitions.definitions.get(typeName);
				loadElementTextures(elemDefinition, textureMap, renderSystem);
			}
			else if (typeName == null) {
				
				Logger.warn(this.getClass(), "Could not match element type " + elementType + " to a corresponding field");
			}
		}
		
		// also preload some element types
		
		final String boxName = ReflectionHelper.getStaticFieldName(ElementType.BOX, ElementType.class);
		
		// Boxes, barrels and overlays are loaded even when the map contains none of them.
		if (!loadedElements.contains(boxName)) {
			
			ElementXMLDefinition elemDefinition = elementDefinitions.definitions.get(boxName);
			loadElementTextures(elemDefinition, textureMap, renderSystem);
		}
		
		final String barrelName = ReflectionHelper.getStaticFieldName(ElementType.BARREL, ElementType.class);
		
		if (!loadedElements.contains(barrelName)) {
			
			ElementXMLDefinition elemDefinition = elementDefinitions.definitions.get(barrelName);
			loadElementTextures(elemDefinition, textureMap, renderSystem);
		}
		
		final String overlayName = ReflectionHelper.getStaticFieldName(ElementType.OVERLAY, ElementType.class);
		
		if (overlayName != null && !loadedElements.contains(overlayName)) {
			
			ElementXMLDefinition elemDefinition = elementDefinitions.definitions.get(overlayName);
			loadElementTextures(elemDefinition, textureMap, renderSystem);
		}
		
		// The map only removes duplicates within this call; the next call starts empty and loads
		// every texture again.
		textureMap.clear();
	}
	
	/**
	 * Loads textures for every type's sprite and any extra sprites, then registers the definition
	 * with the sprite manager; a type without a sprite is only logged.
	 */
	private final void loadElementTextures(ElementXMLDefinition elemDefinition, TextureMap textureMap, RenderSystem renderSystem) {
		
		for (ElementTypeDefinition typeDefinition : elemDefinition.types) {
			
			// has sprite?
			if (typeDefinition.sprite != null) {
				
				loadSpriteTextures(context, textureMap,
						typeDefinition.sprite, renderSystem);
			}
			else {
				
				Logger.warn(this.getClass(), "No sprite definition found for element type " + typeDefinition.name);
			}
		}
		
		// also load any additional sprites
		if (elemDefinition.sprites != null) {
			
			for (SpriteDefinition spriteDefinition : elemDefinition.sprites) {
				
				loadSpriteTextures(context, textureMap, spriteDefinition, renderSystem);
			}
		}
		
		// register definition with sprite manager
		renderSystem.spriteManager.registerElement(elemDefinition, renderSystem.graphicsContext);
	}
	
	/**
	 * A sprite may have its own texture as well as per-frame textures; all of them are loaded, and
	 * null ones are skipped.
	 */
	private final static void loadSpriteTextures(Context ctx, TextureMap textureMap, 
			SpriteDefinition sprite, RenderSystem renderSystem) {
		
		TextureDefinition texture = sprite.texture;
		FrameDefinition[] frames  = sprite.frames;
		
		if (texture != null) {
			
			loadTexture(ctx, textureMap, texture, renderSystem);
		}
		
		if (frames != null) {
			
			for (FrameDefinition frame : frames) {
				
				texture = frame.texture;
				
				if (texture != null) {
				
					loadTexture(ctx, textureMap, texture, renderSystem);
				}
			}
		}
	}
	
	/**
	 * Texture ids already in textureMap are skipped. Offsets are halved, so top 10 and bottom 6
	 * become 5 and 3 in the entry. The entry is recorded in the map before the graphics context
	 * loads it.
	 */
	private final static void loadTexture(Context ctx, TextureMap textureMap, TextureDefinition texture, RenderSystem renderSystem) {
		
		// has this texture been loaded?
		if (!textureMap.containsKey(texture.id)) {
				
			final int resId = (Integer)ReflectionHelper.getStaticField(texture.resource, R.drawable.class);
			TextureEntry textureEntry = new TextureEntry(resId, texture.offsetTop / 2.0f, 
					texture.offsetBottom / 2.0f, texture.offsetLeft / 2.0f, texture.offsetRight / 2.0f,
					texture.wrapVertical, texture.wrapHorizontal); 
			
			textureMap.addTexture(texture.id, textureEntry);
			renderSystem.graphicsContext.loadTexture(ctx, textureEntry);
		}
	}

	/**
	 * Private, so INSTANCE is the only way to reach a LevelManager.
	 */
	private LevelManager() {
		
		
	}
}
