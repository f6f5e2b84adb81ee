/*
 * Checks Doodle's calls into the platform: a toast and the store's rate page, the ad calls counted
 * by Platform, purchases handed on by the game task, and the small-screen check. Each test starts
 * the game and waits for its assets. The calls only take effect once the device has run a short
 * while, so every check waits first.
 */
package com.draveno.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;

import com.doodlemobile.gamecenter.Platform;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.director.Director;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import billing.BillingStore;

@RunWith(RobolectricTestRunner.class)
public class DoodleTest {
	private Device device;

	@Before
	public void start() {
		device = new Device();
		assertTrue(device.waitUntil(Director.getAssetManager()::isFinished, 10));
	}

	@After
	public void stop() throws InterruptedException {
		// Puts the store back to unpaid so the next test starts without payment.
		BillingStore.setPaid(false);
		device.stop();
	}

	@Test
	public void toastAndRate() {
		Doodle.showToast("Bonus");
		Doodle.showRate();
		device.waitFor(0.1);
		assertEquals("Bonus", ShadowToast.getTextOfLatestToast());
		// Rating opens a market link for the game's package.
		assertEquals("market://details?id=com.draveno.zombie",
				shadowOf(device.activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void adMessagesStopOnceAdFree() {
		int closed = Platform.fullScreenClosed, moreGames = Platform.moreGamesShown;
		Doodle.closeFullScreen();
		Doodle.showMoreGame();
		Doodle.showFeatureView(10, 20, 300, 120);
		device.waitFor(0.1);
		assertEquals(closed + 1, Platform.fullScreenClosed);
		assertEquals(moreGames + 1, Platform.moreGamesShown);
		assertEquals(new Rect(10, 20, 300, 120), Platform.featureView);
		Doodle.closeFeatureView();
		device.waitFor(0.1);
		assertNull(Platform.featureView);

		assertFalse(Doodle.getAdFree());
		Doodle.setAdFree();
		assertTrue(Doodle.getAdFree());
		// Once the game is ad-free, a feature view is no longer shown.
		Doodle.showFeatureView(10, 20, 300, 120);
		device.waitFor(0.1);
		assertNull(Platform.featureView);
	}

	@Test
	public void onlyAPaidPurchaseIsCreditedOnce() {
		DataUI.getInstance().curStoreLabel = DataUI.LABEL_GEM;
		int gems = DataProfile.getProfile().getgem();
		Doodle.doBilling(6);
		device.waitFor(0.3);
		// An unpaid purchase credits nothing and leaves the ads on.
		assertEquals(gems, DataProfile.getProfile().getgem());
		assertFalse(Doodle.getAdFree());

		BillingStore.setPaid(true);
		Doodle.doBilling(6);
		device.waitFor(0.3);
		// Once paid, SKU 6 adds DataUI.SKU_NUM[6] gems under the gem label and turns the ads off.
		assertEquals(gems + DataUI.SKU_NUM[6], DataProfile.getProfile().getgem());
		assertTrue(Doodle.getAdFree());
		// The game task runs every 20 ms, so this wait lets it run many more times, and the gems
		// must not rise again.
		device.waitFor(0.3);
		assertEquals(gems + DataUI.SKU_NUM[6], DataProfile.getProfile().getgem());
	}

	@Test
	public void badCheckMarksSmallScreens() {
		RuntimeEnvironment.setQualifiers("w800dp-h480dp-mdpi");
		Doodle.badCheck();
		// An 800x480 dp screen is not marked bad, but a 320x480 one is.
		assertFalse(Doodle.getBad());
		RuntimeEnvironment.setQualifiers("w320dp-h480dp-mdpi");
		Doodle.badCheck();
		assertTrue(Doodle.getBad());
	}
}
