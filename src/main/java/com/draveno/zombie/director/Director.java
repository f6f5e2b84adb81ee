package com.draveno.zombie.director;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.draveno.zombie.Doodle;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.scenes.BaseScene;

import java.util.Random;

/**
 * The game: owns the asset manager and the scenes, and the game and sound tasks, which work only
 * while the activity really runs.
 */
public class Director extends Game {
	private static Director instance;
	private static AssetManager assetManager;
	private static final Random random = new Random();
	private volatile boolean realRunning = true;
	private volatile boolean realResume = false;
	/** The scene logs its frame timings once every LOGOUT_FRAMES frames. */
	private static final int LOGOUT_FRAMES = 600;
	private long frames;

	public static synchronized Director getInstance() {
		if (instance == null) {
			instance = new Director();
		}
		return instance;
	}

	@Override
	public void create() {
		assetManager = new AssetManager();
		TransformScene.toLoad1();
	}

	@Override
	public void render() {
		if (realResume) {
			realResume = false;
			((BaseScene) getScreen()).realResume();
		}
		super.render();
		if (++frames % LOGOUT_FRAMES == 0)
			((BaseScene) getScreen()).logout();
	}

	public void setRealRunning(boolean running) {
		realRunning = running;
	}

	public void setRealResume(boolean resume) {
		realResume = resume;
	}

	public static AssetManager getAssetManager() {
		return assetManager;
	}

	public static Random getRandom() {
		return random;
	}

	/** Hands a finished purchase on to the profile: money or gems by the store's label, and ad-free. */
	public static Runnable getGameTask() {
		return new Task() {
			@Override
			void work() {
				Doodle.BillingResult.Result result = Doodle.getBillingResult().getResult();
				if (result == null)
					return;
				if (DataUI.getInstance().curStoreLabel == DataUI.LABEL_MONEY)
					DataProfile.getProfile().increaseAndSaveMoney(result.increment);
				else if (DataUI.getInstance().curStoreLabel == DataUI.LABEL_GEM)
					DataProfile.getProfile().increaseAndSaveGem(result.increment);
				if (result.adFree)
					Doodle.setAdFree();
			}
		};
	}

	/** Plays the sounds that DataSoundManager queued. */
	public static Runnable getSoundTask() {
		return new Task() {
			@Override
			void work() {
				if (DataSoundManager.getData() != null)
					DataSoundManager.getData().playQueued();
			}
		};
	}

	private abstract static class Task implements Runnable {
		abstract void work();

		@Override
		public void run() {
			while (true) {
				if (getInstance().realRunning)
					work();
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
