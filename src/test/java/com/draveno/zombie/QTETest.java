/*
 * Each test reaches ScenePlay, puts zombie type 3 at the player on the render thread and waits up
 * to 2 s for a QTEb on the stage. With the hint shown, taps win and the boss dies at no hp cost.
 * With the hint already seen, too few taps let time run out, costing 30 hp and throwing the boss
 * back.
 */
package com.draveno.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draveno.zombie.QTE.QTEb;
import com.draveno.zombie.actors.zombies.Zombie;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.scenes.ScenePlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The boss (needTime 5, needHit 10) reaches the player and starts the tap QTE. */
@RunWith(RobolectricTestRunner.class)
public class QTETest {
	private Device device;
	private ScenePlay play;
	private Zombie boss;

	@Before
	public void start() throws Exception {
		device = new Device();
		assertTrue(device.waitUntil(() -> Device.scene() instanceof ScenePlay, 20));
		play = (ScenePlay) Device.scene();
	}

	@After
	public void stop() throws InterruptedException {
		device.stop();
	}

	private void bossReaches() throws Exception {
		// Stage and tier change only on the render thread, between frames.
		boss = device.onGL(() -> {
			Zombie zombie = new Zombie(play, 3);
			zombie.setWorldPosition(0, 0.01f);
			play.tierZombies.add3DActor(zombie, 0);
			return zombie;
		});
		assertTrue(device.waitUntil(this::qteShows, 2));
	}

	private boolean qteShows() {
		try {
			return device.onGL(() -> play.getStage().getActors().select(actor -> actor instanceof QTEb).iterator().hasNext());
		} catch (Exception e) {
			// waitUntil takes a BooleanSupplier, which can't throw checked exceptions.
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void enoughTapsWinWhileTheHintHoldsTheTimerAndLaterTapsChangeNothing() throws Exception {
		bossReaches();
		assertEquals(1, play.help.getChildren().size);
		// The hint stops the timer: past needTime the QTE still waits for taps.
		device.waitFor(5.5);
		assertTrue(qteShows());
		device.tap(400, 240);
		assertEquals(0, play.help.getChildren().size);
		// The first tap dismisses the hint and records level 23, so the hint isn't shown again.
		assertEquals(23, DataProfile.getProfile().getHelpLevel());
		// 20 taps reach the target; the taps after it change nothing.
		for (int i = 1; i < 26; i++) {
			device.tap(400, 240);
		}
		int hp = DataProfile.getProfile().now_hp;
		assertTrue(device.waitUntil(() -> !qteShows(), 3));
		assertTrue(boss.isStateDeading());
		assertEquals(hp, DataProfile.getProfile().now_hp);
	}

	@Test
	public void timeRunningOutFirstFails() throws Exception {
		// Level 23, as after a dismissed hint, so no hint shows and the timer runs from the start.
		DataProfile.getProfile().setHelpLevel(23);
		bossReaches();
		assertEquals(0, play.help.getChildren().size);
		int hp = DataProfile.getProfile().now_hp;
		for (int i = 0; i < 5; i++) {
			device.tap(400, 240);
		}
		assertTrue(device.waitUntil(() -> !qteShows(), 8));
		assertFalse(boss.isStateDeading());
		assertEquals(hp - 30, DataProfile.getProfile().now_hp);
		// From z 0.01 the boss ends about 3 back, within 0.5.
		assertEquals(3, boss.getWorldZ(), 0.5f);
	}
}
