package com.draveno.zombie.actors.zombies;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.bit.Bullet;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataZombie;
import com.draveno.zombie.scenes.ScenePlay;
import com.draveno.zombie.z3d.Actor3DTier;

/**
 * A zombie that walks toward the player, from the far edge of its world to world z 0. There a
 * common zombie hurts the player once a second; a boss starts the QTE instead.
 */
public class Zombie extends Actor3DTier {
	public static final int STATE_SLOW = 0, STATE_DROP = 1;
	/** Seconds that a dying zombie takes to fade out. */
	private static final float DEAD_TIME = 0.5f;
	private static final float GRENADE_DAMAGE = 60;

	public final int type;
	public final int soundCry, soundWalk;
	private final ScenePlay parent;
	private float hp;
	private float walkTime, deadTime, attackTime;
	private final float[] stateValues = new float[2], stateTimes = new float[2];

	public Zombie(ScenePlay parent, int type) {
		this.parent = parent;
		this.type = type;
		DataZombie data = DataZombie.getData();
		hp = data.hp[type];
		soundCry = data.soundCry[type];
		soundWalk = data.soundWalk[type];
		setSprite(new Sprite(AnimationCache.getCache().zombieWalks[type].getKeyFrame(0)));
		setAnchorPoint(0.5f, 0);
	}

	public boolean isBoss() {
		return DataZombie.getData().boss[type];
	}

	public float getHp() {
		return hp;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (int i = 0; i < stateTimes.length; i++) {
			stateTimes[i] -= delta;
		}
		if (isStateDeading()) {
			deadTime += delta;
			getColor().a = Math.max(0, 1 - deadTime / DEAD_TIME);
		} else if (!isStateDropping()) {
			float speed = DataZombie.getData().speed[type] * (stateTimes[STATE_SLOW] > 0 ? stateValues[STATE_SLOW] : 1);
			worldZ = Math.max(0, worldZ - speed * delta);
			walkTime += delta;
			if (worldZ == 0)
				reach(delta);
		}
		updateStagePosition();
	}

	private void reach(float delta) {
		if (isBoss()) {
			parent.startQTE(this);
			return;
		}
		attackTime -= delta;
		if (attackTime <= 0) {
			attackTime = 1;
			hurtPlayer();
			DataSoundManager.getData().playSound(4);
		}
	}

	/** Takes this type's attack off the player's hp. */
	public void hurtPlayer() {
		DataProfile.getProfile().now_hp -= DataZombie.getData().attack[type];
	}

	public void reduceHp(float value) {
		if (isStateDeading())
			return;
		hp -= value;
		if (hp <= 0)
			DataSoundManager.getData().playSound(9);
	}

	/** A grenade hurts and knocks the zombie down for a second. */
	public void grenadeDamage() {
		reduceHp(GRENADE_DAMAGE);
		addState(STATE_DROP, 0, 1);
	}

	/** A timed state: STATE_SLOW multiplies the speed by value, STATE_DROP stops the zombie. */
	public void addState(int type, float value, float duration) {
		stateValues[type] = value;
		stateTimes[type] = duration;
	}

	public boolean isStateDropping() {
		return stateTimes[STATE_DROP] > 0;
	}

	public boolean isStateDeading() {
		return hp <= 0;
	}

	@Override
	public boolean isDeaded() {
		return isStateDeading() && deadTime >= DEAD_TIME;
	}

	@Override
	public boolean isShootedAllow() {
		return !isStateDeading();
	}

	@Override
	public boolean shootCheck(Bullet bullet) {
		if (containsStagePoint(bullet.stageX, bullet.stageY)) {
			reduceHp(bullet.damage);
			return true;
		}
		return false;
	}

	/** The top centre of the zombie, in stage coordinates. */
	public void getHeadVec(Vector2 vec) {
		vec.set(getX(), getY() + getHeight() * getScaleY());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		TextureRegion frame = AnimationCache.getCache().zombieWalks[type].getKeyFrame(walkTime);
		sprite.setRegion(frame);
		super.draw(batch, parentAlpha);
	}
}
