/*
 * Gives the Android activity to Doodle on creation and builds a handler for purchase requests.
 * Each message's what goes to BillingStore.purchase. When that returns true, the SKU at the same
 * index is reported as bought to Doodle's billing result.
 */
package com.draveno.zombie;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.draveno.zombie.data.DataUI;

import billing.BillingStore;

/**
 * The game's activity: hands itself to Doodle and runs purchases, where message what is the SKU
 * index 0-11 in DataUI.SKU_NUM.
 */
public class DoodleActivity extends AndroidApplication {
	public Handler billHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Doodle.setActivity(this);
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
		// the message.
		billHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (BillingStore.purchase(msg.what)) {
					Doodle.getBillingResult().setResult(DataUI.SKU_NUM[msg.what], true);
				}
			}
		};
	}

	public void rate() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}
}
