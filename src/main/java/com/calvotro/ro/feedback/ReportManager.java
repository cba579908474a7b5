/*
 * Singleton that gathers the app version, device id and country in init and stamps them onto each
 * submitted report before handing it to a background sender thread. init must run before
 * submitReport, because the sender is only created there; destroy stops that thread when one
 * exists.
 */
package com.calvotro.ro.feedback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.calvotro.ro.crash.CrashReporter;

import java.util.Locale;

public final class ReportManager {

	public static final ReportManager INSTANCE = new ReportManager();
	private String appVersion;
	private String deviceId;
	private String country;
	private ReportSender sender;

	private ReportManager() {
		// These placeholders remain when init is not called or when its lookups fail or find no
		// telephony service.
		this.appVersion = "UNKNOWN";
		this.deviceId = "UNKNOWN";
		this.country = "UNKNOWN";
	}

	public final void submitReport(final FeedbackReport report) {
		report.setGameVersion(appVersion);
		report.setDeviceId(deviceId);
		report.setCountry(country);
		sender.enqueue(report);
	}

	public final void destroy() {
		if (sender != null) {
			sender.finish();
		}
	}

	public final void init(final Context context) {
		final PackageManager pm = context.getPackageManager();
		try {
			final PackageInfo info = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info != null) {
				appVersion = info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// When the package is not found, the error is reported and the version keeps its
			// previous value.
			CrashReporter.reportAndSend(this, e);
		}
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			deviceId = tm.getDeviceId();
		}
		country = Locale.getDefault().getCountry();
		// Each call to init creates and starts a new sender; an earlier sender is not finished
		// here.
		sender = new ReportSender();
		sender.start();
	}

}
