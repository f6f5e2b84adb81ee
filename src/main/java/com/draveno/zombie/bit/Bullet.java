package com.draveno.zombie.bit;

/**
 * One shot: where it lands on the stage, its damage, and how many targets it may still go through.
 */
public class Bullet {
	public float stageX, stageY;
	public float damage;
	public int throughNum;

	public Bullet(float stageX, float stageY, float damage, int throughNum) {
		this.stageX = stageX;
		this.stageY = stageY;
		this.damage = damage;
		this.throughNum = throughNum;
	}
}
