package com.draveno.zombie.z3d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.draveno.zombie.actors.zombies.Zombie;
import com.draveno.zombie.data.ResourceValue;

/**
 * Holds the 3D actors of one stage, far ones first so near ones draw over them. Acting updates
 * them, drops the finished ones, keeps zombies from walking through each other while collision
 * checking is on, then calls afterAct.
 */
public abstract class Tier3D extends Actor {
	protected ResourceValue.StageValue stage;
	protected Actor3DTier[] tierActors = new Actor3DTier[16];
	protected int actorNum;
	private boolean collisionCheck = true;

	public void add3DActor(Actor3DTier actor, int worldId) {
		if (actorNum == tierActors.length) {
			Actor3DTier[] more = new Actor3DTier[actorNum * 2];
			System.arraycopy(tierActors, 0, more, 0, actorNum);
			tierActors = more;
		}
		actor.setWorld(stage.worlds[worldId]);
		tierActors[actorNum++] = actor;
	}

	public void setCollisionCheck(boolean check) {
		collisionCheck = check;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		update3DActors(delta);
		int kept = 0;
		for (int i = 0; i < actorNum; i++) {
			if (!tierActors[i].isDeaded())
				tierActors[kept++] = tierActors[i];
		}
		for (int i = kept; i < actorNum; i++) {
			tierActors[i] = null;
		}
		actorNum = kept;
		// Insertion sort by stage y, highest (farthest) first; stable, and nearly sorted each frame.
		for (int i = 1; i < actorNum; i++) {
			Actor3DTier actor = tierActors[i];
			int k = i - 1;
			for (; k >= 0 && tierActors[k].getY() < actor.getY(); k--) {
				tierActors[k + 1] = tierActors[k];
			}
			tierActors[k + 1] = actor;
		}
		if (collisionCheck)
			checkCollision();
		afterAct();
	}

	/** A zombie closer than a unit behind another in its world waits behind it. */
	private void checkCollision() {
		for (int i = 0; i < actorNum; i++) {
			for (int k = 0; k < actorNum; k++) {
				if (i != k && tierActors[i] instanceof Zombie && tierActors[k] instanceof Zombie
						&& tierActors[i].world == tierActors[k].world
						&& Math.abs(tierActors[i].worldX - tierActors[k].worldX) < 1
						&& tierActors[i].worldZ > tierActors[k].worldZ
						&& tierActors[i].worldZ - tierActors[k].worldZ < 0.5f) {
					tierActors[i].worldZ = tierActors[k].worldZ + 0.5f;
				}
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		render3DActors((SpriteBatch) batch, parentAlpha);
	}

	protected abstract void afterAct();

	protected abstract void render3DActors(SpriteBatch batch, float parentAlpha);

	protected abstract void update3DActors(float delta);
}
