/*
 * Stand-in for the ad and game-centre SDK (com.doodlemobile.gamecenter.Platform), which can't be
 * had here. It shows no ads; its handler only records what the game asked for, so a run can see it.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class Platform {
	public static boolean fullScreenShowing;
	public static int fullScreenClosed, moreGamesShown;
	/** The feature view's place while it shows, null while it is closed. */
	public static Rect featureView;
	private static Handler handler;

	public static boolean isFullScreenShowing() {
		return fullScreenShowing;
	}

	public static synchronized Handler getHandler(Activity activity) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						fullScreenShowing = false;
						fullScreenClosed++;
						break;
					case 2:
						moreGamesShown++;
						break;
					case 5:
						featureView = msg.obj instanceof Rect ? new Rect((Rect) msg.obj)
								: featureView == null ? new Rect() : featureView;
						break;
					case 6:
						featureView = null;
						break;
					}
				}
			};
		}
		return handler;
	}
}
