package com.draveno.zombie.actors.property;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.z3d.Actor3DTier;

/**
 * A thing placed in a world, drawn from particle.pack. Once used it stays as it is.
 */
public class Property extends Actor3DTier {
	protected boolean used;

	public Property(String region, float worldX, float worldZ) {
		setSprite(Director.getAssetManager().get("particle.pack", TextureAtlas.class).createSprite(region));
		setAnchorPoint(0.5f, 0);
		setWorldPosition(worldX, worldZ);
	}

	public void setUsed() {
		used = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		updateStagePosition();
	}
}
