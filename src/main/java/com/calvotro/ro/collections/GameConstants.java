package com.calvotro.ro.collections;

/**
 * Holder for the mutable game constants
 */
public final class GameConstants {
	/**
	 * Public, static and non-final, so any code may change these at runtime. Readers see whatever
	 * was last assigned.
	 */
	public static float maxZoom = 8f;
	public static float zoomStep = 0.3f;
	public static int textureSize = 256;
	public static int spriteLimit = 150;
	public static int cameraWidth = 400;
	public static int cameraHeight = 500;
	public static int frameDelay = 20;
	public static int idleTimeout = 500;
	public static int batchSize = 10;
	public static int queueSize = 10;
	public static long pollInterval = 8;
	public static int tickMillis = 1000;
	public static int lineSpacing = 5;
	public static int messageLimit = 200;
	public static int scaleFactor = 2;
	public static int fontSize = 10;
	public static int controlHeight = 75;
	public static int padding = 10;
	public static boolean soundEnabled = true;	
	public static int bufferCount = 6;
}
