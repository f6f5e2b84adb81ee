/*
 * Each test reaches ScenePlay and works on its TierZombies, mostly through onGL so changes fall
 * between frames. The tests tap heads until the level ends, zero the hp and read the loss log, and
 * call shootAt, explode, shine, throwGrenade and setPlaceMode on walkers placed by zombie(). They
 * then check hp, states, z positions and alpha.
 */
package com.draveno.zombie.z3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.draveno.zombie.Device;
import com.draveno.zombie.actors.effects.ActorFog;
import com.draveno.zombie.actors.effects.ActorGround;
import com.draveno.zombie.actors.effects.ActorWall;
import com.draveno.zombie.actors.property.ActorBonfire;
import com.draveno.zombie.actors.zombies.Zombie;
import com.draveno.zombie.bit.Bullet;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.play.TierZombies;
import com.draveno.zombie.scenes.ScenePlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Play of the first level (two walkers, 30 hp each, pistol 10 a shot) and TierZombies' rules. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private Device device;
	private ScenePlay play;
	private TierZombies tier;

	@Before
	public void start() {
		device = new Device();
		assertTrue(device.waitUntil(() -> Device.scene() instanceof ScenePlay, 20));
		play = (ScenePlay) Device.scene();
		tier = play.tierZombies;
	}

	@After
	public void stop() throws InterruptedException {
		device.stop();
	}

	/** A walker held still at world x, z of world 0 (or another world), placed on the stage. */
	private Zombie zombie(float x, float z, int worldId) {
		Zombie zombie = new Zombie(play, 0);
		zombie.setWorldPosition(x, z);
		tier.add3DActor(zombie, worldId);
		zombie.addState(Zombie.STATE_SLOW, 0, 100);
		zombie.act(0);
		return zombie;
	}

	@Test
	public void tapsKillTheZombiesAndFinishTheLevel() throws Exception {
		DataLevel.Level level = DataUI.getInstance().getCurLevel();
		assertEquals(0, level.index);
		Vector2 head = new Vector2();
		// At most 600 rounds; a tap waits 0.1 s and an idle round 0.05 s, so the loop stops after
		// about 60 s of play.
		for (int i = 0; i < 600 && !level.getFinished(); i++) {
			// The head point is moved by 400 and 240, half of the 800x480 stage, and 8 lower
			// before the tap.
			if (device.onGL(() -> tier.getNearestHead(head)))
				device.tap(head.x + 400, head.y + 240 - 8);
			else
				device.waitFor(0.05);
		}
		assertTrue(level.getFinished());
		assertEquals(2100, DataProfile.getProfile().getmoney());
		assertTrue(device.waitUntil(() -> Device.scene() != play, 5));
		assertEquals(1, DataUI.getInstance().getCurLevel().index);
	}

	@Test
	public void hpAtZeroLosesTheLevel() throws Exception {
		// Set on the render thread, so the change lands between frames as game code would make it.
		device.onGL(() -> DataProfile.getProfile().now_hp = 0);
		assertTrue(device.waitUntil(() -> !ShadowLog.getLogsForTag("ScenePlay").isEmpty(), 5));
		assertEquals("level 0-0 lost", ShadowLog.getLogsForTag("ScenePlay").get(0).msg);
		assertFalse(DataUI.getInstance().getCurLevel().getFinished());
	}

	@Test
	public void shootAtHitsFromTheLastActorUntilThroughNumIsUsed() throws Exception {
		device.onGL(() -> {
			Zombie first = zombie(0, 2, 0), second = zombie(0, 2, 0), third = zombie(0, 2, 0);
			// Aims 10 above the last-added zombie with damage 10 and a through count of 2. It hits
			// third, then second, each going from 30 to 20, and leaves first at 30 and throughNum
			// at 0.
			Bullet bullet = new Bullet(third.getX(), third.getY() + 10, 10, 2);
			int before = tier.actorNum;
			tier.shootAt(bullet);
			assertEquals(0, bullet.throughNum);
			assertEquals(30, first.getHp(), 0);
			assertEquals(20, second.getHp(), 0);
			assertEquals(20, third.getHp(), 0);
			assertEquals(before, tier.actorNum);
			// A bullet that is not used up leaves a ground mark, or a wall mark above the ground.
			tier.shootAt(new Bullet(700, 20, 10, 1));
			// A new mark sits last in tierActors, at index actorNum - 1.
			assertTrue(tier.tierActors[tier.actorNum - 1] instanceof ActorGround);
			tier.shootAt(new Bullet(700, 400, 10, 1));
			assertTrue(tier.tierActors[tier.actorNum - 1] instanceof ActorWall);
			return null;
		});
	}

	@Test
	public void explodeAndShineReachOnlyTheirWorldAndScope() throws Exception {
		device.onGL(() -> {
			Zombie near = zombie(0, 2, 0), far = zombie(3, 2, 0), other = zombie(0, 1, 1), dropping = zombie(0, 2, 0);
			dropping.addState(Zombie.STATE_DROP, 0, 5);
			// Centred at x 0.5, z 2.5 in world 0 with 15 damage: near at (0, 2) goes from 30 to
			// 15, far at x 3 is out of reach, and other in world 1 and dropping stay at 30.
			tier.explode(0, 0.5f, 2.5f, 1, -1, 15, 0);
			assertEquals(15, near.getHp(), 0);
			assertEquals(30, far.getHp(), 0);
			assertEquals(30, other.getHp(), 0);
			assertEquals(30, dropping.getHp(), 0);
			// With state -2 and no damage, near is expected to both drop and die.
			tier.explode(0, 0, 2, 1, -2, 0, 0);
			assertTrue(near.isStateDropping());
			assertTrue(near.isStateDeading());
			tier.explode(0, 3, 2, 1, Zombie.STATE_DROP, 0, 5);
			assertTrue(far.isStateDropping());

			ActorFog fog = new ActorFog();
			fog.setLevelData(0.5f, 0.7f, 0.25f);
			tier.add3DActor(fog, 0);
			fog.act(0);
			tier.shine(0, 0, 2.5f, 1, true);
			fog.act(0.1f);
			// With shine on, the fog's alpha falls below 0.1 within 0.1 s; with it off, alpha
			// climbs back to 0.5 or more.
			assertTrue(fog.getColor().a < 0.1f);
			tier.shine(0, 0, 2.5f, 1, false);
			fog.act(0.1f);
			assertTrue(fog.getColor().a >= 0.5f);
			return null;
		});
	}

	@Test
	public void throwGrenadeFliesToTheAimAndExplodes() throws Exception {
		Zombie zombie = device.onGL(() -> {
			Zombie target = zombie(0, 3, 0);
			// Aimed at the target's stage position, the grenade is expected to kill it within 3 s.
			play.tierWorld.aim(target.getX(), target.getY());
			tier.throwGrenade();
			return target;
		});
		assertTrue(device.waitUntil(zombie::isStateDeading, 3));
	}

	@Test
	public void placeModeFreezesZombiesAndStopsCollisions() throws Exception {
		device.onGL(() -> {
			Zombie front = zombie(0, 2, 0), back = zombie(0, 2.2f, 0);
			front.addState(Zombie.STATE_SLOW, 1, 100);
			ActorBonfire bonfire = new ActorBonfire(1, 1);
			tier.add3DActor(bonfire, 0);
			tier.setPlaceMode(true);
			// In place mode, half a second passes with neither zombie moving, and the bonfire's
			// alpha is other than 1.
			tier.act(0.5f);
			assertEquals(2, front.getWorldZ(), 0);
			assertEquals(2.2f, back.getWorldZ(), 0);
			assertNotEquals(1, bonfire.getColor().a, 0);
			tier.setPlaceMode(false);
			front.addState(Zombie.STATE_SLOW, 0, 100);
			tier.act(0.5f);
			// With place mode off and front held again, back goes from 2.2 to 2.5 in the same half
			// second.
			assertEquals(2.5f, back.getWorldZ(), 0.001f);
			return null;
		});
	}
}
