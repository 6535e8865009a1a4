// Stand-in for the Chartboost ad SDK's delegate: the callbacks that Chartboost makes.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
	public void didDismissInterstitial(String location) {
	}

	public void didDisplayInterstitial(String location) {
	}
}
