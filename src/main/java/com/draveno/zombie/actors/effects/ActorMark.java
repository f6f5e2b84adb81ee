/*
 * Base of the ground and wall bullet marks: a particle.pack sprite, centred on a stage point and
 * scaled, that fades out and then counts as dead.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.z3d.Actor3DTier;

/**
 * A bullet mark at a stage point that fades out in FADE seconds.
 */
class ActorMark extends Actor3DTier {
	private static final float FADE = 2;

	ActorMark(String region, float x, float y, float scale) {
		setSprite(Director.getAssetManager().get("particle.pack", TextureAtlas.class).createSprite(region));
		setAnchorPoint(0.5f, 0.5f);
		setPosition(x, y);
		setScale(scale);
		addAction(Actions.fadeOut(FADE));
	}

	@Override
	public boolean isDeaded() {
		return getColor().a == 0;
	}
}
