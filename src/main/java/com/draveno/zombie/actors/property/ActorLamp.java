package com.draveno.zombie.actors.property;

import com.draveno.zombie.bit.Bullet;
import com.draveno.zombie.play.TierZombies;

/**
 * A lamp that a shot switches on; lit, it thins the fog of its world within SCOPE, for good.
 */
public class ActorLamp extends Property {
	public static final float SCOPE = 4;
	private final TierZombies tier;
	private final int worldId;

	public ActorLamp(TierZombies tier, int worldId, float worldX, float worldZ) {
		super("lamp", worldX, worldZ);
		this.tier = tier;
		this.worldId = worldId;
	}

	@Override
	public boolean isShootedAllow() {
		return !used;
	}

	@Override
	public boolean shootCheck(Bullet bullet) {
		if (containsStagePoint(bullet.stageX, bullet.stageY)) {
			setUsed();
			return true;
		}
		return false;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (used)
			tier.shine(worldId, worldX, worldZ, SCOPE, true);
	}
}
