/*
 * Reports gameplay analytics through FlurryAgent. startSession opens an agent session with
 * location reporting off and installs the crash handler, and endSession closes it. logPlayerDeath
 * fills a shared parameter map with the player's position and the current level's name and
 * version, then sends it as one event.
 */
package com.calvotro.ro.feedback.analytics;

import android.content.Context;

import com.calvotro.ro.crash.CrashReporter;
import com.calvotro.ro.crash.UncaughtExceptionHandlerWrapper;
import com.calvotro.ro.elements.character.Player;
import com.calvotro.ro.game.GameSession;
import com.calvotro.ro.level.LevelManager;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
	
	/**
	 * Reused for every event; logPlayerDeath clears it first so keys from an earlier event do not
	 * carry into the next one.
	 */
	private static final Map eventParams = new HashMap();

	public static final void startSession(Context ctx) {
		
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(ctx, "YOUR_FLURRY_API_KEY");
		UncaughtExceptionHandlerWrapper.installHandler(CrashReporter.defaultHandler);
	}
	
	public static final void endSession(Context ctx) {
		
		FlurryAgent.onEndSession(ctx);
	}
	
	public static final void logPlayerDeath() {
		
		eventParams.clear();
		
		Player player = GameSession.instance.player;
	
		eventParams.put("x", String.valueOf(player.position.x) );
		eventParams.put("y", String.valueOf(player.position.y) );
		eventParams.put("lvl", LevelManager.INSTANCE.getCurrentLevel().name);
		eventParams.put("lvl.version", String.valueOf(LevelManager.INSTANCE.getCurrentLevel().version));
		
		sendEvent("PlayerDeath");
	}
	
	private static final synchronized void sendEvent(String msg) {
		
		FlurryAgent.onEvent(msg, eventParams);
	}
}
