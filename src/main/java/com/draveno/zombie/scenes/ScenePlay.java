package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.draveno.zombie.QTE.QTEGame;
import com.draveno.zombie.QTE.QTEb;
import com.draveno.zombie.actors.property.ActorLamp;
import com.draveno.zombie.actors.zombies.Zombie;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataResult;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourceValue;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.director.TransformScene;
import com.draveno.zombie.play.TierHelp;
import com.draveno.zombie.play.TierWeapon;
import com.draveno.zombie.play.TierWorld;
import com.draveno.zombie.play.TierZombies;

/**
 * Play of DataUI's current level: its zombies come one every SPAWN_PERIOD seconds in world 0.
 * All of them dead finishes the level and saves its reward; the player's hp at 0 loses it. Either
 * way play goes on at the nearest level after END_DELAY seconds. Back opens SceneLoad5.
 */
public class ScenePlay extends BaseScene {
	private static final float SPAWN_PERIOD = 2, END_DELAY = 2;
	public TierWorld tierWorld;
	public TierZombies tierZombies;
	public TierWeapon tierWeapon;
	public TierHelp help;
	private final DataLevel.Level level;
	private QTEGame qte;
	private Zombie qteBoss;
	private final Zombie[] zombies;
	private int spawned;
	private float spawnTime, endTime;
	private boolean ended;

	public ScenePlay() {
		AssetManager manager = Director.getAssetManager();
		manager.load("control.png", Texture.class);
		manager.load("qteUI.pack", TextureAtlas.class);
		manager.finishLoading();
		level = DataUI.getInstance().getCurLevel();
		zombies = new Zombie[level.zombies.length];
		DataProfile.getProfile().now_hp = DataProfile.getProfile().getLife();
		tierWorld = new TierWorld();
		tierZombies = new TierZombies(this);
		tierWeapon = new TierWeapon(this, manager.get("control.png", Texture.class));
		help = new TierHelp();
		stage.addActor(tierWorld);
		stage.addActor(tierZombies);
		stage.addActor(tierWeapon);
		stage.addActor(help);
		// Each fogged world has a lamp that thins its fog once it is shot.
		for (int i = 0; i < level.fog.length; i++) {
			if (level.fog[i] > 0)
				tierZombies.add3DActor(new ActorLamp(tierZombies, i, 0, 0.1f), i);
		}
		setBackListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.BACK) {
					TransformScene.toLoad5();
					return true;
				}
				return false;
			}
		});
		DataSoundManager.getData().playMusic(0);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		if (ended) {
			endTime -= delta;
			if (endTime <= 0)
				TransformScene.toBack();
			return;
		}
		spawnTime -= delta;
		if (spawned < zombies.length && spawnTime <= 0) {
			spawnTime = SPAWN_PERIOD;
			spawn();
		}
		if (DataProfile.getProfile().now_hp <= 0) {
			end(false);
		} else if (spawned == zombies.length && allDead()) {
			end(true);
		}
	}

	private void spawn() {
		Zombie zombie = new Zombie(this, level.zombies[spawned]);
		zombies[spawned++] = zombie;
		ResourceValue.A3DWorld world = ResourceValue.stages[level.stageId].worlds[0];
		zombie.setWorldPosition((Director.getRandom().nextFloat() - 0.5f) * world.width, world.depth);
		tierZombies.add3DActor(zombie, 0);
	}

	private boolean allDead() {
		for (Zombie zombie : zombies) {
			if (!zombie.isStateDeading())
				return false;
		}
		return true;
	}

	private void end(boolean win) {
		ended = true;
		endTime = END_DELAY;
		if (win) {
			level.setFinishedAndSave();
			DataResult.getData().giveReward(level);
			DataProfile.getProfile().setRate();
		}
		DataProfile.getProfile().saveBullet();
		Gdx.app.log("ScenePlay", "level " + level.set.getIndex() + "-" + level.index + (win ? " finished" : " lost"));
	}

	/** A boss at the player starts the QTE, once at a time, and is drawn over the other zombies. */
	public void startQTE(Zombie boss) {
		if (qte == null) {
			qteBoss = boss;
			tierZombies.setLastDrawActor(boss);
			qte = new QTEb(this, boss.type);
		}
	}

	/** The QTE's end: success kills the boss, failure hurts the player and sends the boss back. */
	public void endQTE(boolean success) {
		if (success) {
			qteBoss.reduceHp(qteBoss.getHp());
		} else {
			qteBoss.hurtPlayer();
			qteBoss.setWorldPosition(qteBoss.getWorldX(), 3);
		}
		tierZombies.setLastDrawActor(null);
		qte.dispose();
		qte = null;
	}

	@Override
	public void dispose() {
		if (qte != null)
			qte.dispose();
		super.dispose();
	}
}
