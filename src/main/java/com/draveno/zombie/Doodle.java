/*
 * Static bridge between game code and the Android activity; most methods dereference the stored
 * activity, so setActivity must run first. Toast and rating calls are posted to the UI thread, so
 * they can be called from any thread. Ad calls become message codes sent to the Platform handler.
 * Billing requests go to the activity's billHandler, and their results come back through the
 * shared BillingResult, which game code polls. The class also caches an ad-free flag that
 * suppresses the feature view, and a small-screen flag set by badCheck.
 */
package com.draveno.zombie;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.doodlemobile.gamecenter.Platform;
import com.draveno.zombie.data.DataProfile;

public class Doodle {
	private static DoodleActivity activity;
	private static BillingResult billingResult = new BillingResult();
	private static boolean badPhone = false;
	private static boolean adFree = false;
	/**
	 * One Rect is reused by every showFeatureView call and travels to the handler as the message
	 * object.
	 */
	private static Rect rect = new Rect();
	public static void setActivity (DoodleActivity activity) {
		Doodle.activity = activity;
	}
	
	public static void showToast(String text) {
		final String msg = text;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public static boolean getAdFree() {
		AndroidPreferences preferences = new AndroidPreferences(activity.getSharedPreferences("profile", Context.MODE_PRIVATE));
		// Reads the flag from the private "profile" preferences, defaulting to false, and
		// refreshes the cached field that gates showFeatureView and closeFeatureView.
		adFree = preferences.getBoolean("ADfree", false);
		return adFree;
	}
	
	public static void setAdFree() {
		// Setting the cached flag first stops feature-view calls at once; the change is then
		// handed to DataProfile.
		adFree = true;
		DataProfile.getProfile().setAdFree();
	}
	
	public static boolean isFullScreenShowing() {
		return Platform.isFullScreenShowing();
	}
	
	public static void closeFullScreen() {
		Platform.getHandler(activity).sendEmptyMessage(1);
	}
	
	public static void showMoreGame() {
		Platform.getHandler(activity).sendEmptyMessage(2);
	}

	public static void showRate() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.rate();
			}
		});
	}
	
	public static void showFeatureView(int left, int top, int right, int bottom) {
		if (!adFree) {
			rect.set(left, top, right, bottom);
			// The message carries arg1 14, arg2 10 and the shared rect as obj. Message.obtain
			// binds it to the handler, so sendToTarget delivers it there.
			Message msg = Message.obtain(Platform.getHandler(activity), 5, 14, 10, rect);
			msg.sendToTarget();
			Platform.getHandler(activity).sendEmptyMessage(5);
		}
	}
	
	public static void closeFeatureView() {
		if (!adFree) {
			Platform.getHandler(activity).sendEmptyMessage(6);
		}
	}
	
	public static void doBilling(int which) {
		// The caller's value becomes the message what unchanged, so billHandler decides what each
		// value means.
		activity.billHandler.sendEmptyMessage(which);
	}
	
	public static BillingResult getBillingResult() {
		return billingResult;
	}
	
	public static void badCheck() {
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		Gdx.app.debug("Screen Width", width + "");
		Gdx.app.debug("Screen Height", height + "");
		// Compares the total pixel count with 320 * 480 = 153600, so orientation does not matter.
		// For example, 240x320 (76800) is flagged as bad, while 480x800 (384000) is not.
		if (width * height <= 320 * 480) {
			badPhone = true;
			Gdx.app.error("ZombieCheck", "special width=" + width + ", height=" + height);
		}
		else
			badPhone = false;
	}
	
	public static boolean getBad() {
		return badPhone;
	}
	
	static public class BillingResult {
		private boolean billingFinished = false;
		private int increment;
		private boolean adFree;
		
		/**
		 * Because both values and the finished flag are written under the same lock that getResult
		 * takes, a reader never sees one result's increment paired with another's flag.
		 */
		synchronized public void setResult (int increment, boolean adFree) {
			this.increment = increment;
			this.adFree = adFree;
			billingFinished = true;
		}
		
		/**
		 * Returns null until setResult has run, then returns a fresh copy once and clears the
		 * flag. A repeated poll gets null again until the next setResult.
		 */
		synchronized public Result getResult() {
			if (!billingFinished)
				return null;
			else {
				billingFinished = false;
				Result result = new Result();
				result.increment = increment;
				result.adFree = adFree;
				return result;
			}
		}
		
		static public class Result {
			public int increment;
			public boolean adFree;
		}
	}
}
