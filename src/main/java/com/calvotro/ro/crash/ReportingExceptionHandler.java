package com.calvotro.ro.crash;

/**
 * <code>ReportingExceptionHandler</code> responsible for reporting fatal error information to the
 * developers.
 */
public final class ReportingExceptionHandler implements Thread.UncaughtExceptionHandler {

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang.Thread,
   * java.lang.Throwable)
   */
  @Override
  public final void uncaughtException(final Thread t, final Throwable e) {
    // Only the feedback report is sent here; nothing goes to Flurry or the console, unlike
    // reportAndSend.
    CrashReporter.sendReport(e);

    // Call the garbage collector now, to clean up
    System.gc();
  }

}
