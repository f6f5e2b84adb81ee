/*
 * Draws an integer as a row of digit sprites: each character of its decimal text picks the sprite
 * at that digit's value. The row's width is the sum of those sprites' widths. setNumber expects
 * zero or more, since every character must be a digit 0-9 to index digits.
 */
package com.draveno.zombie.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * A number drawn with one sprite per digit. With Align.right the digits end at the actor's x,
 * otherwise they start there.
 */
public class NumberLabel extends Actor {
	private final Sprite[] digits;
	private final int align;
	private String text = "0";

	public NumberLabel(Sprite[] digits, int align) {
		this.digits = digits;
		this.align = align;
	}

	public void setNumber(int number) {
		text = Integer.toString(number);
	}

	public float getNowWidth() {
		float width = 0;
		for (int i = 0; i < text.length(); i++) {
			width += digitOf(i).getWidth();
		}
		return width;
	}

	private Sprite digitOf(int i) {
		return digits[text.charAt(i) - '0'];
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		// Right-aligned example: at x 700 with digits 20 px wide, the text "123" starts at 640 and
		// ends at 700.
		float x = (align & Align.right) != 0 ? getX() - getNowWidth() : getX();
		for (int i = 0; i < text.length(); i++) {
			Sprite digit = digitOf(i);
			// A repeated digit reuses one sprite, so each draw first moves it to its own position.
			digit.setPosition(x, getY());
			digit.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			digit.draw(batch);
			x += digit.getWidth();
		}
	}
}
