// Stand-in for Google Analytics v2 (com.google.analytics.tracking.android), which no registry serves:
// one instance per application, handing out a tracker per tracking id.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Context application;
	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();

	private GoogleAnalytics(Context application) {
		this.application = application;
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null || instance.application != context.getApplicationContext())
			instance = new GoogleAnalytics(context.getApplicationContext());
		return instance;
	}

	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null) trackers.put(trackingId, tracker = new Tracker(trackingId));
		return tracker;
	}
}
