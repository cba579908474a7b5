package com.calvotro.ro.render.graphics.sprite;

import android.content.Context;
import android.graphics.Bitmap;

import com.calvotro.ro.collect.IntKeyMap;
import com.calvotro.ro.collections.EntryTable;
import com.calvotro.ro.collections.Entity;
import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.reflect.ReflectionHelper;
import com.calvotro.ro.core.sequence.Sequences;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.core.template.xml.ElementTypeDefinition;
import com.calvotro.ro.core.template.xml.ElementXMLDefinition;
import com.calvotro.ro.core.template.xml.FrameDefinition;
import com.calvotro.ro.core.template.xml.SpriteDefinition;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.level.LevelManager;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.graphics.TextureEntry;
import com.calvotro.ro.render.graphics.TextureRegistry;

/**
 * A class responsible for retrieving and creating the required {@link Sprite}.
 */
public abstract class SpriteFactory {

	/**
	 * The table of sprite entries, keyed by sprite id.
	 */
	private EntryTable spriteMap;

	/**
	 * A mapping of element types to the sprites associated with them.
	 */
	private SpriteLayerMap typeSpriteMap;

	/**
	 * spriteLimit sets the capacity of the sprite table; the type map is sized by
	 * GameConstants.spriteLimit.
	 */
	protected SpriteFactory(int spriteLimit) {
		// initialize
		spriteMap = new EntryTable(SpriteEntry.class, spriteLimit);
		typeSpriteMap = new SpriteLayerMap(GameConstants.spriteLimit);
	}

	/**
	 * Empties both maps. Sprites built after this are created again rather than taken from the
	 * cache.
	 */
	public final void destroy() {
		// clear the maps
		spriteMap.removeAll();
		typeSpriteMap.clear();
	}

	/**
	 * Gets a sprite by ID.
	 * 
	 * @param id
	 * @return the sprite or null if not found
	 */
	public final Sprite getSpriteById(int id) {
		// Returns null when no entry is stored under this id.
		SpriteEntry entry = (SpriteEntry) spriteMap.get(id);
		return entry != null ? entry.sprite : null;
	}

	/**
	 * Gets the sprite associated with a element
	 * 
	 * @param element
	 *            The element whose sprite is to be returned.
	 * @return The sprite to use, or null if sprite was not found
	 */
	public final Sprite getElementSprite(Element element) {
		// first find the required type map
		IntKeyMap lookup = (IntKeyMap) typeSpriteMap.get(element.elementType);

		// get the sprite

		// get the subtype
				Sprite sprite = null;				
		
		// Element types with no registered sprites yield null. A negative subtype is looked up
		// under key 0.
		if (lookup != null) {
			if (element.subType < 0) {
				sprite = (Sprite) lookup.get(0);
			} else {
				sprite = (Sprite) lookup.get(element.subType);
			}
		}
		return sprite;
	}

	/**
	 * Initializes all sprites in the sprite manager for the given
	 * {@link Context}.
	 * 
	 * @param c
	 *            The {@link Context}.
	 */
	public final void initSprites(Context c) {
		// Table slots may be null for ids that were never filled, so they are skipped.
		for (Entity entry : spriteMap.getTable()) {
			if (entry != null) {
				((SpriteEntry) entry).sprite.init(c);
			}
		}
	}

	/**
	 * Gets a {@link Sprite} by its definition. If the {@link Sprite} was not loaded
	 * before, it creates a new {@link Sprite}. If the {@link Sprite} exists, it
	 * return a reference to that {@link Sprite}.
	 * 
	 * @param def
	 *            The sprite definition to locate or create.
	 * @param registry
	 *            The texture registry used for static sprites.
	 * @return The sprite.
	 */
	private final Sprite createSprite(SpriteDefinition def, TextureRegistry registry) {
		// The sprite id comes from the static field on Sprite named def.name. Sprites are cached
		// under that id, so a second definition with the same name returns the first sprite and
		// ignores its own frames or texture.
		Sprite sprite;

		// look up the resource ID
		int spriteId = (Integer) ReflectionHelper.getStaticField(def.name, Sprite.class);

		// get the sprite
		SpriteEntry entry = (SpriteEntry) spriteMap.get(spriteId);
		if (entry != null) {
			sprite = entry.sprite;
		} else {
			if (def.animated) {

				// for animations

				// get frame information to create animation
				FrameDefinition[] frames = def.frames;

				// start building the animation (allocate arrays)
				int[] frameTextureIds = new int[frames.length];
				// These four arrays run in parallel, one slot per frame, indexed by i.
				int[] frameTime = new int[frames.length];
				int[] frameSoundIds = new int[frames.length];
				int[] frameCeaseSoundIds = new int[frames.length];

				int i = 0;
				FrameDefinition t;
				for(FrameDefinition f : frames)
				{
					t = f;
					frameTextureIds[i] = LevelManager.textureDefinitions.definitions.get(t.texture.name).id;
					frameTime[i] = t.time;
					// A frame without a sound or cease sound stores -1 in that slot, so the arrays
					// stay aligned.
					if (t.sound != null)
						frameSoundIds[i] = LevelManager.soundDefinitions.definitions.get(t.sound.name).id;
					else
						frameSoundIds[i] = -1;

					if (t.ceaseSound != null)
						frameCeaseSoundIds[i] = LevelManager.soundDefinitions.definitions.get(t.ceaseSound.name).id;
					else
						frameCeaseSoundIds[i] = -1;
					i++;
				}

				SpriteAnimation anim = new SpriteAnimation(frameTextureIds, frameTime,
						frameSoundIds, frameCeaseSoundIds, def.loop);
				sprite = createAnimatedSprite(anim);
			} else {
				// The texture name resolves to a definition id, which the registry maps to a
				// texture entry.
				sprite = createStaticSprite(registry.getTexture(LevelManager.textureDefinitions.definitions
						.get(def.texture.name).id));
			}

			// save
			sprite.name = def.name;
			// The name and id are set before the sprite is stored, so lookups by id return a fully
			// labelled sprite.
			sprite.id = spriteId;
			spriteMap.put(new SpriteEntry(spriteId, sprite));
		}

		return sprite;
	}

	/**
	 * Creates the required {@link Sprite}s for an element definition and
	 * registers them with the element's type.
	 * 
	 * @param def
	 *            The definition of the element whose sprites need to be created.
	 * @param registry
	 *            The texture registry used for static sprites.
	 */
	public final void registerElement(ElementXMLDefinition def,
			TextureRegistry registry) {
		
		// first get a reference to the sprite types
		ElementTypeDefinition[] types = def.types;
				
		// set the sprite type ID
		int id = (Integer) ReflectionHelper.getStaticField(def.name,
				ElementType.class);

		// get the sprites
		if (def.hasTypes) {
			// With types, each type definition gets its own sprite. Without types, only types[0]
			// is used, so types must hold at least one entry either way.
			for (ElementTypeDefinition type : types) {
				// find the correct sub type ID if it exists
				int subId;
				// A null or blank type name registers under the generic subtype -1; otherwise the
				// id comes from the ElementType.SubType static field of that name.
				if (type.name != null && type.name.trim().length() > 0) {
					// register with subtype ID
					subId = (Integer) ReflectionHelper.getStaticField(
							type.name, ElementType.SubType.class);	

				} else {
					// register with a generic subtype ID
					// -1 is fine for this
					subId = -1;
				}
				// createSprite caches by name, so types sharing a sprite definition share one
				// instance.
				Sprite sprite = createSprite(type.sprite, registry);
				
				// register element with a sprite
				typeSpriteMap.addSprite(id, subId, sprite, GameConstants.spriteLimit);
			}
		}
		else
		{
			// get the first sprite def
			Sprite sprite = createSprite(types[0].sprite, registry);
			
			// register the sprite with a generic subtype ID
			typeSpriteMap.addSprite(id, -1, sprite, 1);
		}
		// Extra sprites are only cached in the sprite table and are not tied to any type; they are
		// reachable through getSpriteById.
		if(def.sprites != null)
		{
			// register additional sprites	
			for(SpriteDefinition d : def.sprites)
			{
				createSprite(d, registry);
				
			}
		}
		
	}

	/**
	 * Creates a {@link Sprite} from a bitmap.
	 * 
	 * @param c
	 *            The {@link Context} of the caller.
	 * @param b
	 *            The bitmap to use.
	 * @param drawableId
	 *            The ID of the android drawable.
	 * @param name
	 *            The name of the sprite.
	 * @return The {@link Sprite}.
	 */
	public final Sprite createBitmapSprite(Context c, Bitmap b, int drawableId,
			String name) {

		// for background images

		// get the texture entry from the bitmap cache
		TextureEntry cached = RenderController.instance.getRenderer().graphicsContext.findByResourceId(drawableId);

		TextureEntry entry;
		// An entry already cached for this drawable is reused, keeping its id. A new entry takes
		// the next background texture id.
		if (cached == null) {
			entry = new TextureEntry(drawableId);

			// assign ID of it
			entry.id = Sequences.getNextBackgroundTextureId();
		} else {
			// use this
			entry = cached;
		}

		// now register the bitmap
		Sprite sprite = createStaticSprite( RenderController.instance.getRenderer().graphicsContext
				.registerBitmap(entry, b));
		// This sprite is initialised at once and never stored in the sprite table, so initSprites
		// does not reach it.
		sprite.name = name;
		sprite.init(c);
		return sprite;
	}

	/**
	 * Creates a new sprite from a texture entry.
	 * 
	 * @param c
	 *            The context of the caller.
	 * @param def
	 *            The texture entry to use.
	 * @param name
	 *            The name of the sprite.
	 * @return The newly created sprite.
	 */
	public final Sprite createTextureSprite(Context c, TextureEntry def,
			String name) {

		// for background images
		Sprite sprite = createStaticSprite(def);
		// As in createBitmapSprite, the sprite is initialised here and not cached.
		sprite.name = name;
		sprite.init(c);
		return sprite;
	}

	/**
	 * Subclasses supply the platform-specific sprite types.
	 */
	protected abstract Sprite createAnimatedSprite(SpriteAnimation anim);
	protected abstract Sprite createStaticSprite(TextureEntry entry);

}
