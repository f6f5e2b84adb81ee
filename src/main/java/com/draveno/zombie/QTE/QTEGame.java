package com.draveno.zombie.QTE;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataZombie;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.scenes.ScenePlay;

/**
 * A boss QTE over the play stage: the boss's target as the first child, and the shadow that a game
 * puts above it. It starts itself on its first act, once the subclass is built, and on its end
 * reports success to play.
 */
public abstract class QTEGame extends Group {
	protected ScenePlay parent;
	protected int needTime, needHit;
	protected boolean success;
	protected SpriteActor imgShadow;

	public QTEGame(ScenePlay parent, int bossID) {
		this.parent = parent;
		needTime = DataZombie.getData().qteTime[bossID];
		needHit = DataZombie.getData().qteHit[bossID];
		TextureAtlas atlas = Director.getAssetManager().get("qteUI.pack", TextureAtlas.class);
		SpriteActor target = new SpriteActor(atlas.createSprite("target"));
		target.setAnchorPoint(0.5f, 0.5f);
		target.setPosition(400, 240);
		addActor(target);
		imgShadow = new SpriteActor(atlas.createSprite("shadow"));
		imgShadow.setAnchorPoint(0.5f, 0.5f);
		imgShadow.setPosition(400, 240);
		imgShadow.setVisible(false);
		parent.getStage().addActor(this);
		addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				startGame();
			}
		}));
	}

	protected abstract void startGame();

	protected void endGame() {
		remove();
		parent.endQTE(success);
	}

	public abstract void stopTiming();

	public abstract void resumeTiming();

	public void dispose() {
	}
}
