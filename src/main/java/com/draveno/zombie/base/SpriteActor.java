package com.draveno.zombie.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor that draws a sprite with its own position, scale, rotation and colour. The anchor point,
 * given as fractions of the size, sits at the actor's position and is the origin of scale and
 * rotation.
 */
public class SpriteActor extends Actor {
	protected Sprite sprite;
	private float anchorX, anchorY;

	public SpriteActor() {
	}

	public SpriteActor(Sprite sprite) {
		setSprite(sprite);
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
		setSize(sprite.getWidth(), sprite.getHeight());
		setAnchorPoint(anchorX, anchorY);
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
		setOrigin(x * getWidth(), y * getHeight());
	}

	public void setFlip(boolean x, boolean y) {
		sprite.setFlip(x, y);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		sprite.setBounds(getX() - getOriginX(), getY() - getOriginY(), getWidth(), getHeight());
		sprite.setOrigin(getOriginX(), getOriginY());
		sprite.setScale(getScaleX(), getScaleY());
		sprite.setRotation(getRotation());
		sprite.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		sprite.draw(batch);
	}
}
