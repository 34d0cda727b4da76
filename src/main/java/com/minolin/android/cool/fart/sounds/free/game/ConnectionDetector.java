/*
 * Reports whether the device is online, asking the system's ConnectivityManager afresh on each
 * call so the answer follows network changes.
 */
package com.minolin.android.cool.fart.sounds.free.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells MainActivity whether the device is online, so that GCM work only starts with a connection.
 */
public class ConnectionDetector {

	private final Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both count as offline, so the method
		// returns false instead of throwing.
		NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
