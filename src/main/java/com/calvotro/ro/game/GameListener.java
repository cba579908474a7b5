package com.calvotro.ro.game;

import android.content.Context;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.level.Level;

/**
 * <code>GameListener</code> is an abstract class which objects can use to listen
 * to game state changes (e.g. level changed, game quit etc.).
 *
 */
public abstract class GameListener {

  /** Activity. **/
  protected Context context;

  /**
   * Internal attach method.
   *
   * @param context
   *          context the method is being attached to
   */
  protected final void attach(final Context context) {
    // The context is stored before init, so init and later callbacks can use it.
    this.context = context;

    // attach is final: subclasses hook in through init only.
    init(context);
  }

  /**
   * Attach this listener to the context.
   *
   * @param context
   *          context...
   */
  public abstract void init(final Context context);

  /**
   * Called when a level has been loaded and the level is starting.
   * @param level level
   */
  public abstract void onLevelLoaded(final Level level);

  /**
   * Activity is being switched.
   *
   * @param newContext
   *          the activity being switched to
   */
  public abstract void onActivitySwitched(final BaseActivity newContext);

  /**
   * Pause the game.
   */
  public abstract void onPause();

  /**
   * Resume the game after a pause.
   *
   * @param prompt dialog prompt on return
   */
  public abstract void onResume(final boolean prompt);

  /**
   * Suspend the game processing.
   */
  public abstract void onSuspend();

  /**
   * Unsuspend the game processing.
   */
  public abstract void onUnsuspend();

  /**
   * Destroy the game.
   */
  public abstract void destroy();
}
