/*
 * Holds game-wide tuning values as public static fields that are not final, so any code can read
 * or reassign them at run time; nothing here checks their ranges or keeps them consistent.
 */
package com.calvotro.ro.collections;

/**
 * Holder for the mutable game constants
 */
public final class GameConstants {
	public static float worldScale = 8f;
	public static float backgroundPerspective = 0.3f;
	public static int tileSize = 256;
	public static int renderLimit = 150;
	public static int textureLimit = 400;
	public static int spriteLimit = 500;
	public static int overlayLimit = 20;
	public static int debugRenderLimit = 500;
	public static int positionIterations = 10;
	public static int velocityIterations = 10;
	/**
	 * pollInterval alone is a long; the other numeric values are int or float.
	 */
	public static long pollInterval = 8;
	public static int frameTimeout = 1000;
	public static int soundStreams = 5;
	public static int soundLimit = 200;
	public static int touchListenerLimit = 2;
	public static int controlLimit = 10;
	public static int controlHeight = 75;
	public static int comboBonus = 10;
	public static boolean renderOnRequest = true;	
	public static int lastLevel = 6;
}
