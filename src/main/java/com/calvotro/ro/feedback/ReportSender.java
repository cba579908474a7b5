/*
 * Background thread that drains a queue of feedback reports, posting each one as a URL-encoded
 * form and telling the user through a toast on the ticket's activity whether it went out. enqueue
 * adds to the queue and wakes the thread, and finish clears the running flag and wakes it so the
 * loop ends. Waiting and waking both use this thread object's own monitor.
 */
package com.calvotro.ro.feedback;

import com.calvotro.ro.collections.Base64;
import com.calvotro.ro.collections.BoundedQueue;
import com.calvotro.ro.collections.SynchronizedQueue;
import com.calvotro.ro.crash.CrashReporter;
import com.calvotro.ro.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class ReportSender extends Thread {

	/**
	 * Becomes true only when run starts, so reports enqueued before the thread has begun running
	 * are logged as errors and dropped.
	 */
	private boolean running;
	private BoundedQueue pending;

	public ReportSender() {
		super(ReportSender.class.getSimpleName());
		this.running = false;
		this.pending = new SynchronizedQueue();
	}

	@Override
	public void run() {
		running = true;
		while (running) {
			while (running && !pending.isEmpty()) {
				final FeedbackReport report = (FeedbackReport) pending.pop();
				Logger.warn(getClass(), "Sending report " + report.getSubject());
				try {
					final HttpClient httpclient = new DefaultHttpClient();
					// The report.url setting points the reports at another server, such as a
					// stand-in on this machine.
					final HttpPost httppost = new HttpPost(System.getProperty("report.url",
							"https://reports.example/reports"));
					final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
					// Its return value is unused; getData then supplies the body, building and
					// caching it only if no earlier call has.
					report.buildBody();
					// The body is Base64-encoded from the platform default charset bytes before it
					// is form-encoded.
					final String encodedData = Base64
							.encode(report.getData().getBytes());
					// Three fields are sent: s carries the subject, b the encoded body and k a
					// fixed key string.
					nameValuePairs.add(new BasicNameValuePair("s", report.getSubject()));
					nameValuePairs.add(new BasicNameValuePair("b", encodedData));
					nameValuePairs.add(new BasicNameValuePair("k", "YOUR_REPORT_KEY"));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
							"UTF-8"));
					// The response is not inspected, so any reply that does not throw counts as
					// sent.
					httpclient.execute(httppost);
					// A report without a ticket is sent with no toast.
					if (report.getTarget() != null) {
						final ReportTicket ticket = report.getTarget();
						ticket.activity.showToast(ticket.name + " sent.  Thank you!", 3000);
					}
				} catch (Throwable t) {
					// Any failure, including network errors, is reported and shown to the user;
					// the report is not requeued.
					CrashReporter.report(this, t);
					if (report.getTarget() != null) {
						final ReportTicket ticket = report.getTarget();
						ticket.activity.showToast(ticket.name
								+ " send failed!  Please try again (sorry!)", 7000);
					}
				}
			}
			synchronized (this) {
				try {
					// Checking running and the queue again under the lock keeps the thread from
					// waiting after finish or enqueue has already notified it.
					if (running && pending.isEmpty()) {
						// Woken by enqueue or finish; an interrupt simply returns to the loop,
						// which checks running again.
						wait();
					}
				} catch (InterruptedException e) {
					/* can safely ignore */
				}
			}
		}
	}

	public final void finish() {
		Logger.info(getClass(), "Reporter stopping");
		// The inner loop also checks running between reports, so a post already under way
		// finishes, but no further report starts.
		running = false;
		synchronized (this) {
			notifyAll();
		}
	}

	public final void enqueue(final FeedbackReport report) {
		if (!running) {
			Logger.error(getClass(), "Report submitted for delivery but reporter is not running!");
		} else {
			// The report is added before notifying, so the woken thread finds it in the queue.
			pending.add(report);
			synchronized (this) {
				notifyAll();
			}
		}
	}

}
