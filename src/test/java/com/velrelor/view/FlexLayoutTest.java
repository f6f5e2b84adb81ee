/*
 * Attaches a FlexLayout to a Robolectric activity and expects one visible, unpadded, black child
 * centred in it, plus a live thread named flex-thread. It then removes the layout and expects that
 * thread to end.
 */
package com.velrelor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velrelor.run.WnWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FlexLayoutTest {
	/**
	 * Up to 500 rounds of 10 ms, about 5 s, running due main-looper work each round so posted view
	 * changes happen.
	 */
	private static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return condition.getAsBoolean();
	}

	private static boolean workerAlive() {
		// Finds the worker by its name among all live threads.
		return Thread.getAllStackTraces().keySet().stream()
				.anyMatch(thread -> thread.getName().equals("flex-thread") && thread.isAlive());
	}

	@Test
	public void attachedItGetsOneCentredBlackChildAndDetachedItsWorkerEnds() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// WnWrapper only keeps this activity; m.b() makes its views with it and returns null
		// without it.
		WnWrapper.init(activity);
		FlexLayout layout = new FlexLayout(activity);
		activity.setContentView(layout);
		assertTrue(waitUntil(() -> layout.getChildCount() == 1));
		View child = layout.getChildAt(0);
		assertEquals(View.VISIBLE, child.getVisibility());
		assertEquals(0, child.getPaddingLeft() + child.getPaddingTop());
		assertEquals(0xff000000, ((ColorDrawable) child.getBackground()).getColor());
		assertEquals(RelativeLayout.TRUE,
				((RelativeLayout.LayoutParams) child.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
		assertTrue(workerAlive());

		((ViewGroup) layout.getParent()).removeView(layout);
		assertTrue(waitUntil(() -> !workerAlive()));
	}
}
