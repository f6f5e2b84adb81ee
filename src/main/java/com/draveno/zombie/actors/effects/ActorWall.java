package com.draveno.zombie.actors.effects;

/**
 * A bullet mark on a wall, scaled by the wall's factor.
 */
public class ActorWall extends ActorMark {
	private ActorWall(float x, float y, float factor) {
		super("wall", x, y, factor);
	}

	public static ActorWall getInstance(float x, float y, float factor) {
		return new ActorWall(x, y, factor);
	}
}
