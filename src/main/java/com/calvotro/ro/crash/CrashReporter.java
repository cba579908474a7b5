package com.calvotro.ro.crash;

import com.calvotro.ro.feedback.FeedbackReport;
import com.calvotro.ro.feedback.ReportManager;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Responsible for handling all reporting of fatal errors.
 */
public final class CrashReporter {

  /**
   * One shared instance, so installing it twice reaches the equality check in installHandler and
   * is not wrapped again.
   */
  public static final Thread.UncaughtExceptionHandler defaultHandler
      = new ReportingExceptionHandler();

  /**
   * Reports a crash to Flurry.
   *
   * @param source
   *          object that raised the error, may be null
   * @param throwable
   *          error to report
   */
  public static final void report(final Object source, final Throwable throwable) {
    // Log the error to Flurry
    String message = throwable.getMessage();
    // A throwable built without a message is reported under its simple class name instead, e.g.
    // "NullPointerException".
    if (message == null) {
      message = throwable.getClass().getSimpleName();
    }
    FlurryAgent.onError(
        message,
        truncatedStackTrace(throwable),
        source == null ? "UNKNOWN" : source.getClass().getSimpleName());
    // Also log the error locally (for cases where we have a local console)
    throwable.printStackTrace();
  }

  /**
   * Order matters: Flurry and the console get the cut trace first, then the feedback report
   * carries the full trace.
   */
  public static final void reportAndSend(final Object source, final Throwable throwable) {
    report(source, throwable);
    sendReport(throwable);
  }

  /**
   * Flurry only supports 255 character error messages, so returns the first 255 characters of a
   * stack trace.
   *
   * @param throwable
   *          throwable to report stack for
   * @return a truncated stack trace containing the first 255 characters of the original
   */
  private static synchronized String truncatedStackTrace(final Throwable throwable) {
    final String stacktrace = stackTraceString(throwable);
    // A 1000-character trace is cut to indexes 0 to 254; a null result is passed through
    // unchanged.
    if ((stacktrace != null) && (stacktrace.length() > 255)) {
      // Truncate to Flurry's max length
      return stacktrace.substring(0, 255);
    } else {
      return stacktrace;
    }
  }

  /**
   * Take a throwable and return the stack trace as a string.
   */
  private static synchronized String stackTraceString(final Throwable throwable) {
    // The message stays the result only if flushing throws; otherwise the printed trace replaces
    // it.
    String result = throwable.getMessage();

    final Writer writer = new StringWriter();
    final PrintWriter out = new PrintWriter(writer, true);
    throwable.printStackTrace(out);

    try {
      out.flush();
      writer.flush();
      result = writer.toString();
    } catch (final IOException e) {
      // Nothing
    }

    return result;
  }

  /**
   * Send feedback to the server with the attached throwable.
   *
   * @param throwable
   *          throwable to send to server
   */
  public static final void sendReport(final Throwable throwable) {
    // The body holds the whole trace, not the 255-character cut sent to Flurry.
    final String message = stackTraceString(throwable);

    final FeedbackReport report = new FeedbackReport();
    report.setBody(message);
    report.setSubject("Exception Report");
    report.setFrom("feedback@mail.example");
    ReportManager.INSTANCE.submitReport(report);
  }
}
