// Stand-in for AdMob's interstitial ad: a load is answered later on the main looper, as from
// the service, and a shown ad closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		Log.i(TAG, "loadAd");
		handler.post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				Log.i(TAG, "loaded");
				listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i(TAG, "show");
		loaded = false;
		listener.onAdOpened();
		listener.onAdClosed();
	}
}
