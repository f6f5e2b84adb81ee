package com.draveno.zombie.play;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.draveno.zombie.data.DataStage;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.director.Director;

/**
 * The stage background and the camera, which looks at the stage's middle, and the aim point.
 */
public class TierWorld extends Image {
	private final float cameraX = 400, cameraY = 240;
	private float shootAtX = cameraX, shootAtY = cameraY;

	public TierWorld() {
		super(Director.getAssetManager().get(DataStage.getData().backgrounds[DataUI.getInstance().getCurLevel().stageId],
				TextureAtlas.class).findRegion("bg"));
	}

	/** Aims at a point of the screen, given in stage coordinates of the 800x480 view. */
	public void aim(float x, float y) {
		shootAtX = x + cameraX - 400;
		shootAtY = y + cameraY - 240;
	}

	public float getShootAtX() {
		return shootAtX;
	}

	public float getShootAtY() {
		return shootAtY;
	}

	public float getCameraX() {
		return cameraX;
	}

	public float getCameraY() {
		return cameraY;
	}

	public float cameraLeft() {
		return cameraX - 400;
	}

	public float cameraRight() {
		return cameraX + 400;
	}

	/** Makes a stage point relative to the camera's centre. */
	public void transfromFromStageToCamera(Vector2 vec) {
		vec.sub(cameraX, cameraY);
	}
}
