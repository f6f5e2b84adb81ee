package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.z3d.Actor3DTier;

/**
 * Fog across a world that breathes between two alphas; lit by a lamp it thins to a tenth.
 */
public class ActorFog extends Actor3DTier {
	private float minAlpha, maxAlpha, depth, time;
	private boolean lighted;

	public ActorFog() {
		setSprite(Director.getAssetManager().get("particle.pack", TextureAtlas.class).createSprite("fog"));
		setAnchorPoint(0.5f, 0);
	}

	/** Alpha between min and max; depth is the fog's world z as a share of its world's depth. */
	public void setLevelData(float minAlpha, float maxAlpha, float depth) {
		this.minAlpha = minAlpha;
		this.maxAlpha = maxAlpha;
		this.depth = depth;
	}

	public void light() {
		lighted = true;
	}

	public void unLight() {
		lighted = false;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
		worldZ = depth * world.depth;
		float alpha = minAlpha + (maxAlpha - minAlpha) * (1 + MathUtils.sin(time)) / 2;
		getColor().a = lighted ? alpha / 10 : alpha;
		updateStagePosition();
	}
}
