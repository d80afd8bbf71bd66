// Stand-in for the analytics SDK's tracker, which can't be had here: it sends nothing and only logs
// what it is given.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void startNewSession(String accountId, Context context) {
		Log.v("Analytics", "session " + accountId);
	}

	public boolean setCustomVar(int index, String name, String value) {
		Log.v("Analytics", "custom var " + index + " " + name + "=" + value);
		return true;
	}

	public void trackPageView(String page) {
		Log.v("Analytics", "page view " + page);
	}
}
