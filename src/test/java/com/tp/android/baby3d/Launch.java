/*
 * Starts UnityPlayerNativeActivity under Robolectric, runs the work already queued on the main
 * looper, and then prints the activity's whole view tree with each view's class and size.
 */
package com.tp.android.baby3d;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android would: mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		// Sends Android log output to the console, so the stubs' log lines show during the run.
		ShadowLog.stream = System.out;
		UnityPlayerNativeActivity activity = Robolectric
				.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		// Runs any work already posted to the main looper, so its effects show up in the printed
		// tree.
		shadowOf(Looper.getMainLooper()).idle();
		print(activity.getWindow().getDecorView(), "");
	}

	/**
	 * Walks the tree depth-first and adds two spaces of indent for each level down.
	 */
	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x"
				+ view.getHeight());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
