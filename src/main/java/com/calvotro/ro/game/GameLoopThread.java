package com.calvotro.ro.game;

import android.os.SystemClock;

import com.calvotro.ro.crash.CrashReporter;

/**
 * <code>GameLoopThread</code> is used as the base class for managing game background threads
 * such as the level thread.
 *
 */
public abstract class GameLoopThread extends Thread {

  /** Thread running control state. **/
  private volatile boolean running = false;

  /** Flag to indicate that the thread finished. **/
  private boolean finished = false;

  /** Paused flag. **/
  private boolean paused = false;

  /** Object that is used for pause/resume wakeup. **/
  private final Object pauseLock = new Object();

  /**
   * Constructor.
   */
  public GameLoopThread() {
    // Daemon, so this loop alone does not keep the process alive.
    this.setDaemon(true);
  }

  /**
   * Pause the game loop.
   */
  public final void pauseLoop() {
    // Set without the lock; it takes effect at the next iteration, after the current tick
    // completes.
    paused = true;
  }

  /**
   * Resume the game loop.
   */
  public final void resumeLoop() {
    synchronized (pauseLock) {
      paused = false;
      // Only the loop thread waits on this lock, so notify is enough.
      pauseLock.notify();
    }
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public final void run() {

    // Name thread for the name that extends this class
    final String name = this.getClass().getSimpleName();
    // The thread is renamed to the subclass's simple name, e.g. "LevelUpdateThread".
    this.setName(name);

    running = true;
    // The first tick receives 0.
    long lastUptime = 0;

    try {
      prepare();

      while (running) {
        if (paused) {
          synchronized (pauseLock) {
            // Checked again under the lock, so a resume between the two checks is not missed.
            if (paused) {
              try {
                pauseLock.wait();
              } catch (final InterruptedException ex) {
                // nothing?
              }
            }
          }
        }
        final long uptime = SystemClock.uptimeMillis();
        // lastUptime is the time this tick took, including any frame wait inside it.
        tick(lastUptime);

        // Update the loop tracking
        lastUptime = SystemClock.uptimeMillis() - uptime;
      }
    } catch (final Exception ex) {
      // Just log error
      CrashReporter.reportAndSend(this, ex);
    } finally {
      // Destroy itself when the loop breaks out scope
      try {
        // destroy runs even after an exception. The inner finally still wakes waiters if destroy
        // throws.
        destroy();
      } finally {
        synchronized (this) {
          notifyAll();
          // Set under the same monitor that awaitFinished checks.
          finished = true;
        }
      }
    }
  }

  /**
   * The frame update method, invoked repeatedly by the loop.
   *
   * @param tickDelta
   *          the duration (in milliseconds) of the <strong>previous</strong> tick.
   */
  public abstract void tick(final long tickDelta);

  /**
   * Called once on the loop thread before the first tick.
   */
  public void prepare() {
  }

  /**
   * Called once when the loop finishes.
   */
  public void destroy() {
  }

  /**
   * Finish the thread.
   */
  public void finish() {
    running = false;

    // A paused loop must be woken to see running go false and exit.
    if (paused) {
      resumeLoop();
    }

    // Blocks the caller until the loop ends; it must not be called from the loop thread itself.
    awaitFinished();
  }

  /**
   * Await completion of the thread.
   */
  private synchronized void awaitFinished() {
    if (!finished) {
      try {
        wait();
      } catch (final InterruptedException exception) {
        // nothing?
      }
    }
  }
}
