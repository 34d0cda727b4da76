// Stand-in for the old AdMob SDK (com.google.ads), which no registry serves. There is no ad
// network here: an ad "loads" when the device is online and, shown, closes at once.
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final Activity activity;
	private AdListener listener;
	private boolean ready;

	/**
	 * adUnitId is ignored here, while the SDK requests ads for that unit.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** The outcome reaches the listener later, on the main thread, as from a real ad server. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
						.getActiveNetworkInfo();
				ready = info != null && info.isConnected();
				if (listener == null) return;
				if (ready) listener.onReceiveAd(InterstitialAd.this);
				else listener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NETWORK_ERROR);
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready) return;
		ready = false;
		if (listener == null) return;
		listener.onPresentScreen(this);
		listener.onDismissScreen(this);
	}
}
