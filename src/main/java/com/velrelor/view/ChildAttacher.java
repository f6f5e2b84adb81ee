package com.velrelor.view;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Puts the child into the layout with the given params, in place of an earlier child.
 */
class ChildAttacher implements Runnable {
	private final FlexLayout layout;
	private final View child;
	private final RelativeLayout.LayoutParams params;

	ChildAttacher(FlexLayout layout, View child, RelativeLayout.LayoutParams params) {
		this.layout = layout;
		this.child = child;
		this.params = params;
	}

	@Override
	public void run() {
		layout.removeAllViews();
		layout.addView(child, params);
	}
}
