/*
 * Pairs the activity that shows delivery toasts with the name used in their text.
 */
package com.calvotro.ro.feedback;

import com.calvotro.ro.activity.BaseActivity;

public final class ReportTicket {

	String name;
	BaseActivity activity;

	public ReportTicket(final BaseActivity activity, final String name) {
		this.activity = activity;
		this.name = name;
	}

	public ReportTicket() {
	}

}
