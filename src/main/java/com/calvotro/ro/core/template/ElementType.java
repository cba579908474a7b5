/*
 * Defines integer codes for element types and per-type subtypes, plus a depth value for each type.
 * A static initializer sorts ALL_TYPES, sizes ELEMENT_DEPTH from the largest code and fills in the
 * depths, so the array can be indexed directly by a type code. Small subtype numbers repeat across
 * types, so a subtype is read together with its type, as ElementDefinition does with its two
 * getters.
 */
package com.calvotro.ro.core.template;

import java.util.Arrays;

public final class ElementType {

	/**
	 * ElementDefinition passes this as the default when no type is set. It is not in ALL_TYPES
	 * and, being negative, cannot index ELEMENT_DEPTH.
	 */
	public static final int UNKNOWN = -1;
	public static final int BOX = 1;
	public static final int PLATFORM = 2;
	/**
	 * Codes are not consecutive: SCENERY is 20, OVERLAY 30 and POWER 50, so ELEMENT_DEPTH has
	 * slots that match no type.
	 */
	public static final int SCENERY = 20;
	public static final int SWITCH = 3;
	public static final int BARREL = 4;
	public static final int ENEMY = 5;
	public static final int PLAYER = 6;
	public static final int WALL = 7;
	public static final int EXIT = 8;
	public static final int BONUS = 9;
	
	public static final int GROUND = 10;
	public static final int OVERLAY = 30;
	public static final int POWER = 50;
	public static final int PORTAL = 11;
	public static final int KEY = 12;
	
	/**
	 * These are not final. They start as placeholders and get their real values in the static
	 * block below, which runs after the ALL_TYPES initializer because static initializers execute
	 * in text order.
	 */
	public static int MAX_TYPE = UNKNOWN;
	public static int[] ELEMENT_DEPTH = null;

	/**
	 * Lists every type code except UNKNOWN. A new type code left out of this list may fall outside
	 * the range of ELEMENT_DEPTH.
	 */
	public static final int[] ALL_TYPES = new int[] { BOX, PLATFORM, SCENERY, SWITCH, BARREL, ENEMY, PLAYER, WALL, EXIT, BONUS, GROUND, OVERLAY, POWER, PORTAL, KEY };

	static {
		// Sorting in place makes the last entry the largest code. Unsorted, the last entry would
		// be KEY (12), giving MAX_TYPE 13, and ELEMENT_DEPTH[SCENERY] at index 20 would throw.
		// Sorted, the array reads 1 to 12, then 20, 30 and 50.
		Arrays.sort(ALL_TYPES);

		// Depth table is indexed directly by element type
		MAX_TYPE = ALL_TYPES[ALL_TYPES.length - 1] + 1;
		// With POWER (50) as the largest code, MAX_TYPE is 51 and indexes run from 0 to 50. Slots
		// that are not codes, such as 0 or 13 to 19, keep Java's default of 0, and so does POWER,
		// which gets no entry below.
		ELEMENT_DEPTH = new int[MAX_TYPE];

		// Depths run from -150 (PLATFORM) to 50 (BONUS). Types that share a value tie, such as
		// GROUND and WALL at -100 or BOX and BARREL at 20.
		ELEMENT_DEPTH[GROUND] = -100;
		ELEMENT_DEPTH[WALL]   = -100;
		ELEMENT_DEPTH[PLATFORM] = -150;
		ELEMENT_DEPTH[SCENERY] = -80;
		ELEMENT_DEPTH[EXIT] = -50;
		ELEMENT_DEPTH[SWITCH] = 10;
		ELEMENT_DEPTH[BONUS] = 50;
		ELEMENT_DEPTH[BOX] = 20;
		ELEMENT_DEPTH[BARREL] = 20;
		// Zero equals the array default; these lines only make each such depth explicit.
		ELEMENT_DEPTH[ENEMY] = 0;
		
		ELEMENT_DEPTH[PLAYER] = 0;
		ELEMENT_DEPTH[OVERLAY] = 0;
		ELEMENT_DEPTH[PORTAL] = 0;
		ELEMENT_DEPTH[KEY] = 0;
	}

	/**
	 * Subtype codes read through ElementDefinition.getElementSubType. The small codes restart at 0
	 * for each type, so PLATFORM_PLAIN, BOX_CRATE0 and BARREL0 are all 0, and only the element
	 * type tells them apart.
	 */
	public static final class SubType {
		public static final int PLATFORM_PLAIN = 0;
		public static final int PLATFORM_ADORNED = 1;
		
		public static final int BOX_CRATE0 = 0;
		public static final int BOX_CRATE1 = 1;
		public static final int BOX_CRATE_LGE0 = 2;
		public static final int BOX_TOTEM_SMALL_BLUE = 3;
		public static final int BOX_TOTEM_SMALL_SAND = 4;
		public static final int BOX_TOTEM_SMALL_LARGE = 5;
		public static final int BOX_CRATE2 = 6;
		
		public static final int BARREL0 = 0;
		public static final int BARREL1 = 1;
		/**
		 * The barrel codes are 0, 1 and 3; there is no code 2.
		 */
		public static final int BARREL3 = 3;
		
		public static final int BONUS_CRYSTAL = 0;
		public static final int BONUS_BATTERY = 1;
		public static final int BONUS_SINGULARITY = 2;
		public static final int BONUS_GRAVITY = 3;
		
		public static final int PLAYER_PICKUP = 0;
		
		public static final int SWITCH_LEVER = 0;
		public static final int SWITCH_TERMINAL = 1;
		public static final int SWITCH_ANTI_GRAVITY = 2;
		public static final int SWITCH_UI = 3;
		
		public static final int WALL_PLAIN = 0;
		public static final int WALL_ADORNED = 1;
		public static final int WALL_SPIKED = 2;
		public static final int WALL_BRICK0 = 3;
		public static final int WALL_BRICK1 = 4;
		public static final int WALL_BRICK2 = 5;
		public static final int WALL_BRICK3 = 6;
		public static final int WALL_BRICK4 = 7;
		
		/**
		 * From 100 upward, codes do not repeat anywhere in this class. They skip 174, 177 to 179
		 * and 203 to 209, and STONE_1_SPIKE (176) is declared before WOOD_DOOR (175).
		 */
		public static final int TREE_LARGE = 100;
		public static final int TREE_SMALL = 101;
		public static final int TOTEM_RUIN = 102;
		public static final int TOTEM_LARGE_RIGHT = 103;
		public static final int TOTEM_SMALL_BLUE_RIGHT = 104;
		public static final int TOTEM_SMALL_SAND_RIGHT = 105;
		public static final int DESK = 106;
		public static final int BALOON = 107;
		public static final int BOOKSHELF = 108;
		public static final int CHAIN_LAMP = 109;
		public static final int CHAIN = 110;
		public static final int GRASS = 111;
		public static final int ROCK_0 = 112;
		public static final int ROCK_1 = 113;
		public static final int ROCK_2 = 114;
		public static final int VINE_LEAVES_0 = 115;
		public static final int VINE_LEAVES_1 = 116;
		public static final int VINE_0 = 117;
		public static final int VINE_1 = 118;
		public static final int VINE_2 = 119;
		public static final int WALL_STONE_0 = 120;
		public static final int WALL_STONE_1 = 121;
		public static final int WALL_STONE_2 = 122;
		public static final int WALL_STONE_3 = 123;
		public static final int WOOD_0 = 124;
		public static final int WOOD_1 = 125;
		public static final int WOOD_2 = 126;
		public static final int WOOD_3 = 127;
		public static final int WOOD_4 = 128;
		public static final int WOOD_5 = 129;
		public static final int WOOD_6 = 130;
		public static final int STONE_0 = 131;
		public static final int STONE_1 = 132;
		public static final int STONE_2 = 133;
		public static final int STONE_3 = 134;
		public static final int STONE_4 = 135;
		public static final int STONE_5 = 136;
		public static final int STONE_6 = 137;
		public static final int COLUMN_0 = 138;
		public static final int COLUMN_1 = 139;
		public static final int GARGOYLE = 140;
		public static final int ARROW_SIGN = 141;
		public static final int EXIT_PORTAL = 142;
		public static final int BROWN_STONE_WALL = 143;
		public static final int GRASSY_LEDGE = 144;
		public static final int GRASSY_PLATFORM = 145;
		public static final int SPIKE_0 = 146;
		public static final int STONE_7 = 147;
		public static final int STONE_8 = 148;
		public static final int STONE_9 = 149;
		public static final int SHADOW = 150;
		public static final int SHADOW_FADE = 151;
		public static final int CLOUDS_0 = 152;
		public static final int CLOUDS_1 = 153;
		public static final int CLOUDS_2 = 154;
		public static final int COLUMN_3 = 155;
		public static final int COLUMN_4 = 156;
		public static final int SANDDUNE = 157;
		public static final int SANDDUNE_EGDE_LEFT = 158;
		public static final int SANDDUNE_EGDE_RIGHT = 159;
		public static final int TUTORIAL_SWITCHES_0 = 160;
		public static final int CRUSHER = 161;
		public static final int SPIKES = 162;
		public static final int PIPES_0 = 163;
		public static final int PIPES_1 = 164;
		public static final int PIPES_2 = 165;
		public static final int PIPES_3 = 166;
		public static final int POSTER_0 = 167;
		public static final int POSTER_1 = 168;
		public static final int POSTER_2 = 169;
		public static final int POSTER_3 = 170;
		public static final int CRUSHER_SHAFT = 171;
		public static final int KEY_0 = 172;
		public static final int KEY_1 = 173;
		public static final int STONE_1_SPIKE = 176;
		public static final int WOOD_DOOR = 175;
		
		public static final int PLAYER_HEAD = 180;
		public static final int PLAYER_TORSO = 181;
		public static final int ENEMY_HEAD = 182;
		public static final int ENEMY_TORSO = 183;
		public static final int WEIGHT = 184;
		public static final int GIRDER = 185;
		public static final int WATER = 186;
		
		public static final int SIGN_COLUMN = 187;
		public static final int SIGN_ENEMY = 188;
		public static final int SIGN_TERMINAL = 189;
		public static final int SIGN_WATER = 190;
		public static final int SIGN_NOJUMP = 191;
		public static final int SIGN_LOOK = 192;
		public static final int ELLIPSIS = 193;
		public static final int FLOWERS_0 = 194;
		public static final int FLOWERS_1 = 195;
		public static final int FLOWERS_2 = 196;
		public static final int FIELD_SECTION = 197;
		public static final int LIFT_0 = 198;
		public static final int LIFT_1 = 199;
		public static final int PLAYER_PICKUP_LEFT = 200;
		public static final int PLAYER_PICKUP_RIGHT = 201;
		public static final int POPUP_BUBBLE = 202;
		public static final int ROPE = 210;
		public static final int SCENE_STONE_ROOF = 211;
	}
}
