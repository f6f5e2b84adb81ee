/*
 * Handler on FlexLayout's background thread. For message 1 it takes the View returned by
 * m.a().b(), makes it black, visible and unpadded, and posts a ChildAttacher to the main looper
 * with centered wrap-content params.
 */
package com.velrelor.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.velrelor.d.m;

class FlexHandler extends Handler {
	private FlexLayout layout;
	
	FlexHandler(FlexLayout layout, Looper looper) {
		super(looper);
		this.layout = layout;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			// Builds the child view off the main thread, then attaches it on the main thread
			View child = m.a().b();
			// A null result ends handling with nothing attached.
			if (null == child ) {
				return;
			}
			child.setVisibility(View.VISIBLE);
			child.setPadding(0, 0, 0, 0);
			child.setBackgroundColor(Color.BLACK);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			new Handler(layout.context.getMainLooper()).post(new ChildAttacher(layout, child, params));
			break;
		}
	}
}
