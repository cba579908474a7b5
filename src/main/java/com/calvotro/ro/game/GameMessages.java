package com.calvotro.ro.game;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;

import com.calvotro.ro.activity.GameActivity;

/**
 * The <code>GameMessages</code> holds static helpers that send messages to the game activity and
 * manage the game save data.
 */
public final class GameMessages {

  /**
   * Game activity.
   */
  private static GameActivity activity;

  /** System vibrator service. **/
  public static Vibrator vibrator;

  /** The vibration pattern. **/
  public static final long[] VIBRATION = { 0L, 100L, 300L, 100L };

  /**
   * The game save data that persists between sessions and levels.
   */
  public static final GameSaveData saveData = new GameSaveData();

  /**
   * Instance through which a level reset drops the requests still queued.
   */
  public static final GameMessages instance = new GameMessages();

  /**
   * Private constructor.
   */
  private GameMessages() {
  }

  /**
   * Initialize the application messages.
   * @param activity
   *          game activity
   */
  public static final void initialize(final GameActivity activity) {
    // Must run before pause, reset, quit or switchScene, which all dereference activity.
    GameMessages.activity = activity;

    // Set the vibrator
    vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
  }

  /**
   * Sends a request to pause the game.
   */
  public static final void pause() {
    // Each helper only posts an empty message; the activity's handler does the work.
    activity.getHandler().sendEmptyMessage(9993);
  }

  /**
   * Send request to reset the current level.
   */
  public static final void reset() {
    activity.getHandler().sendEmptyMessage(9995);
  }

  /**
   * Send request for game to close.
   */
  public static final void quit() {
    activity.getHandler().sendEmptyMessage(9996);
  }

  /**
   * Send request to switch to the scene the save data points at.
   */
  public static final void switchScene() {
    activity.getHandler().sendEmptyMessage(9991);
  }

  /**
   * Drops the pause, reset, quit and scene switch requests that are still queued. Does nothing
   * before initialize.
   */
  public final void clear() {
    if (activity != null) {
      final Handler handler = activity.getHandler();
      handler.removeMessages(9993);
      handler.removeMessages(9995);
      handler.removeMessages(9996);
      handler.removeMessages(9991);
    }
  }

  /**
   * Reset the save.
   */
  public static final void resetSave() {
    // Saves right after resetting, so the defaults, including energy 100, are persisted.
    saveData.reset();
    saveData.save();
  }

  /**
   * Load a saved game state.
   */
  public static final void loadSave() {
    // Loads at most once; later calls keep the values in memory.
    if (!saveData.isLoaded()) {
      saveData.load();
    }
  }

  /**
   * Initialize the starting checkpoint.
   */
  public static final void initCheckpoint() {
    // Load the save data if needed
    if (!saveData.isLoaded()) {
      saveData.load();
    }

    // Reset the checkpoint if not set
    if (saveData.getCheckpoint() == 0) {
      // Checkpoint 0 means unset; a fresh game starts at 1, saved immediately.
      saveData.setCheckpoint(1);
      saveData.save();
    }
  }

  /**
   * Reset the game progress.
   */
  public static final void resetProgress() {
    // Unlike GameSaveData.reset, energy ends at 0 here, not 100. introSeen is kept in both.
    if (!saveData.isLoaded()) {
      saveData.load();
    }

    // Restore save data defaults
    saveData.resetEnergy();
    saveData.setScore(0);
    saveData.setLives(0);
    saveData.setCheckpoint(0);
    saveData.setProgress(0);
    saveData.save();
  }
}
