package com.badlogic.gdx.graphics.g2d;

/**
 * The sprite batch of a 3D tier, kept apart from the stage's batch so that the tier draws with its
 * own begin and end.
 */
public class SpriteBatchZ extends SpriteBatch {
}
