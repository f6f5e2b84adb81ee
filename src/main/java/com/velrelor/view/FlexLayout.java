/*
 * Relative layout that starts a fresh background HandlerThread on each attach and sends message 1
 * to a FlexHandler on it. Detaching drops the pending request and quits the thread.
 */
package com.velrelor.view;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.RelativeLayout;

public class FlexLayout extends RelativeLayout {
	private HandlerThread handlerThread =null;
	Context context;
	private Handler handler;
	
	public FlexLayout(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handlerThread = new HandlerThread("flex-thread");
		handlerThread.start();
		handler = new FlexHandler(this, handlerThread.getLooper());
		handler.sendEmptyMessage(1);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removing message 1 first means a detach before the thread reaches it skips building the
		// child.
		handler.removeMessages(1);
		if (null != handlerThread) {
			handlerThread.quit();
			handlerThread = null;
		}
	}
}
