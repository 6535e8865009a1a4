// Stand-in for SpreadApi's analytics service: one shared instance that logs its sessions.
package com.g6677.spread.util;

import android.content.Context;
import android.util.Log;

public class AnalyticsSupport {
	private static final String TAG = "AnalyticsSupport";
	private static final AnalyticsSupport instance = new AnalyticsSupport();

	public static AnalyticsSupport getInstance(Context context, String commonTrackerId,
			String appTrackerId) {
		return instance;
	}

	public void onStartSession() {
		Log.i(TAG, "onStartSession");
	}

	public void onEndSession() {
		Log.i(TAG, "onEndSession");
	}
}
