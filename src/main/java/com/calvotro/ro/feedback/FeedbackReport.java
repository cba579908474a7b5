/*
 * Holds one feedback message and renders it, with device and screen details, into a plain-text
 * body for delivery. Callers set the subject, body, sender, country and an optional ticket, while
 * the version and device id are filled in by the report manager in the same package before
 * queuing. getData builds the text once and caches it, so fields changed after that first call do
 * not show up in it.
 */
package com.calvotro.ro.feedback;

import com.calvotro.ro.display.ScreenMetrics;

public final class FeedbackReport {

	private String subject;
	private String body;
	private String from;
	private String country;
	private ReportTicket target;

	/**
	 * A single buffer is reused for every build and emptied at the start of buildBody, so each
	 * call returns only the current text.
	 */
	private final StringBuilder text = new StringBuilder();
	private String gameVersion;
	private String deviceId;
	/**
	 * Stays null until getData first runs; calling buildBody directly never sets it.
	 */
	private String cachedData = null;

	protected final String buildBody() {
		text.delete(0, text.length());
		// The From line and its blank separator line appear only when a sender was set.
		if (from != null) {
			text.append("From: ").append(from).append("\n");
			text.append("\n");
		}
		text.append(body).append("\n");
		text.append("\n");

		// The device id and version lines are skipped when null; the manager sets them to UNKNOWN
		// or to what the system returned.
		if (deviceId != null) {
			text.append("Device ID: ").append(deviceId).append("\n");
		}
		if (gameVersion != null) {
			text.append("Game Version: ").append(gameVersion).append("\n");
		}
		text.append("PRODUCT").append(": ")
				.append(android.os.Build.PRODUCT).append("\n");
		text.append("BRAND").append(": ").append(android.os.Build.BRAND)
				.append("\n");
		text.append("DEVICE").append(": ").append(android.os.Build.DEVICE)
				.append("\n");
		text.append("DISPLAY").append(": ").append("(")
				.append(ScreenMetrics.instance.width).append("x").append(ScreenMetrics.instance.height).append(")").append("\n");
		text.append("MODEL").append(": ").append(android.os.Build.MODEL)
				.append("\n");
		text.append("ANDROID VERSION").append(": ")
				.append(android.os.Build.VERSION.RELEASE).append("\n");
		// Country is appended even when null, which gives the text null.
		text.append("COUNTRY").append(": ").append(country).append("\n");
		return text.toString();
	}

	public final String getSubject() {
		return subject;
	}

	public final void setSubject(final String subject) {
		this.subject = subject;
	}

	public final void setBody(final String body) {
		this.body = body;
	}

	public final void setFrom(final String from) {
		this.from = from;
	}

	protected final void setGameVersion(final String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public final void setCountry(final String country) {
		this.country = country;
	}

	protected final void setDeviceId(final String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Synchronized so that two threads asking at once build and cache the text only once.
	 */
	public final synchronized String getData() {
		if (cachedData == null) {
			cachedData = buildBody();
		}
		return cachedData;
	}

	public final ReportTicket getTarget() {
		return target;
	}

	public final void setTarget(final ReportTicket target) {
		this.target = target;
	}

}
