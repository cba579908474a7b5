/*
 * Sends reports to a ReportServer started for each test, whose url is set as the report.url system
 * property before any activity is built. Reports come from the feedback form, from an activity
 * whose setup throws, and from an uncaught exception on another thread. They arrive on other
 * threads, so waitFor polls in real time while running the main looper, which lets the result
 * toasts appear.
 */
package com.calvotro.ro.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.RadioButton;

import com.calvotro.resources.R;
import com.calvotro.ro.Host;
import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.activity.FeedbackActivity;
import com.calvotro.ro.activity.LaunchActivity;
import com.calvotro.ro.activity.TitleActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import reports.ReportServer;

/** Reports reach the stand-in report server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private ReportServer server;

    /** An activity whose setup fails. */
    public static final class BrokenActivity extends BaseActivity {
        @Override
        protected void setupContent() {
            throw new IllegalStateException("broken on purpose");
        }

        @Override
        public void handleMessage(Message msg) {
        }

        @Override
        protected void onPaused() {
        }

        @Override
        protected void onResumed() {
        }
    }

    @Before
    public void serve() throws Exception {
        server = new ReportServer(0);
        // Set before the launch menu is built, so every report in the test goes to this server.
        System.setProperty("report.url", server.url());
        Host.playsMedia();
        Robolectric.buildActivity(LaunchActivity.class).setup();
    }

    @After
    public void stop() {
        // stop runs after every test; the server-down test has already stopped it once.
        server.stop();
    }

    /** Waits, in real time, for the sender thread while the main looper runs. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 tries 50 ms apart, about ten seconds, idling the main looper each time so work
        // posted back from the sender thread runs.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    private static void sendFeedback() {
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((RadioButton) form.findViewById(R.id.FeedBackTopic2)).setChecked(true);
        ((EditText) form.findViewById(R.id.txtFeedBackContent)).setText("More levels, please");
        ((EditText) form.findViewById(R.id.txtFeedBackEmail)).setText("tester@mail.example");
        // The click is not followed by idling; waitFor does that while waiting for the report.
        form.findViewById(R.id.btnFeedbackSend).performClick();
    }

    @Test
    public void theFeedbackFormReachesTheServerAndSaysSo() throws Exception {
        sendFeedback();
        assertTrue(waitFor(() -> server.reports().size() == 1));
        ReportServer.Report report = server.reports().get(0);
        // The second topic is sent with the subject "Suggestion", and the text starts with the
        // From line, a blank line and the description, followed by the game version and the
        // device.
        assertEquals("Suggestion", report.subject);
        assertTrue(report.text.startsWith("From: tester@mail.example\n\nMore levels, please\n"));
        assertTrue(report.text.contains("Game Version: 1.0\n"));
        assertTrue(report.text.contains("DEVICE: "));
        assertTrue(waitFor(() -> "Suggestion sent.  Thank you!".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void withTheServerDownTheFormSaysTheSendFailed() throws Exception {
        // With the server stopped before sending, only the failure toast can appear.
        server.stop();
        sendFeedback();
        assertTrue(waitFor(() -> "Suggestion send failed!  Please try again (sorry!)".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aFailingScreenSendsAnExceptionReportAndTellsTheAnalytics() throws Exception {
        Robolectric.buildActivity(BrokenActivity.class).setup();
        assertTrue(waitFor(() -> server.reports().size() == 1));
        assertEquals("Exception Report", server.reports().get(0).subject);
        assertTrue(server.reports().get(0).text.contains("java.lang.IllegalStateException: broken on purpose"));
        // The report must hold the stack trace down to BaseActivity.onCreate and the exception's
        // message, and the analytics log must record the error.
        assertTrue(server.reports().get(0).text.contains("at com.calvotro.ro.activity.BaseActivity.onCreate"));
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.startsWith("onError broken on purpose")));
    }

    @Test
    public void anUncaughtExceptionIsReportedToo() throws Exception {
        // The title screen is built first, and only then is a report expected from the uncaught
        // exception on another thread.
        Robolectric.buildActivity(TitleActivity.class).setup();
        Thread failing = new Thread(() -> {
            throw new IllegalArgumentException("uncaught on purpose");
        });
        failing.start();
        // join makes sure the thread has thrown before the wait begins.
        failing.join();
        assertTrue(waitFor(() -> server.reports().size() == 1));
        assertEquals("Exception Report", server.reports().get(0).subject);
        assertTrue(server.reports().get(0).text.contains("java.lang.IllegalArgumentException: uncaught on purpose"));
    }
}
