package com.calvotro.ro.game;

import com.calvotro.ro.activity.GameActivity;
import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.camera.Camera;
import com.calvotro.ro.controls.ControlManager;
import com.calvotro.ro.h.TouchController;
import com.calvotro.ro.level.Level;
import com.calvotro.ro.level.LevelManager;
import com.calvotro.ro.render.RenderController;

/**
 * <code>SceneChangeThread</code> is a background thread that initializes the game or switches
 * the activity on request, then loads the level from the save data.
 *
 */
public final class SceneChangeThread extends Thread {

  /** The activity. **/
  private GameActivity activity = null;

  /** Running flag. **/
  private boolean running = false;

  /** The requested action, -1 when none is pending. **/
  private int pendingAction = -1;

  /**
   * Constructor to create a loader thread.
   *
   * @param activity
   *          The activity instance behind this.
   */
  public SceneChangeThread(final GameActivity activity) {

    super("GameControllerThread");

    this.activity = activity;
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Thread#run()
   */
  @Override
  public void run() {

    running = true;

    while (running) {

      synchronized (this) {
        // Waits only while nothing is pending, so a request made before this point is picked up
        // without blocking.
        if ((running) && (pendingAction == -1)) {
          try {
            wait();
          } catch (final InterruptedException ex) {
            // ignore interruptions
          }
        }
      }

      // Interrupts, finish() and spurious wakeups all land here and go back round the loop.
      if ((!running) || (pendingAction == -1)) {
        continue;
      }

      // The monitor is held for the whole load, so requestAction and finish block until it ends.
      synchronized (this) {

        // Cache the value as it may be cleared
        final int action = pendingAction;

        // Stop all audio
        AudioSystem.instance.stop(AudioSystem.LEVEL_MUSIC);

        // Action 0 rebuilds the game from scratch, 1 rebinds to the activity, and any other value
        // only reloads the level.
        switch (action) {
          case 0: {

            // Initialize the save data
            GameMessages.saveData.init(activity);

            // Shutdown the existing game
            GameManager.instance.shutdown();

            // Listeners are called back in this order. shutdown() emptied the queue just before,
            // so they are not added twice.
            GameManager.instance.addListener(RenderController.instance);
            GameManager.instance.addListener(ControlManager.INSTANCE);
            GameManager.instance.addListener(TouchController.instance);
            GameManager.instance.addListener(LevelManager.INSTANCE);
            GameManager.instance.addListener(Camera.instance);

            // Attach the listeners to the activity
            GameManager.instance.attach(activity);

            break;
          }

          case 1: {
            GameManager.instance.switchActivity(activity);

            break;
          }

          default:
            break;
        }

        // Load the level for the saved data
        final Level level = LevelManager.INSTANCE.loadLevelByIndex(activity,
            GameMessages.saveData);

        // Collect any remaining leaked memory from previous levels
        System.gc();

        if (level != null) {

          // Enter the level if loaded
          GameManager.instance.setLevel(level);

          // Success and failure go to the activity handler as distinct empty messages.
          activity.getHandler().sendEmptyMessage(9997);
        } else {

          // Level load failure
          activity.getHandler().sendEmptyMessage(9989);
        }

        // Cleared inside the lock, so a request blocked during the load is stored afterwards and
        // is not lost.
        pendingAction = -1;
      }
    }
  }

  /**
   * Set the pending action to be run by the thread.
   *
   * @param pendingAction
   *          The pending action
   */
  public synchronized void requestAction(final int pendingAction) {
    this.pendingAction = pendingAction;

    // Wakes run() from its wait.
    notifyAll();
  }

  /**
   * Finish the background thread.
   */
  public synchronized void finish() {
    // Also under the lock, so a waiting run() sees the flag when woken.
    running = false;

    notifyAll();
  }
}
