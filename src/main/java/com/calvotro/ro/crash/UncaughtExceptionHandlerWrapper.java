package com.calvotro.ro.crash;

import com.calvotro.ro.log.Logger;
import java.lang.Thread.UncaughtExceptionHandler;

/**
 * Uncaught exception handler format that ensures that the uncaught exception is handled by both
 * it's primary and it's fallback.
 */
public class UncaughtExceptionHandlerWrapper implements Thread.UncaughtExceptionHandler {

  /**
   * Primary handler.
   */
  private UncaughtExceptionHandler primary;
  /**
   * Backup handler.
   */
  private UncaughtExceptionHandler fallback;

  /**
   * Private constructor to control public entry into the wrapper.
   *
   * @param primary
   *          The primary uncaught exception handler.
   * @param fallback
   *          The backup uncaught exception handler.
   */
  private UncaughtExceptionHandlerWrapper(final UncaughtExceptionHandler primary,
      final UncaughtExceptionHandler fallback) {
    this.primary = primary;
    this.fallback = fallback;
  }

  /*
   * @see java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang.Thread,
   * java.lang.Throwable)
   */
  @Override
  public void uncaughtException(final Thread t, final Throwable e) {
    // Either handler may be null and is then skipped.
    if (primary != null) {
      // Primary handler first
      try {
        // Anything the primary throws is printed and swallowed, so the fallback still runs.
        primary.uncaughtException(t, e);
      } catch (final Throwable throwable) {
        throwable.printStackTrace();
      }
    }
    if (fallback != null) {
      // Exception should always be reported to the fallback
      try {
        // A failure here is printed and dropped; nothing is ever rethrown from this handler.
        fallback.uncaughtException(t, e);
      } catch (final Throwable throwable) {
        throwable.printStackTrace();
      }
    }
  }

  /**
   * Installs the <code>newHandler</code> as the default handler. If another default handler is
   * already present, both are wrapped so that each receives the uncaught exception.
   * <p>
   * <tt>This method is not threadsafe.</tt>
   *
   * @param newHandler
   *          new uncaught exception handler to make the default uncaught exception handler.
   *
   */
  public static final void installHandler(final Thread.UncaughtExceptionHandler newHandler) {

    // With no default installed, newHandler is set directly, unwrapped.
    final Thread.UncaughtExceptionHandler prevHandler = Thread.getDefaultUncaughtExceptionHandler();

    if (prevHandler != null) {
      // An existing wrapper, or a handler equal to newHandler, is left alone, so repeat calls
      // never nest wrappers. In that case newHandler is not added at all. Otherwise the previous
      // handler becomes primary and runs first, and newHandler runs second.
      if (!(prevHandler instanceof UncaughtExceptionHandlerWrapper)
          && !prevHandler.equals(newHandler)) {
        // previous handler is not a handler wrapper, or a copy of the new handler, replace

        Logger.info(UncaughtExceptionHandlerWrapper.class,
            "Current uncaught exception handler is NOT a UncaughtExceptionHandlerWrapper. "
                + " Setting with instances of [" + prevHandler.getClass().getName() + "] and ["
                + newHandler.getClass().getName() + "]");

        // set the new exception handler as the wrapped default
        Thread.setDefaultUncaughtExceptionHandler(
            new UncaughtExceptionHandlerWrapper(prevHandler, newHandler));
      }
    } else if (newHandler != null) {
      // A null newHandler with no previous default leaves nothing installed.
      Thread.setDefaultUncaughtExceptionHandler(newHandler);
    }
  }

}
