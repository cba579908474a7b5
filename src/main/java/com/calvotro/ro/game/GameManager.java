package com.calvotro.ro.game;

import android.app.Activity;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.collections.BoundedQueue;
import com.calvotro.ro.collections.QueueIterator;
import com.calvotro.ro.controls.ControlManager;
import com.calvotro.ro.controls.DialogHelper;
import com.calvotro.ro.controls.Element2;
import com.calvotro.ro.core.sequence.Sequences;
import com.calvotro.ro.crash.CrashReporter;
import com.calvotro.ro.display.ScreenMetrics;
import com.calvotro.ro.feedback.analytics.Analytics;
import com.calvotro.ro.h.TouchController;
import com.calvotro.ro.level.Level;
import com.calvotro.ro.level.LevelManager;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.prefs.PreferenceStore;
import com.calvotro.ro.render.combo.ComboState;
import com.calvotro.ro.sync.FrameSync;

/**
 * The <code>GameManager</code> is the complete control unit behind the game that manages the game
 * lifecycle events. It contains an instance of the level loop thread which it uses to control the
 * level timing and events.
 *
 */
public final class GameManager {
  /**
   * A static instance of the GameManager.
   */
  public static final GameManager instance = new GameManager();

  // Game timing information

  /** Current time since the game was entered. **/
  protected static volatile long frameTime = 0;

  /**
   * The level update loop.
   */
  private LevelUpdateThread loop;

  /**
   * The current level being played.
   */
  private Level level;

  /**
   * Set of listeners receiving game updates.
   */
  private final BoundedQueue listeners = new BoundedQueue(10);

  /** Listener list iterator. **/
  private final QueueIterator listIterator = listeners.sharedIterator();

  /**
   * Pause counter.
   */
  private int pauseDepth = 0;

  /** Suspend counter. **/
  private int suspendDepth = 0;

  /**
   * Debug flag.
   */
  public boolean debug = false;

  /**
   * Hardware acceleration enabled.
   */
  private boolean hardwareAcceleration = false;

  /**
   * Private constructor to prevent the instantiation.
   */
  private GameManager() {
  }

  /**
   * Add a game listener.
   *
   * @param listener
   *          listener to add
   */
  public final void addListener(final GameListener listener) {
    // Listeners are notified in the order added; the queue was created with a bound of 10.
    listeners.add(listener);
  }

  /**
   * Attach all game listeners to the context specified.
   *
   * @param context
   *          context to attach to
   */
  public final void attach(final Activity context) {

    // With no stored preference, acceleration defaults to the inverse of the software-rendering
    // flag.
    hardwareAcceleration = PreferenceStore.instance.prefs.getBoolean(
        "optHardwareAcceleration", !ScreenMetrics.instance.softwareRenderer);
    debug = PreferenceStore.instance.prefs.getBoolean("optDebug", false);

    // Attach all listeners
    listIterator.reset();
    // Every loop reuses the one shared iterator and resets it, so these loops must not nest, e.g.
    // from inside a listener callback.
    while (listIterator.hasNext()) {
      ((GameListener) listIterator.next()).attach(context);
    }
  }

  /**
   * Initiate the update thread and start the loop.
   */
  public final void run() {

    // Reload the sync to reset the overall timing
    FrameSync.reset();

    // Enter the level
    if (level != null) {

      // The audio system hears of the level before any listener does.
      AudioSystem.instance.onLevelLoaded(level);

      // Pass through the loaded level to each listener
      listIterator.reset();
      while (listIterator.hasNext()) {
        ((GameListener) listIterator.next()).onLevelLoaded(level);
      }

      // Create a new level update thread and start it
      loop = new LevelUpdateThread();
      // The level must be set before prepare, which reads level.world. prepare runs again on the
      // loop thread when it starts.
      loop.setLevel(level);
      loop.prepare();
      loop.start();
    }

  }

  /**
   * Shutdown all listeners and running threads.
   */
  public final void shutdown() {

    // Shutdown the update loop thread
    if (loop != null) {
      // Blocks until the loop thread has ended.
      loop.finish();
    }

    // Destroy all listeners
    listIterator.reset();
    while (listIterator.hasNext()) {
      try {
        ((GameListener) listIterator.next()).destroy();
      } catch (final Exception ex) {
        // A failing listener is reported, and the remaining listeners are still destroyed.
        CrashReporter.reportAndSend(this, ex);
      }
    }

    // Reset all transient sequences
    Sequences.reset();

    // Emptied and zeroed so the next attach starts from nothing.
    listeners.clear();
    pauseDepth = 0;
    suspendDepth = 0;
  }

  /**
   * Switch to a different activity.
   *
   * @param newActivity
   *          activity being switched to
   */
  public final void switchActivity(final BaseActivity newActivity) {

    // Shutdown the update loop thread
    if (loop != null) {
      // Unlike shutdown, listeners are kept and only told of the switch.
      loop.finish();
    }

    Sequences.reset();

    // Inform the audio system of the switch
    AudioSystem.instance.onActivitySwitched(newActivity);

    // Inform listeners of the switch
    listIterator.reset();
    while (listIterator.hasNext()) {
      ((GameListener) listIterator.next()).onActivitySwitched(newActivity);
    }

  }

  /**
   * Call all <code>onPause</code> methods of the game controllers.
   *
   * @return true, if pause happened
   */
  public final boolean pause() {

    // Only the first pause acts; nested pauses just count and return false.
    pauseDepth++;

    // suspend() raises suspendDepth as well, so each acting pause also needs an unsuspend.
    if (pauseDepth <= 1) {

      // Suspend the game
      suspend();

      // Pause the update loop
      if (loop != null) {
        loop.pauseLoop();
      }

      // Inform listeners of pause
      listIterator.reset();
      while (listIterator.hasNext()) {
        ((GameListener) listIterator.next()).onPause();
      }

      return true;
    } else {
      return false;
    }

  }

  /**
   * Call all <code>onResume</code> methods of the game controllers.
   *
   * @param prompt
   *          flag to show the dialog on resume
   * @return whether resumed or not
   */
  public final boolean resume(final boolean prompt) {

    // Decrement the pause counter
    pauseDepth--;

    // Resume only if the counter is not negative
    if (pauseDepth >= 0) {

      // Reload the sync to reset the overall timing
      FrameSync.reset();

      // Notify listeners of resume
      listIterator.reset();
      // Any resume with depth 0 or more acts and then zeroes the count. Two pauses (depth 2) are
      // undone by one resume (depth 1 ≥ 0). The suspend is not undone here.
      while (listIterator.hasNext()) {
        ((GameListener) listIterator.next()).onResume(prompt);
      }

      if (prompt) {
        if (!DialogHelper.pauseDialog.isShowing()) {
          DialogHelper.pauseDialog.show();
        }
      }

      // Reset the pause count now that resume is sent
      pauseDepth = 0;

      return true;
    } else {

      // An unmatched resume (depth -1) is clamped, so it cannot offset a later pause.
      if (pauseDepth < 0) {
        pauseDepth = 0;
      }

      return false;
    }
  }

  /**
   * Suspend the game.
   */
  public final void suspend() {
    suspendDepth++;

    // Only the first suspend acts; repeats only log a warning.
    if (suspendDepth <= 1) {

      // Pause the update loop
      if (loop != null) {
        loop.pauseLoop();
      }

      // Audio always goes away with the suspend
      AudioSystem.instance.onSuspend();

      // Inform listeners of suspend
      listIterator.reset();
      while (listIterator.hasNext()) {
        ((GameListener) listIterator.next()).onSuspend();
      }

    } else {
      Logger.warn(this.getClass(), "Pause called but already paused");
    }
  }

  /**
   * The player has died: input locks and the game over button shows.
   */
  public static void gameOver() {
    ControlManager.INSTANCE.onSuspend();

    // Input stays locked until startLevel unlocks it.
    TouchController.instance.lockInput();

    final Element2 button = ControlManager.INSTANCE.getElement(20);
    if (button != null) {
      button.visible = true;
      button.enabled = true;
    }

    Analytics.logPlayerDeath();
  }

  /**
   * A loaded level starts: the level complete button hides and input unlocks.
   */
  public static void startLevel() {
    final Element2 button = ControlManager.INSTANCE.getElement(21);
    if (button != null) {
      button.visible = false;
      button.enabled = false;
    }

    AudioSystem.instance.playSoundById(AudioSystem.LEVEL_MUSIC);

    // Reset the combo count
    ComboState.comboCount = 0;

    // Show another element if no progress has been made yet
    // Progress 0 means no level has been completed yet.
    if (GameMessages.saveData.getProgress() == 0) {
      final Element2 retry = ControlManager.INSTANCE.getElement(40);
      if (retry != null) {
        retry.visible = true;
        retry.enabled = true;
      }
    }

    TouchController.instance.unlockInput();
    // Resumes without a dialog, then unsuspends to undo the suspend that pause() applied.
    instance.resume(false);
    instance.unsuspend();

    AudioSystem.instance.playSoundById(AudioSystem.LEVEL_START);
  }

  /**
   * Completes the current level and saves the progress.
   */
  public final void finishLevel() {
    if (loop != null) {
      // Pause the game loop
      loop.pauseLoop();
    }

    ControlManager.INSTANCE.onSuspend();

    TouchController.instance.lockInput();

    // Clear any potential selections
    ControlManager.INSTANCE.clearPressed();

    final Element2 button = ControlManager.INSTANCE.getElement(21);
    if (button != null) {
      button.visible = true;
      button.enabled = true;
    }

    // Stop all sounds
    AudioSystem.instance.stopAll(true);

    AudioSystem.instance.playSoundById(AudioSystem.LEVEL_COMPLETE);

    // The combo count and bonus are read before comboCount is zeroed below.
    final int solved = ComboState.comboCount;

    // Calculate the bonus and add it to the final score
    final int bonus = ComboState.computeBonus();

    ComboState.comboCount = 0;

    // Requires a current level; the result is dereferenced directly.
    final int complete = LevelManager.INSTANCE.getCurrentLevel().switchElementCount;

    // Record the combo results
    ComboState.combo.start(complete, solved,
        GameMessages.saveData.getScore());

    // The score recorded above excludes the bonus, which is added only here.
    GameMessages.saveData
        .setScore(GameMessages.saveData.getScore() + bonus);

    // Increment the progress (completes the level)
    GameMessages.saveData.setProgress(
        GameMessages.saveData.getProgress() + 1);

    // One save persists the score and progress together.
    GameMessages.saveData.save();
  }

  /**
   * Unsuspend the game.
   */
  public final void unsuspend() {
    suspendDepth--;

    // As with resume, one unsuspend clears any nesting and zeroes the count.
    if (suspendDepth >= 0) {

      if (loop != null) {
        loop.resumeLoop();
      }

      // Inform listeners of unsuspending
      listIterator.reset();

      // Tell the audio system
      AudioSystem.instance.onUnsuspend();

      // The audio is told before the listeners, after the loop has resumed.
      while (listIterator.hasNext()) {
        ((GameListener) listIterator.next()).onUnsuspend();
      }

      suspendDepth = 0;
    } else {

      if (suspendDepth < 0) {
        suspendDepth = 0;
      }

    }
  }

  /**
   * Gets the debug.
   *
   * @return the debug
   */
  public final boolean isDebug() {
    return debug;
  }

  /**
   * Gets the hardware acceleration flag.
   *
   * @return the hardware acceleration flag
   */
  public final boolean isHardwareAcceleration() {
    return hardwareAcceleration;
  }

  /**
   * Set the level that is currently playing.
   * @param level
   *          level
   */
  public final void setLevel(final Level level) {
    this.level = level;
  }

  // Accessors and mutators

  /**
   * Returns the current framework frame tick.
   * @return frame tick
   */
  public static final long getFrameTime() {
    // Written by the loop thread each tick; volatile so other threads see the latest value.
    return frameTime;
  }

}
