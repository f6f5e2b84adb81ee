/*
 * Builds a grenade that starts 240 stage pixels below the camera point and flies to the target in
 * FLIGHT seconds. It then explodes once: the target stage point becomes world z and x of its
 * world, the scene's zombie tier explodes there, and sound 3 plays. From then on it reports itself
 * dead.
 */
package com.draveno.zombie.actors.effects;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.scenes.ScenePlay;
import com.draveno.zombie.z3d.Actor3DTier;

/**
 * A grenade thrown from below the camera to a stage point; there it explodes on the zombies of its
 * world within SCOPE.
 */
public class ActorGrenade extends Actor3DTier {
	public static final float SCOPE = 2;
	private static final float FLIGHT = 0.6f;
	private ScenePlay scene;
	private final float targetX, targetY;
	private final int worldId;
	private boolean exploded;

	private ActorGrenade(float x, float y, int worldId, float camX, float camY) {
		setSprite(Director.getAssetManager().get("particle.pack", TextureAtlas.class).createSprite("grenade"));
		setAnchorPoint(0.5f, 0.5f);
		targetX = x;
		targetY = y;
		this.worldId = worldId;
		setPosition(camX, camY - 240);
		addAction(Actions.sequence(Actions.moveTo(x, y, FLIGHT), Actions.run(new Runnable() {
			@Override
			public void run() {
				explode();
			}
		})));
	}

	public static ActorGrenade getInstance(float x, float y, int worldId, float camX, float camY) {
		return new ActorGrenade(x, y, worldId, camX, camY);
	}

	/**
	 * Must be called before the flight ends, since explode reads scene.
	 */
	public void setScene(ScenePlay scene) {
		this.scene = scene;
	}

	private void explode() {
		exploded = true;
		// z is found first because world x depends on the scale at that depth.
		float z = world.worldZ(targetY);
		scene.tierZombies.explode(worldId, world.worldX(targetX, z), z, SCOPE, -2, 0, 0);
		DataSoundManager.getData().playSound(3);
	}

	@Override
	public boolean isDeaded() {
		return exploded;
	}
}
