/*
 * Stand-in for the wrapper SDK's view maker, which can't be had here: b() returns a plain view made
 * with the activity that WnWrapper.init was given, or null before that.
 */
package com.velrelor.d;

import android.app.Activity;
import android.view.View;

import com.velrelor.run.WnWrapper;

public class m {
	private static final m instance = new m();

	public static m a() {
		return instance;
	}

	public View b() {
		Activity activity = WnWrapper.getActivity();
		return activity == null ? null : new View(activity);
	}
}
