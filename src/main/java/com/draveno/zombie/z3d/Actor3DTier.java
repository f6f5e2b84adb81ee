package com.draveno.zombie.z3d;

import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.bit.Bullet;
import com.draveno.zombie.data.ResourceValue;

/**
 * An actor in one of a stage's 3D worlds, drawn by a Tier3D. Anchored at its bottom centre.
 */
public abstract class Actor3DTier extends SpriteActor {
	protected ResourceValue.A3DWorld world;
	protected float worldX, worldZ;

	public void setWorld(ResourceValue.A3DWorld world) {
		this.world = world;
	}

	public ResourceValue.A3DWorld getWorld() {
		return world;
	}

	public float getWorldX() {
		return worldX;
	}

	public float getWorldZ() {
		return worldZ;
	}

	public void setWorldPosition(float x, float z) {
		worldX = x;
		worldZ = z;
	}

	/** Puts the actor where its world position falls on the stage, scaled by its depth. */
	protected void updateStagePosition() {
		setPosition(world.stageX(worldX, worldZ), world.stageY(worldZ));
		setScale(world.scale(worldZ));
	}

	public float getLeft() {
		return getX() - getOriginX() * getScaleX();
	}

	public float getRight() {
		return getLeft() + getWidth() * getScaleX();
	}

	/** True when the stage point lies on the actor as drawn. */
	protected boolean containsStagePoint(float x, float y) {
		return x >= getLeft() && x <= getRight() && y >= getY() && y <= getY() + getHeight() * getScaleY();
	}

	public boolean isShootedAllow() {
		return false;
	}

	/** True when the bullet hits this actor; the actor takes the hit. */
	public boolean shootCheck(Bullet bullet) {
		return false;
	}

	/** True once the actor is done, so its tier drops it. */
	public boolean isDeaded() {
		return false;
	}
}
