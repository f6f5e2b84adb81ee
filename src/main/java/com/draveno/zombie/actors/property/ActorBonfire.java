/*
 * A bonfire whose alpha flickers between 0.5 and 1 while unused; once used, the alpha stays where
 * it was last set.
 */
package com.draveno.zombie.actors.property;

import com.badlogic.gdx.math.MathUtils;

/**
 * A bonfire that flickers until it is used.
 */
public class ActorBonfire extends Property {
	private float time;

	public ActorBonfire(float worldX, float worldZ) {
		super("bonfire", worldX, worldZ);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!used) {
			time += delta;
			getColor().a = 0.75f + 0.25f * MathUtils.sin(time * 12);
		}
	}
}
