/*
 * Times the code between begin and end in uptime milliseconds. With a positive interval, durations
 * are summed, and once the window since the first begin reaches the interval, the average and the
 * count go to report; otherwise each run is reported on its own.
 */
package com.calvotro.ro.timing;

import android.os.SystemClock;

public abstract class RunTimer {

	private int reportIntervalMs;
	private long totalTime;
	private int runs;
	private long firstRunTime;
	private long lastRunTime;

	public RunTimer(final int reportIntervalMs) {
		this.reportIntervalMs = reportIntervalMs;
	}

	public RunTimer() {
	}

	public abstract void report(long totalTime, int runs);

	public void begin() {
		final long now = SystemClock.uptimeMillis();
		lastRunTime = now;
		if (firstRunTime == 0) {
			firstRunTime = now;
		}
	}

	public void end() {
		final long now = SystemClock.uptimeMillis();
		if (reportIntervalMs > 0) {
			// The report fires at the end of the run that crosses the interval, before that run is
			// counted, and that run starts the next batch: with a 50 ms interval, back-to-back
			// runs of 10, 20 and 30 ms report 15 ms over 2 runs.
			if (runs > 0 && (now - firstRunTime) >= reportIntervalMs) {
				report((totalTime / runs), runs);
				firstRunTime = 0;
				totalTime = 0;
				runs = 0;
			}
			runs++;
			totalTime += (now - lastRunTime);
		} else {
			report((now - lastRunTime), 1);
		}
	}

}
