package com.draveno.zombie.actors.effects;

/**
 * A bullet mark on the ground.
 */
public class ActorGround extends ActorMark {
	private ActorGround(float x, float y) {
		super("ground", x, y, 1);
	}

	public static ActorGround getInstance(float x, float y) {
		return new ActorGround(x, y);
	}
}
