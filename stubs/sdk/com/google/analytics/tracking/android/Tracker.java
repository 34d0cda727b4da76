// Stand-in for Google Analytics v2 (com.google.analytics.tracking.android), which no registry serves:
// there is no analytics server here, so a view is written to the log.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendView(String appScreen) {
		Log.i("GAV2", trackingId + " view " + appScreen);
	}
}
