/*
 * Runs the Unity player inside a NativeActivity, links it to ad, analytics and Facebook services,
 * and serves as the game handler that Unity-side code reaches through PubShareService. onCreate
 * builds the Unity view, starts Chartboost and begins loading a Google interstitial. Later
 * callbacks pass lifecycle, key and configuration events on to UnityPlayer and the libraries. Ad
 * show and dismiss events go back to Unity by UnitySendMessage to "Share Game object", and each
 * closed interstitial starts a reload. showAD creates a banner AdView on first use, mHandler
 * repositions it, and onPause and onResume share prevTime to time the repeat alert.
 */
package com.tp.android.baby3d;

import android.annotation.SuppressLint;
import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.cocos2d.diguo.template.GameHandlerInterface;
import com.cocos2d.diguo.template.PubShareService;
import com.cocos2d.diguo.template.SHFacebook;
import com.flurry.android.FlurryAgent;
import com.g6677.spread.SpreadApi;
import com.g6677.spread.util.AnalyticsSupport;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

/**
 * The annotation silences API-level lint warnings for the whole activity.
 */
@SuppressLint("NewApi")
public class UnityPlayerNativeActivity extends NativeActivity implements
		GameHandlerInterface {
	private static final String Degoo_Common_Tracker_ID_META_DATA_KEY = "YOUR_COMMON_TRACKER_ID";
	private static final String App_Tracker_ID_META_DATA_KEY = "YOUR_APP_TRACKER_ID";

	/**
	 * Stays null when onCreate rejects an armv6 device; onDestroy checks for that.
	 */
	protected UnityPlayer mUnityPlayer;

	AdView adView = null;
	/**
	 * Set true by the interstitial's onAdLoaded and cleared by showInterstitialAD just before it
	 * shows the ad.
	 */
	private boolean hasInterstitialAD = false;
	InterstitialAd interstitial = null;

	/**
	 * Starts at construction time, and onPause overwrites it so onResume can measure how long the
	 * app was away.
	 */
	long prevTime = System.currentTimeMillis();
	/**
	 * Built on the thread that creates the activity, so runnables posted here run on that thread's
	 * looper.
	 */
	public Handler mHandler = new Handler();

	private boolean hasLaunched = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registering before setup means Unity-side calls through PubShareService reach this
		// activity.
		PubShareService.getInstance().setGameHandler(this);
		SHFacebook.getInstance().onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// On armv6 the activity shows a toast and finishes, and no player, ad or Chartboost setup
		// happens.
		final String abi = System.getProperty("os.arch");
		if (abi.contains("armv6")) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.tip_notSupported), Toast.LENGTH_LONG)
					.show();
			finish();
		} else {
			// Releases NativeActivity's claim on the window surface so that the UnityPlayer view
			// set below can draw into it.
			getWindow().takeSurface(null);
			setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
			getWindow().setFormat(PixelFormat.RGB_565);

			mUnityPlayer = new UnityPlayer(this);
			if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// Defaults to 1 when the setting is absent, and 32-bit colour is always turned off
			// here.
			int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
			boolean trueColor8888 = false;
			mUnityPlayer.init(glesMode, trueColor8888);

			View playerView = mUnityPlayer.getView();
			setContentView(playerView);
			playerView.requestFocus();

			initChartBoost();

			// The listener is attached before the first load at the end of onCreate, so onAdLoaded
			// cannot fire unobserved.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					hasInterstitialAD = true;
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {

				}

				@Override
				public void onAdClosed() {
					UnityPlayer.UnitySendMessage("Share Game object",
							"didDismissInterstitialMsg", "");

					// Starts the next load right after a close, so hasInterstitialAD can become
					// true again for the next show.
					cacheInterstitialAD();
				}

				public void onAdOpened() {
					UnityPlayer.UnitySendMessage("Share Game object",
							"didShowInterstitialMsg", "");
				}

			});

			cacheInterstitialAD();
		}
	}

	/**
	 * Starts Chartboost and installs a delegate that reports display and dismiss to Unity with the
	 * location string.
	 */
	private void initChartBoost() {
		Chartboost.startWithAppId(
				UnityPlayerNativeActivity.this,
				"YOUR_CHARTBOOST_APP_ID",
				"YOUR_CHARTBOOST_APP_SIGNATURE");

		ChartboostDelegate cbDelegate = new ChartboostDelegate() {
			public void didDismissInterstitial(String location) {
				super.didDismissInterstitial(location);
				UnityPlayer.UnitySendMessage("Share Game object",
						"didDismissInterstitialMsg", location);

				// Re-caching after each dismiss keeps an interstitial ready for "Game Screen".
				cacheChartboost();
			}

			public void didDisplayInterstitial(String location) {
				super.didDisplayInterstitial(location);
				UnityPlayer.UnitySendMessage("Share Game object",
						"didShowInterstitialMsg", location);
			}
		};
		Chartboost.setDelegate(cbDelegate);
		Chartboost.onCreate(UnityPlayerNativeActivity.this);
	}

	public void cacheChartboost() {
		Chartboost.cacheInterstitial("Game Screen");
	}

	/**
	 * Builds the banner only while adView is null. It adds a full-screen RelativeLayout over the
	 * Unity view and pins a BANNER-sized ad to its top-right corner.
	 */
	private void loadAD() {
		if (adView == null) {
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);// 设置广告尺寸
			adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");// 设置广告单元标识符

			// 创建全屏容器，用于放置广告
			FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			RelativeLayout adParentLayout = new RelativeLayout(this);
			adParentLayout.setLayoutParams(frameParam);

			// addContentView stacks the layout on top of the Unity view rather than replacing it.
			addContentView(adParentLayout, frameParam);

			// 设置广告位置
			RelativeLayout.LayoutParams parentParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			parentParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			parentParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			adView.setLayoutParams(parentParam);

			// 添加广告view至父容器
			adParentLayout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SHFacebook.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SHFacebook.getInstance().onSaveInstanceState(outState);
	}

	/**
	 * A Facebook failure is swallowed so that the Unity player still quits and super.onDestroy
	 * still runs.
	 */
	protected void onDestroy() {
		try {
			SHFacebook.getInstance().onDestroy();
		} catch (Exception e) {
		}
		if (mUnityPlayer != null)
			mUnityPlayer.quit();
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();

		// Records the moment of leaving for the 30-second check in onResume.
		prevTime = System.currentTimeMillis();

		SHFacebook.getInstance().onPause();
		mUnityPlayer.pause();
	}

	protected void onResume() {
		super.onResume();
		SHFacebook.getInstance().onResume();
		
		long currentTime = System.currentTimeMillis();
		// hasLaunched becomes true on the first resume. Later resumes show the alert only after
		// a pause of at least 30000 ms: 30000 ms shows it, 29999 ms does not.
		if (!hasLaunched) {
			hasLaunched = true;

			// Posting defers the startup alerts until after onResume has returned and the player
			// has resumed.
			Runnable r = new Runnable() {
				@Override
				public void run() {
					SpreadApi.startSpread(UnityPlayerNativeActivity.this);
					SpreadApi.showUpdateAlert();
					SpreadApi.showNormalAlert();
				}
			};

			mHandler.post(r);
		} else {
			// For example, a pause at 10000 ms and a resume at 45000 ms gives 35000, so the alert
			// shows again.
			if (currentTime - prevTime >= (1000 * 30)) {
				SpreadApi.showNormalAlertAgain(this);
			}
		}
		mUnityPlayer.resume();
	}

	protected void onStart() {
		super.onStart();

		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		Chartboost.onStart(this);
		// Caches a "Game Screen" interstitial on each start unless one is already held.
		if (!Chartboost.hasInterstitial("Game Screen")) {
			Chartboost.cacheInterstitial("Game Screen");
		}

		AnalyticsSupport.getInstance(this,
				Degoo_Common_Tracker_ID_META_DATA_KEY,
				App_Tracker_ID_META_DATA_KEY).onStartSession();
	}

	protected void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);

		Chartboost.onStop(this);

		AnalyticsSupport.getInstance(this,
				Degoo_Common_Tracker_ID_META_DATA_KEY,
				App_Tracker_ID_META_DATA_KEY).onEndSession();
	}

	public void onBackPressed() {
		// Chartboost gets the first chance to consume Back, for example to close an open
		// interstitial.
		if (!Chartboost.onBackPressed())
			super.onBackPressed();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE events go to the player directly, and the rest follow normal
		// dispatch.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.onKeyMultiple(event.getKeyCode(),
					event.getRepeatCount(), event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void loadHandlerPostMethod(Runnable r) {
		mHandler.post(r);
	}

	@Override
	public void loadHandlerPostMethod(Runnable r, long delayMillis) {
		mHandler.postDelayed(r, delayMillis);
	}


	@Override
	public void setADLayoutUp(final boolean isUp, final boolean isLeft) {
		if (adView != null) {
			final int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 320, getResources()
							.getDisplayMetrics());
			final int height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
							.getDisplayMetrics());

			Runnable r = new Runnable() {
				@Override
				public void run() {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							width, height);

					if (isUp) {
						params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					} else {
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					}

					if (isLeft) {
						Log.i("Unity", ">>>>>>>>ALIGN_PARENT_LEFT");
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					} else {
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					}
					adView.setLayoutParams(params);
				}
			};
			mHandler.post(r);
		}
	}

	/**
	 * The first visible request creates and loads the banner, and a hide request before then does
	 * nothing. Later calls only toggle between VISIBLE and INVISIBLE, so the banner keeps its
	 * space in the layout.
	 */
	public void showAD(boolean isVisible) {
		if (adView == null) {
			if (isVisible) {
				loadAD();
			}
		} else {
			if (isVisible) {
				adView.setVisibility(View.VISIBLE);

				// Forces a fresh layout pass on the UI thread after the banner becomes visible
				// again.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adView.requestLayout();
					}
				});
			} else {
				adView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Left empty, so purchase requests from the game have no effect in this activity.
	 */
	@Override
	public void purchaseItemWithPuchaseID(String purchaseID) {

	}

	@Override
	public boolean hasCachedInterstitialAD() {
		return hasInterstitialAD;
	}

	@Override
	public void cacheInterstitialAD() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	@Override
	public void showInterstitialAD() {
		// Shows only a loaded ad, clearing the flag first so hasCachedInterstitialAD reports false
		// until the reload after close finishes.
		if (interstitial.isLoaded()) {
			hasInterstitialAD = false;
			interstitial.show();
		}
	}

}
