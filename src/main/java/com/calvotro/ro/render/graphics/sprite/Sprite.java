package com.calvotro.ro.render.graphics.sprite;

import android.content.Context;

import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.collections.QueueIterator;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.Renderable;
import com.calvotro.ro.render.SizedRenderable;
import com.calvotro.ro.render.graphics.TextureEntry;

/**
 * A Sprite represents a 2D static or animated graphic to be drawn
 * at a particular location. This implementation should be subclassed
 * for each type of renderer used.
 */
public abstract class Sprite extends Renderable
{
	public float width, height, halfWidth, halfHeight;
	public Vector2D position = new Vector2D();
	public Vector2D translated = new Vector2D();
	public float radius;
	public float angle;
	public float scaleX = 1f;
	public float scaleY = 1f;
	public float opacity = 1f;
	
	public static final int PLAYER_MOVE_RIGHT = 0;
	public static final int PLAYER_MOVE_LEFT = 1;
	public static final int PLAYER_RIGHT = 2;
	public static final int PLAYER_LEFT = 3;
	public static final int PLAYER_DEATH = 4;
	public static final int PLAYER_WINK = 5;
	public static final int PLAYER_BLINK = 9;
	public static final int PLAYER_FRONT = 11;
	public static final int PLAYER_HEAD = 12;
	public static final int PLAYER_TORSO = 13;
	
	public static final int PLAYER_PICKUP = 185;
	public static final int PLAYER_PICKUP_LEFT = 190;
	public static final int PLAYER_PICKUP_RIGHT = 189;
	public static final int PLAYER_PICKUP_TRANSFORM = 195;
	public static final int PLAYER_POPUP_TRANSFORM = 196;
	public static final int PLAYER_BONUS_SCORE_TRANSFORM = 197;
	
	public static final int POPUP_BUBBLE = 14;
	public static final int SHADOW = 242;
	public static final int SHADOW_FADE = 243;
	
	public static final int PLATFORM_PLAIN = 95;
	public static final int PLATFORM_ADORNED = 96;
	
	public static final int WALL_PLAIN = 93;
	public static final int WALL_ADORNED = 94;
	public static final int WALL_SPIKED = 100;
	
	public static final int BARREL0 = 110;
	public static final int BARREL1 = 111;
	public static final int BARREL3 = 109;
	// Crate
	public static final int CRATE0 = 90;
	public static final int CRATE1 = 97;
	public static final int CRATE2 = 99;
	public static final int CRATE_LGE0 = 98;
	
	// Enemy0
	public static final int ENEMY0_LEFT = 30;
	public static final int ENEMY0_RIGHT = 31;
	public static final int ENEMY0_HEAD = 46;
	public static final int ENEMY0_IDLE_LEFT = 32;
	public static final int ENEMY0_IDLE_RIGHT = 33;
	public static final int ENEMY0_TORSO = 47;
	
	public static final int EXIT = 92;
	
	// Floors
	public static final int FLOOR_SPIKE = 50;
	public static final int FLOOR_FIRE = 51;
	public static final int FLOOR_ICE = 52;
	public static final int FLOOR_STONE = 53;
	public static final int FLOOR_WATER = 54;
	
	// Bonuses
	public static final int BONUS_CRYSTAL = 61;
	public static final int BONUS_ROBOT = 62;
	public static final int BONUS_SCORE = 312;
	
	// Annotations
	public static final int ANNOTATION_STUNNED = 80;
	public static final int ANNOTATION_BONUS = 81;
	
	public static final int SWITCH_TERMINAL_OFF = 26;
	public static final int SWITCH_TERMINAL_ON = 25;
	public static final int SWITCH_LEVER_OFF = 28;
	public static final int SWITCH_LEVER_ON = 27;
	
	// Gravity
	public static final int SWITCH_ANTI_GRAVITY_OFF = 113;
	public static final int SWITCH_ANTI_GRAVITY_ON = 112;
	
	public static final int KEY_0 = 264;
	
	public static final int WEIGHT = 266;
	public static final int SCENE_DESK = 204;
	public static final int SCENE_TOTEM_SMALL_SAND = 183;
	public static final int SCENE_TREE_SMALL = 180;
	public static final int SCENE_VINE_0 = 215;
	public static final int SCENE_VINE_LEAVES_0 = 213;
	public static final int SCENE_STONE_2 = 231;
	public static final int ARROW_SIGN = 188;
	public static final int SCENE_WOOD_0 = 222;
	public static final int SCENE_GRASS = 209;
	public static final int SCENE_ROCK_0 = 210;
	public static final int WATER = 269;
	public static final int SCENE_TOTEM_LARGE = 184;
	public static final int SCENE_TOTEM_RUIN = 200;
	public static final int SCENE_CHAIN_LAMP = 207;
	public static final int SWITCH_PROGRESS_BAR = 270;
	public static final int CRUSHER = 252;
	public static final int SPIKES = 253;
	public static final int SCENE_STONE_6 = 235;
	public static final int BACKGROUND_VILLAGE_0 = 150;
	public static final int KEY_1 = 267;
	public static final int SWITCH_PROGRESS_BAR_BACK = 271;
	public static final int BACKGROUND_VILLAGE_1 = 151;
	public static final int BACKGROUND_VILLAGE_2 = 152;
	public static final int FIELD_SECTION = 290;
	public static final int WOOD_DOOR = 265;
	public static final int BACKGROUND_VILLAGE_3 = 153;
	public static final int SCENE_TOTEM_LARGE_RIGHT = 201;
	public static final int SCENE_TOTEM_SMALL_SAND_RIGHT = 203;
	public static final int PIPES_0 = 254;
	public static final int ELLIPSIS = 286;
	public static final int BONUS_CRYSTAL_PLAIN = 311;
	public static final int EXIT_PORTAL = 187;
	public static final int PIPES_1 = 255;
	public static final int POSTER_0 = 258;
	public static final int POSTER_1 = 259;
	public static final int GIRDER = 268;
	public static final int SIGN_LOOK = 285;
	public static final int SIGN_COLUMN = 280;
	public static final int SIGN_ENEMY = 281;
	public static final int SIGN_TERMINAL = 282;
	public static final int SIGN_NOJUMP = 284;
	public static final int CRUSHER_SHAFT = 262;
	public static final int SIGN_WATER = 283;
	public static final int POSTER_2 = 260;
	public static final int FLOWERS_0 = 287;
	public static final int FLOWERS_1 = 288;
	public static final int FLOWERS_2 = 289;
	public static final int NUMBER_1 = 301;
	public static final int NUMBER_2 = 302;
	public static final int NUMBER_3 = 303;
	public static final int NUMBER_4 = 304;
	public static final int NUMBER_5 = 305;
	public static final int NUMBER_6 = 306;
	public static final int NUMBER_7 = 307;
	public static final int NUMBER_8 = 308;
	public static final int SCENE_STONE_1 = 230;
	public static final int NUMBER_9 = 309;
	public static final int SCENE_STONE_4 = 233;
	public static final int SCENE_STONE_1_SPIKE = 263;
	public static final int SCENE_STONE_3 = 232;
	public static final int SCENE_STONE_5 = 234;
	public static final int UI_BATTERY_POWER_RED = 321;
	public static final int UI_BATTERY_POWER_YELLOW = 322;
	public static final int SCENE_VINE_1 = 216;
	public static final int SCENE_COLUMN_0 = 236;
	public static final int SCENE_CLOUDS_0 = 244;
	public static final int SCENE_CLOUDS_1 = 245;
	public static final int SCENE_COLUMN_1 = 237;
	public static final int SCENE_STONE_0 = 229;
	public static final int SCENE_TREE_LARGE = 181;
	public static final int SCENE_WOOD_1 = 223;
	public static final int WALL_BRICK0 = 101;
	public static final int WALL_BRICK1 = 102;
	public static final int WALL_BRICK2 = 103;
	public static final int ROPE = 315;
	public static final int WALL_BRICK3 = 104;
	public static final int WALL_BRICK4 = 105;
	public static final int POSTER_3 = 261;
	public static final int SCENE_CLOUDS_2 = 246;
	public static final int LIFT_1 = 314;
	public static final int LIFT_0 = 313;
	
	
	public static final int NUMBER_SLASH = 310;
	public static final int UI_HELP_ARROW = 324;
	
	public static final int UI_BATTERY = 320;
	public static final int UI_BATTERY_POWER_GREEN = 323;
	public static final int NUMBER_0 = 300;
	public static final int BACKGROUND_VILLAGE_4 = 154;
	public static final int SCENE_TOTEM_SMALL_BLUE = 182;
	public static final int SCENE_VINE_2 = 217;
	public static final int BACKGROUND_VILLAGE_5 = 155;
	public static final int SCENE_COLUMN_3 = 247;
	public static final int SCENE_COLUMN_4 = 248;
	public static final int SCENE_SANDDUNE = 249;
	public static final int SCENE_SANDDUNE_EGDE_LEFT = 250;
	public static final int SCENE_SANDDUNE_EGDE_RIGHT = 251;
	public static final int SCENE_TOTEM_SMALL_BLUE_RIGHT = 202;
	
	
	public static final int SCENE_WALL_STONE_0 = 218;
	public static final int SCENE_WALL_STONE_1 = 219;
	public static final int SCENE_WALL_STONE_2 = 220;
	public static final int SCENE_WALL_STONE_3 = 221;
	public static final int SCENE_GARGOYLE = 238;
	public static final int SCENE_STONE_7 = 239;
	public static final int SCENE_STONE_8 = 240;
	public static final int SCENE_STONE_9 = 241;
	public static final int SCENE_BALOON = 205;
	public static final int PIPES_2 = 256;
	public static final int PIPES_3 = 257;
	public static final int SCENE_WOOD_2 = 224;
	public static final int SCENE_WOOD_3 = 225;
	public static final int SCENE_BOOKSHELF = 206;
	public static final int SCENE_WOOD_4 = 226;
	public static final int SCENE_WOOD_5 = 227;
	public static final int SCENE_WOOD_6 = 228;
	public static final int SCENE_ROCK_1 = 211;
	public static final int SCENE_ROCK_2 = 212;
	
	
	public static final int SCENE_VINE_LEAVES_1 = 214;
	
	public static final int SCENE_CHAIN = 208;
	public static final int SCENE_STONE_ROOF = 316;
	
	
	public String name;
	public int id;
	
	// The true texture data
	private SizedRenderable textureData;
	
	/** The currently registered texture **/
	public TextureEntry texture;
	
	/** The next texture to be displayed. Obtained from texture/animation frame **/
	public TextureEntry nextTexture;
	
	/** The current animation (if any) **/
	public SpriteAnimation animation;
	
	public boolean animated = false;
	private boolean dimsCalced = false;
	
	private boolean prepared = false;
	
	/**
	 * Initializes the Sprite with a reference to an animation.
	 * The animation in question will be played on drawing.
	 * @param animation
	 */
	public Sprite(SpriteAnimation animation)
	{
		this.animation = animation;
		this.animated = true;
	}
	
	/**
	 * Initializes the Sprite with a texture. The texture is drawn when
	 * this Sprite is drawn.
	 * @param texture
	 */
	public Sprite(TextureEntry texture)
	{
		this.texture = texture;
	}
	
	/**
	 * Picks the static texture unless the sprite is animated, has an animation and a state is
	 * given; the result may be null, and an animated sprite without an animation only gets a
	 * warning.
	 */
	public final TextureEntry resolveTexture(AnimationState as)
	{
		TextureEntry texture;
		if(animated == false || animation == null || as == null)
		{
			texture = this.texture;
			if(animated && animation == null)
			{
				Logger.warn(getClass(), "Sprite " + name + " is nominated as animated, but no animation object exists");
			}
		}
		else
		{
			// Texture of the first animation frame
			texture = animation.getFirstTexture(as);
		}
		return texture;
	}
	
	/**
	 * Draws the associated texture at the Sprite's last calculated translated position and angle.
	 */
	@Override
	public final void draw(Object gl, long frameTime)
	{
		// Uses translated, not position; translated is the pair registered with the renderer in
		// init().
		drawAt(gl, translated.x, translated.y, frameTime);
	}
	
	/**
	 * Draws the Sprite with it's associated texture or current animation frame at the given
	 * position and angle. 
	 * @param x
	 * 	The x position 
	 * @param y
	 * 	The y position
	 */
	public final void drawAt(Object gl, float x, float y, long frameTime)
	{
		drawScaled(gl, x, y, angle, scaleX, scaleY, frameTime, null);
	}
	
	
	/**
	 * Draws the Sprite using the specified scale, angle, and position, and the
	 * Sprite's own opacity.
	 * @param gl
	 * @param x
	 * @param y
	 * @param angle
	 * @param scaleX
	 * @param scaleY
	 * @param frameTime
	 * @param as
	 */
	public final void drawScaled(Object gl, final float x, final float y, final float angle, final float scaleX, final float scaleY, final long frameTime, final AnimationState as)
	{
		drawScaledOpacity(gl, x, y, angle, scaleX, scaleY, opacity, frameTime, as);
	}
	
	/**
	 * Draws the Sprite using the specified scale, angle, position and opacity.
	 * @param gl
	 * @param x
	 * @param y
	 * @param angle
	 * @param scaleX
	 * @param scaleY
	 * @param opacity
	 * @param frameTime
	 * @param as
	 */
	public final void drawScaledOpacity(Object gl, final float x, final float y, final float angle, final float scaleX, final float scaleY, final float opacity, final long frameTime, final AnimationState as)
	{
		// Sanity check the texture data exists before producing and caching it.
		if(textureData == null)
		{
			// Texture data is built once, from whatever texture resolves on the first draw, and is
			// reused afterwards even when later animation frames change nextTexture. Only
			// prepareTexture() replaces it.
			textureData = createTextureData(resolveTexture(as));
		}
		// Advance the frame, render the new frame texture, and update the animation state.
		renderFrame(gl, textureData, x, y, angle, scaleX, scaleY, opacity, frameTime, as);
	}
	
	/**
	 * Creates and caches the texture data from the Sprite's own texture.
	 * @param gl The graphics context (unused)
	 * @param as The animation state (unused)
	 */
	public final void prepareTexture(Object gl, AnimationState as)
	{
		// Always resolves with a null state, so an animated sprite gets data for its static
		// texture here; any data cached earlier is overwritten.
		textureData = createTextureData(resolveTexture(null));
	}
	
	/**
	 * Obtains the next animation frame or texture to be drawn, and plays or stops
	 * the sounds of a newly shown frame.
	 * @param frameTime
	 */
	public final void updateFrame(final long frameTime, final AnimationState as)
	{
		// The prepared flag makes this run at most once per draw; renderFrame() clears it, so
		// calling this before drawing keeps the draw from advancing the animation a second time.
		if(prepared == false)
		{
			// An animated sprite drawn without a state takes the static-texture branch below. This
			// branch also expects animation to be non-null.
			if(animated && as != null)
			{
				if(as.started == false)
				{
					// If the animation has no frames, start() leaves started false, so nothing
					// below runs and nextTexture keeps its previous value.
					animation.start(as, frameTime);
				}
				if(as.started)
				{
					AnimationFrame frame = animation.advanceFrame(as, frameTime);
					
					// We use last shown frame because the current may not have been shown yet
					// if the animation has not started 
					if(as.lastShownFrame == null || as.lastShownFrame.id != frame.id)
					{
						// New frame!
						
						// Stop and play sound ids if defined
						if(frame.stopSoundId != -1) AudioSystem.instance.stop(frame.stopSoundId);
						if(frame.playSoundId != -1) AudioSystem.instance.playSoundById(frame.playSoundId);
					}
					// If the frame has no texture, nextTexture keeps the previous frame's texture.
					if(frame.texture != null)
					{
						nextTexture = frame.texture;
					}
					else
					{
						Logger.warn(getClass(), "No next frame to render in animated sprite " + name);
					}
					as.lastShownFrame = frame;
				}
			}
			else
			{
				if(texture != null)
				{
					nextTexture = texture;
				}
				else
				{
					Logger.warn(getClass(), "No next texture to render in sprite " + name);
				}
			}
			
			prepared = true;
		}
	}
	
	/**
	 * Renders the Sprite using the provided texture data, scale, angle, and position,
	 * and the Sprite's own opacity.
	 * @param gl
	 * @param td
	 * @param x
	 * @param y
	 * @param angle
	 * @param scaleX
	 * @param scaleY
	 * @param frameTime
	 * @param as
	 */
	public final void drawWithTextureData(final Object gl, final SizedRenderable td, final float x, final float y, final float angle, final float scaleX, final float scaleY, final long frameTime, final AnimationState as)
	{
		renderFrame(gl, td, x, y, angle, scaleX, scaleY, opacity, frameTime, as);
	}
	
	/**
	 * Renders the Sprite frame with a specified texture data object, and using
	 * the specified scale, angle, position and opacity.
	 * @param gl
	 * @param td
	 * @param x
	 * @param y
	 * @param angle
	 * @param scaleX
	 * @param scaleY
	 * @param opacity
	 * @param frameTime
	 * @param as The animation state
	 */
	private void renderFrame(Object gl, SizedRenderable td, final float x, final float y, final float angle, final float scaleX, final float scaleY, final float opacity, final long frameTime, final AnimationState as)
	{
		// Must run before the offsets are computed, because they are taken from the nextTexture it
		// sets.
		updateFrame(frameTime, as);
		
		if(nextTexture != null)
		{
			float offsetX = computeOffsetX(nextTexture, x);
			float offsetY = computeOffsetY(nextTexture, y);
			
			renderTexture(nextTexture, td, gl, offsetX, offsetY, angle, scaleX, scaleY, opacity, frameTime);
		}
		else
		{
			Logger.warn(getClass(), "No texture to render in sprite " + name);
		}
		
		// The next draw prepares a new frame
		prepared = false;
	}
	
	/**
	 * Loads the animation textures, computes the dimensions and sets the
	 * translated vector to the screen position of the Sprite's position.
	 */
	@Override
	public void init(Context c)
	{
		// If an animation exists, bind its frames to the registered textures
		if(animated && animation != null)
		{
			// Runs once per animation; later calls are skipped inside loadTextures(), even for
			// another sprite sharing it.
			animation.loadTextures(RenderController.instance.renderer.graphicsContext);
		}
		else if(animated && animation == null)
		{
			Logger.warn(getClass(), "Sprite " + name + " is nominated as animated, but no animation object exists in init");
		}
		
		// Dimensions are computed here, after loadTextures(), because animated frames have no
		// texture until then.
		if(!dimsCalced) computeDimensions();
		
		// Converts the position to screen coordinates, into translated.
		RenderController.instance.renderer.toScreen(position, translated);
		
		ready = true;
	}
	
	/**
	 * Computes the area value of the sprite from the diagonal of its dimensions.
	 * Subclasses should override this with a more accurate method.
	 */
	@Override
	public float computeArea()
	{
		if(!dimsCalced) computeDimensions();
		
		// Computed only once, while area is still 0 and both dimensions are positive. For a 3 by 4
		// sprite the diagonal is 5, so area becomes 5.
		if(area == 0 && width > 0 && height > 0)
		{
			float diag = (float)Math.sqrt(width * width + height * height);
			
			float rad = diag / 2f;
			
			area = rad * 2;
		}
		return area;
	}
	
	/**
	 * Dimensions count as calculated only once at least one texture has been found, so a call
	 * before textures are loaded gets repeated by the next caller.
	 */
	private void computeDimensions()
	{
		float retWidth = 0f;
		float retHeight = 0f;
		
		if(this.animated && this.animation != null)
		{
			// An animated sprite is sized by the largest width and height over all frames that
			// have a texture; one without an animation falls to the texture below.
			QueueIterator frameIterator = this.animation.frameIterator();
			
			while(frameIterator.hasNext())
			{
				AnimationFrame af = (AnimationFrame)frameIterator.next();
				
				if(af.texture != null)
				{
					float width = af.texture.width - af.texture.padLeft - af.texture.padRight;
					float height = af.texture.height - af.texture.padTop - af.texture.padBottom;
					
					if(retWidth < width) retWidth = width;
					if(retHeight < height) retHeight = height;
					
					dimsCalced = true;
				}
			}
			
			width = retWidth;
			height = retHeight;
		}
		else
		{
			if(this.texture != null)
			{
				width = this.texture.width;
				height = this.texture.height;
				dimsCalced = true;
			}
			else
			{
				Logger.warn(getClass(), "No texture for sprite " + name);
			}
		}
		
		// Half sizes are set even when no texture was found, leaving them 0.
		halfWidth = width / 2f;
		halfHeight = height / 2f;
	}
	
	/**
	 * Obtains the generated texture data for this Sprite.
	 */
	public final SizedRenderable getTextureData()
	{
		return this.textureData;
	}
	
	public abstract float computeOffsetX(TextureEntry te, float x);
	public abstract float computeOffsetY(TextureEntry te, float y);

	protected abstract SizedRenderable createTextureData(TextureEntry tex);
	
	/**
	 * Hashes on id alone, matching equals(); id 5 gives 31 + 5 = 36.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Equality needs the exact same class and the same id; other fields are ignored.
		if (getClass() != obj.getClass())
			return false;
		Sprite other = (Sprite) obj;
		if (id != other.id)
			return false;
		return true;
	}
	
	protected abstract void renderTexture(TextureEntry tex, SizedRenderable td, Object gl, float offsetX, float offsetY, float angle, float scaleX, float scaleY, float opacity, long frameTime);
}
