/*
 * Stand-in for the wrapper SDK's entry point, which can't be had here: it only keeps the activity
 * that it was started with, for the views that com.velrelor.d.m makes.
 */
package com.velrelor.run;

import android.app.Activity;

public class WnWrapper {
	private static Activity activity;

	public static void init(Activity activity) {
		WnWrapper.activity = activity;
	}

	public static Activity getActivity() {
		return activity;
	}
}
