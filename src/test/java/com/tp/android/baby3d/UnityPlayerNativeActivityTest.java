/*
 * Drives UnityPlayerNativeActivity through Robolectric lifecycles and checks it mostly through the
 * lines that the stubbed services log, read back per tag with log(). launch() builds a fresh
 * activity, keeps its controller for later lifecycle steps and returns the handler found in
 * PubShareService. Work the activity posts to the main looper runs only when a test calls idle()
 * or idleFor. Assertions made before that see state without the posted work.
 */
package com.tp.android.baby3d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.cocos2d.diguo.template.GameHandlerInterface;
import com.cocos2d.diguo.template.PubShareService;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
	/**
	 * Prefix of the stub UnityPlayer's log line for a shown interstitial. It ends before the
	 * message text, and the Chartboost test appends the location to it.
	 */
	private static final String SHOWN = "UnitySendMessage Share Game object didShowInterstitialMsg ";
	private static final String DISMISSED = "UnitySendMessage Share Game object didDismissInterstitialMsg ";

	private ActivityController<UnityPlayerNativeActivity> controller;
	private UnityPlayerNativeActivity activity;

	/**
	 * setup() runs create, start, postCreate, resume and visible, but leaves posted looper work
	 * unrun.
	 */
	private GameHandlerInterface launch() {
		controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		activity = controller.get();
		return PubShareService.getInstance().getGameHandler();
	}

	/**
	 * Keeps only the message text, in logged order, so assertions compare plain strings.
	 */
	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startHostsUnityAndTheServices() {
		GameHandlerInterface handler = launch();
		assertSame(activity, handler);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(handler.hasCachedInterstitialAD());
		assertEquals(Arrays.asList("startSpread", "showUpdateAlert", "showNormalAlert"),
				log("SpreadApi"));
		// Posted from onResume, SpreadApi's start runs after everything that onResume logs.
		List<ShadowLog.LogItem> all = ShadowLog.getLogs();
		// The third entry from the end must be a SpreadApi line. With exactly three SpreadApi
		// lines in all, this fails if the posted start was logged before onResume's own lines.
		assertEquals("SpreadApi", all.get(all.size() - 3).tag);
	}

	@Test
	public void armv6DeviceIsToldItIsNotSupported() {
		String arch = System.getProperty("os.arch");
		// os.arch is a JVM-wide property, so the finally block restores it even when an assertion
		// fails; otherwise later tests would see an armv6 device.
		System.setProperty("os.arch", "armv6l");
		try {
			// Only create() runs, since the activity is expected to finish inside it.
			controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).create();
			activity = controller.get();
			assertEquals(activity.getString(R.string.tip_notSupported),
					ShadowToast.getTextOfLatestToast());
			assertTrue(activity.isFinishing());
			assertNull(activity.mUnityPlayer);
			// Checks that teardown copes with no UnityPlayer.
			controller.destroy();
		} finally {
			System.setProperty("os.arch", arch);
		}
	}

	@Test
	public void lifecycleAndMultipleKeysReachUnity() {
		launch();
		controller.pause().resume();
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		controller.windowFocusChanged(false);
		assertTrue(activity.dispatchKeyEvent(
				new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3)));
		// This ACTION_DOWN must not add an onKeyMultiple line to the expected log.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		controller.pause().stop().destroy();
		// "configurationChanged 2" carries ORIENTATION_LANDSCAPE's value. The stop step logs
		// nothing for the player, and destroy logs quit.
		assertEquals(Arrays.asList("init 1 false", "resume", "pause", "resume",
				"configurationChanged 2", "windowFocusChanged false", "onKeyMultiple 29 3",
				"pause", "quit"), log("UnityPlayer"));
	}

	@Test
	public void lifecycleReachesFacebook() {
		launch();
		controller.saveInstanceState(new Bundle());
		activity.onActivityResult(7, Activity.RESULT_OK, new Intent());
		controller.pause().stop().destroy();
		// -1 is Activity.RESULT_OK. Stop adds no SHFacebook line.
		assertEquals(Arrays.asList("onCreate", "onResume", "onSaveInstanceState",
				"onActivityResult 7 -1", "onPause", "onDestroy"), log("SHFacebook"));
	}

	@Test
	public void startAndStopOpenAndCloseSessions() {
		launch();
		controller.pause().stop().start();
		assertEquals(Arrays.asList("onStartSession YOUR_FLURRY_API_KEY", "onEndSession",
				"onStartSession YOUR_FLURRY_API_KEY"), log("FlurryAgent"));
		assertEquals(Arrays.asList("onStartSession", "onEndSession", "onStartSession"),
				log("AnalyticsSupport"));
		// cacheInterstitial appears once, between the first onStart and onStop, so the restart's
		// onStart does not request the ad again.
		assertEquals(Arrays.asList("startWithAppId YOUR_CHARTBOOST_APP_ID YOUR_CHARTBOOST_APP_SIGNATURE",
				"onCreate", "onStart", "cacheInterstitial Game Screen", "onStop", "onStart"),
				log("Chartboost"));
	}

	@Test
	public void comingBackAfterThirtySecondsShowsTheAlertAgain() {
		launch();
		controller.pause();
		// prevTime is set after the pause and right before the resume that reads it, so no real
		// waiting is needed. 29000 ms must not show the alert again and 30000 ms must, which puts
		// the cutoff above 29000 and at most 30000.
		activity.prevTime = System.currentTimeMillis() - 29000;
		controller.resume().pause();
		assertFalse(log("SpreadApi").contains("showNormalAlertAgain"));
		activity.prevTime = System.currentTimeMillis() - 30000;
		controller.resume();
		assertTrue(log("SpreadApi").contains("showNormalAlertAgain"));
	}

	@Test
	public void bannerIsMadeOnceAndThenShownOrHidden() {
		launch();
		// Hiding before any banner exists makes none.
		activity.showAD(false);
		assertNull(activity.adView);
		// The first showAD(true) creates and loads the banner and puts it in the layout that is
		// second in the content view, at the top right. Later calls only change its visibility.
		activity.showAD(true);
		assertTrue(log("AdView").contains("loadAd"));
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.adView.getParent(), content.getChildAt(1));
		int[] rules = ((RelativeLayout.LayoutParams) activity.adView.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		activity.showAD(false);
		// INVISIBLE rather than GONE, so the banner keeps its place in the layout.
		assertEquals(View.INVISIBLE, activity.adView.getVisibility());
		activity.showAD(true);
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void bannerMovesWhereTheGameAsks() {
		GameHandlerInterface handler = launch();
		handler.setADLayoutUp(false, true);
		// The change is posted, so idle() runs it. With no banner yet, it must not create one.
		idle();
		assertNull(activity.adView);
		activity.showAD(true);
		// isUp false moves the banner to the bottom edge, and isLeft true moves it to the left
		// edge.
		handler.setADLayoutUp(false, true);
		idle();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.adView
				.getLayoutParams();
		assertEquals(640, params.width);
		assertEquals(100, params.height);
		int[] rules = params.getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
	}

	@Test
	public void interstitialShowsOnceThenReloads() {
		GameHandlerInterface handler = launch();
		handler.showInterstitialAD();
		assertFalse(handler.hasCachedInterstitialAD());
		// The first show cleared the cache, so this second call must send Unity no further
		// messages.
		handler.showInterstitialAD();
		assertEquals(Arrays.asList("init 1 false", "resume", SHOWN, DISMISSED),
				log("UnityPlayer"));
		// Runs the looper work that reloads the ad, after which it counts as cached again.
		idle();
		assertTrue(handler.hasCachedInterstitialAD());
	}

	@Test
	public void chartboostInterstitialTellsUnityAndIsCachedAgain() {
		launch();
		// The Chartboost stub displays and dismisses at once, so both messages are logged with the
		// location appended.
		Chartboost.showInterstitial("Game Screen");
		assertTrue(log("UnityPlayer").containsAll(Arrays.asList(SHOWN + "Game Screen",
				DISMISSED + "Game Screen")));
		activity.cacheChartboost();
		// Three requests in all: the one made at launch, plus further ones during the show and
		// from cacheChartboost.
		assertEquals(3, Collections.frequency(log("Chartboost"),
				"cacheInterstitial Game Screen"));
	}

	@Test
	public void backKeyFinishesWhenChartboostDoesNotTakeIt() {
		launch();
		// The Chartboost stub's onBackPressed always returns false, so the activity finishes.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void postedWorkRunsOnTheMainLooperLater() {
		GameHandlerInterface handler = launch();
		List<String> ran = new ArrayList<String>();
		handler.loadHandlerPostMethod(() -> ran.add("now " + (Looper.myLooper() == Looper.getMainLooper())));
		handler.loadHandlerPostMethod(() -> ran.add("later"), 1000);
		// Neither runnable runs at post time.
		assertTrue(ran.isEmpty());
		idle();
		// idle() runs only work that is already due; the delayed runnable waits until idleFor
		// moves the clock 1000 ms on. "now true" shows the work ran on the main looper.
		assertEquals(Arrays.asList("now true"), ran);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(Arrays.asList("now true", "later"), ran);
	}
}
