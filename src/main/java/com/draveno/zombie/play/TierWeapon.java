/*
 * Turns each touch anywhere on the 800x480 view into an aim at that point and a shot from the
 * profile's gun, whose fire() decides whether the shot goes off. A shot that does go off plays the
 * gun's sound and hands tierZombies a Bullet at the aim point. The near-zombie warning is worked
 * out in rounds: startWarning opens a round, the caller passes every zombie to updateWarning, and
 * endWarning sets the flag that draw reads.
 */
package com.draveno.zombie.play;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.draveno.zombie.actors.zombies.Zombie;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.bit.Bullet;
import com.draveno.zombie.data.DataGun;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.scenes.ScenePlay;

/**
 * The gun: a touch aims and fires the profile's gun at that point. Draws the crosshair, the
 * player's hp and bullets, and a warning while a zombie is close.
 */
public class TierWeapon extends Actor {
	/** Zombies nearer than this world z set off the warning. */
	private static final float WARNING_Z = 2;
	/**
	 * Seconds between rounds: act counts warningTime down, startWarning resets it, and between
	 * rounds the last result stays shown.
	 */
	private static final float WARNING_PERIOD = 0.5f;
	private final ScenePlay parent;
	private final TextureRegion cross, warning;
	private float warningTime, nearestZ;
	private boolean warned;

	public TierWeapon(ScenePlay parent, Texture control) {
		this.parent = parent;
		cross = new TextureRegion(control, 0, 0, 64, 64);
		warning = new TextureRegion(control, 64, 0, 64, 64);
		setSize(800, 480);
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				TierWeapon.this.parent.tierWorld.aim(x, y);
				fire();
				// Returning true claims the touch for this actor.
				return true;
			}
		});
	}

	public void fire() {
		DataGun gun = DataProfile.getProfile().getRealMajorGun();
		// A gun that cannot fire gives no sound and no bullet.
		if (!gun.fire())
			return;
		DataSoundManager.getData().playSound(gun.getSound());
		parent.tierZombies.shootAt(new Bullet(parent.tierWorld.getShootAtX(), parent.tierWorld.getShootAtY(),
				gun.getDamage(), gun.getThroughNum()));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		warningTime -= delta;
	}

	/** True every WARNING_PERIOD seconds, when the zombies are looked over again. */
	public boolean startWarning() {
		if (warningTime > 0)
			return false;
		warningTime = WARNING_PERIOD;
		// Any zombie's z is below this, so a round that sees no zombie ends with no warning.
		nearestZ = Float.MAX_VALUE;
		return true;
	}

	public void updateWarning(Zombie zombie) {
		nearestZ = Math.min(nearestZ, zombie.getWorldZ());
	}

	public void endWarning() {
		warned = nearestZ < WARNING_Z;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float x = parent.tierWorld.getShootAtX() - parent.tierWorld.cameraLeft();
		// With the camera at (400,240) the offsets cancel: a touch at (100,50) aims at (100,50),
		// and the 64x64 crosshair is drawn from (68,18) so that it is centred there.
		float y = parent.tierWorld.getShootAtY() - parent.tierWorld.getCameraY() + 240;
		batch.draw(cross, x - 32, y - 32);
		// 368 centres the 64-wide warning on the 800-wide view.
		if (warned)
			batch.draw(warning, 368, 400);
		DataProfile profile = DataProfile.getProfile();
		// A negative bullet count prints as a dash.
		AnimationCache.getCache().font.draw(batch, "HP " + profile.now_hp + "   BULLETS "
				+ (profile.getRealMajorGun().getBullet() < 0 ? "-" : "" + profile.getRealMajorGun().getBullet()), 10, 470);
	}
}
