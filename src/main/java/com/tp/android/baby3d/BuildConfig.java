package com.tp.android.baby3d;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
