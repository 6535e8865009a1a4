// Stand-in for the SpreadApi cross-promotion service: it logs the alerts it is asked to show.
package com.g6677.spread;

import android.app.Activity;
import android.util.Log;

public class SpreadApi {
	private static final String TAG = "SpreadApi";

	public static void startSpread(Activity activity) {
		Log.i(TAG, "startSpread");
	}

	public static void showUpdateAlert() {
		Log.i(TAG, "showUpdateAlert");
	}

	public static void showNormalAlert() {
		Log.i(TAG, "showNormalAlert");
	}

	public static void showNormalAlertAgain(Activity activity) {
		Log.i(TAG, "showNormalAlertAgain");
	}
}
