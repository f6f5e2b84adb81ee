/*
 * Checks that launch opens the first loading scene, and when the current scene gets realResume,
 * counted from the "BaseScene" log. After a pause the scene needs both resume and focus, in either
 * order. Focus regained without a pause brings no realResume. Until the realResume comes, the
 * music stays stopped and no purchase is handed on.
 */
package com.draveno.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.scenes.SceneLoad1;
import com.draveno.zombie.scenes.ScenePlay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private Device device;

	@After
	public void stop() throws InterruptedException {
		device.stop();
	}

	@Test
	public void launchOpensTheFirstLoadingScene() {
		device = new Device();
		assertFalse(device.activity.isFinishing());
		assertTrue(Device.scene() instanceof SceneLoad1);
		// badCheck ran through Doodle's activity: Robolectric's screen is 320x470.
		assertTrue(Doodle.getBad());
	}

	@Test
	public void realResumeComesAfterAPauseOnceResumedAndFocused() {
		device = new Device();
		assertTrue(device.waitUntil(() -> Device.scene() instanceof ScenePlay, 20));
		Music music = Director.getAssetManager().get("music/play.wav", Music.class);
		assertTrue(music.isPlaying());

		device.pause();
		assertFalse(music.isPlaying());
		// While paused the game task hands no purchase on.
		DataUI.getInstance().curStoreLabel = DataUI.LABEL_MONEY;
		int money = DataProfile.getProfile().getmoney();
		Doodle.getBillingResult().setResult(100, false);
		device.resume();
		device.waitFor(0.3);
		// Resumed but not focused: there is no realResume yet, and the purchase is still held.
		assertEquals(0, realResumes());
		assertEquals(money, DataProfile.getProfile().getmoney());
		device.focus(true);
		device.waitFor(0.3);
		assertEquals(1, realResumes());
		assertTrue(music.isPlaying());
		// Focus completes the resume: one realResume, the music back on and the 100 money
		// credited.
		assertEquals(money + 100, DataProfile.getProfile().getmoney());

		device.pause();
		device.focus(true);
		device.waitFor(0.3);
		// Focus before resume is not enough; the resume that follows brings the second realResume.
		assertEquals(1, realResumes());
		device.resume();
		device.waitFor(0.3);
		assertEquals(2, realResumes());

		device.focus(false);
		device.focus(true);
		device.waitFor(0.3);
		// Losing and regaining focus without a pause brings no realResume.
		assertEquals(2, realResumes());
	}

	private static long realResumes() {
		return ShadowLog.getLogsForTag("BaseScene").stream().filter(log -> log.msg.equals("realResume")).count();
	}
}
