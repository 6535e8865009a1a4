/*
 * Holds the name of the package's C2D_MESSAGE permission as a string constant.
 */
package com.tp.android.baby3d;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.tp.android.baby3d.permission.C2D_MESSAGE";
	}
}
