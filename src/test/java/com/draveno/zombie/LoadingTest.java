/*
 * Drives the game through Device from launch. SceneLoad1 must load every asset, the font, profile,
 * result data and sounds, yet open ScenePlay no sooner than five seconds after launch. Back in
 * play must lead to a fresh ScenePlay. The sound test steps DataSoundManager's slot queue by hand.
 */
package com.draveno.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.gamecenter.Platform;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataResult;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.scenes.SceneLoad1;
import com.draveno.zombie.scenes.ScenePlay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
	/**
	 * Left null by the sound test, which makes no Device, hence the null check in stop.
	 */
	private Device device;

	@After
	public void stop() throws InterruptedException {
		if (device != null)
			device.stop();
	}

	@Test
	public void sceneLoad1LoadsEverythingThenOpensPlayNotBeforeFiveSeconds() throws Exception {
		// Taken before the Device exists, so the five-second bound counts from launch.
		long start = Calendar.getInstance().getTimeInMillis();
		// AnimationCache's instance outlives a test, so clearing font lets the later check prove
		// this load set it.
		AnimationCache.getCache().font = null;
		// Set first, so the closing check shows something cleared it; in Platform only message 1
		// to its handler does.
		Platform.fullScreenShowing = true;
		device = new Device();
		SceneLoad1 load = (SceneLoad1) Device.scene();
		assertTrue(load.getStage().getActors().get(0) instanceof Image);
		assertEquals(Color.RED, load.getStage().getActors().get(1).getColor());
		AssetManager manager = Director.getAssetManager();
		assertTrue(device.waitUntil(manager::isFinished, 10));
		// Finishing the load must not switch scenes by itself.
		assertTrue(Device.scene() instanceof SceneLoad1);
		assertNotNull(AnimationCache.getCache().font);
		assertNotNull(DataProfile.getProfile());
		assertNotNull(DataResult.getData());
		for (DataSoundManager.DataSound sound : DataSoundManager.getSounds()) {
			assertTrue(manager.isLoaded(sound.fileName));
		}
		assertTrue(device.waitUntil(() -> Device.scene() instanceof ScenePlay, 20));
		assertTrue(Calendar.getInstance().getTimeInMillis() - start >= 5000);
		assertFalse(Platform.isFullScreenShowing());
	}

	@Test
	public void backInPlayReloadsThroughSceneLoad5AndReturnsToPlay() {
		device = new Device();
		assertTrue(device.waitUntil(() -> Device.scene() instanceof ScenePlay, 20));
		ScenePlay play = (ScenePlay) Device.scene();
		device.back();
		assertTrue(device.waitUntil(() -> Device.scene() instanceof ScenePlay && Device.scene() != play, 5));
		assertNotNull(DataUI.getInstance().unloadedTexture);
		assertNotSame(DataUI.getInstance().unloadedTexture, Director.getAssetManager().get("control.png"));
	}

	@Test
	public void aSoundSlotIsHeldForTheSoundsLength() throws Exception {
		// No Device runs here, so time passes only through the act calls below.
		DataSoundManager.loadData();
		DataSoundManager sound = DataSoundManager.getData();
		// The queue is private, so it is read by reflection and only its size is checked.
		Field field = DataSoundManager.class.getDeclaredField("queue");
		field.setAccessible(true);
		Collection<?> queue = (Collection<?>) field.get(sound);
		// cry0 lasts 2 seconds; slots 14 and 15 take two of it at once.
		for (int i = 0; i < 3; i++) {
			sound.playSoundSlot(5, 14, 2);
		}
		// The third call finds both slots taken and adds nothing.
		assertEquals(2, queue.size());
		sound.act(1.9f);
		sound.playSoundSlot(5, 14, 2);
		assertEquals(2, queue.size());
		// 2.1 s in all is past the sound's length, so the slots free and the next calls add two
		// more, four in all, with the third again refused.
		sound.act(0.2f);
		sound.playSoundSlot(5, 14, 2);
		sound.playSoundSlot(5, 14, 2);
		sound.playSoundSlot(5, 14, 2);
		assertEquals(4, queue.size());
	}
}
