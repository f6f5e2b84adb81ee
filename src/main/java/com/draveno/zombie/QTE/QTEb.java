/*
 * Runs one tap-counting quick-time event on an 800x480 group. startGame attaches the title,
 * countdown and counter and arms them from needTime and needHit inherited from QTEGame. Touches
 * from the first two pointers go through tap, which spawns pooled Circle and Light effects and
 * asks Hit to count. Whichever comes first, Hit reaching its target or Timer reaching zero, calls
 * stopGame, sets success and shows Result, whose animation finally calls endGame. The stoped flag
 * ensures only the first of those two outcomes takes effect.
 */
package com.draveno.zombie.QTE;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.draveno.zombie.base.NumberLabel;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.scenes.ScenePlay;

import java.util.Random;

/**
 * Tap-count QTE. The player must reach needHit * 2 taps before needTime seconds run out; the title
 * row shows that target.
 */
public class QTEb extends QTEGame {
	/**
	 * stoped latches once an outcome is decided. taped alternates per tap and is also cleared when
	 * the shadow pulse ends.
	 */
	private boolean stoped, taped;
	private Title title;
	private Timer timer;
	private Hit hit;
	private Result result;
	private TextureAtlas atlas1;
	
	public QTEb(ScenePlay parent, int bossID) {
		super(parent, bossID);
		initAtlas();
		initGame();
	}
	
	private void initAtlas() {
		atlas1 = Director.getAssetManager().get("qteUI.pack", TextureAtlas.class);
	}
	
	private void initGame() {
		// Touch stays disabled until startGame, so earlier taps are ignored.
		setTouchable(Touchable.disabled);
		setSize(800, 480);
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Extra fingers beyond the first two add nothing. Returning false means this
				// listener does not claim the touch.
				if (pointer < 2) {
					tap(x, y);
				}
				return false;
			}
		});
		title = new Title();
		timer = new Timer();
		hit = new Hit();
		result = new Result();
	}
	
	@Override
	protected void startGame() {
		setTouchable(Touchable.enabled);
		// Index 1 puts the shadow under the title, timer and counter added right after it.
		addActorAt(1, imgShadow);
		addActor(title);
		addActor(timer);
		addActor(hit);
		// Title, Timer and Hit must receive the same doubled target so the shown goal matches the
		// count that ends the game.
		title.reset(needTime, needHit * 2);
		timer.setTime(needTime);
		hit.setHit(needHit * 2);
		stoped = false;
		taped = false;
		// Registered under 23, the same value tap passes to endHelpQTE on a counted tap.
		parent.help.setHelpQTE(this, 23);
	}
	
	@Override
	protected void endGame() {
		// Detaches the actors startGame added before QTEGame finishes the game.
		hit.remove();
		timer.remove();
		title.remove();
		imgShadow.remove();
		super.endGame();
	}

	@Override
	public void stopTiming() {
		// Only the countdown pauses here; touch stays enabled, so taps still count while timing is
		// stopped.
		timer.setRunning(false);
	} 
	
	@Override
	public void resumeTiming() {
		timer.setRunning(true);
	}

	/**
	 * Called by Timer at zero. If the tap target was already met, stoped is set and nothing
	 * happens.
	 */
	private void timeUp() {
		if (!stoped) {
			stopGame();
			success = false;
			result.start(false);
			addActor(result);
		}
	}
	
	/**
	 * Called by Hit when the count reaches the target; it is ignored if time already ran out.
	 */
	private void hitOver() {
		if (!stoped) {
			stopGame();
			success = true;
			result.start(true);
			addActor(result);
		}
	}
	
	private void stopGame() {
		stoped = true;
		setTouchable(Touchable.disabled);
		// Cancelling touch focus stops listeners tracking an in-progress touch from getting
		// further events.
		parent.getStage().cancelTouchFocus();
	}

	private void addCircle(float x, float y) {
		// Circles come from a libGDX pool and free themselves when their animation ends, so rapid
		// tapping reuses instances. Inserting before title keeps effects under the HUD.
		Circle circle = Pools.obtain(Circle.class);
		circle.setPosition(x, y);
		circle.start();
		addActorBefore(title, circle);
	}
	
	private void addLights(float x, float y) {
		// Twelve slots at 30 degrees each (12 * 30 = 360) form a full ring around the tap point.
		for (int i = 0; i < 12; i++) {
			Light light = Pools.obtain(Light.class);
			light.start(i, x, y);
			addActorBefore(title, light);
		}
	}
	
	private void tap(float x, float y) {
		// Light burst only on every other tap
		if (!taped) {
			addLights(x, y);
			taped = true;
		} else {
			taped = false;
		}
		addCircle(x, y);
		// addHit returns false once the target is met, so the shadow pulse and the help dismissal
		// happen only on counted taps.
		if (hit.addHit()) {
			// A running pulse is not restarted by further taps. When it ends, taped is reset so
			// the next tap bursts lights again.
			if (!imgShadow.isVisible()) {
			imgShadow.setScale(1);
			imgShadow.getColor().a = 1;
			imgShadow.setVisible(true);
			imgShadow.clearActions();
			imgShadow.addAction(Actions.sequence(
					Actions.parallel(
							Actions.scaleTo(1.35f, 1.35f, 0.25f), 
							Actions.alpha(0, 0.25f)), 
					Actions.run(new Runnable() {
						@Override
						public void run() {
							taped = false;
						}
					}),
					Actions.visible(false)));
			}
			parent.help.endHelpQTE(23);
		}
	}
	
	public class Title extends Group {
		private NumberLabel numTime;
		private NumberLabel numHit;
		private SpriteActor labelTime;
		private SpriteActor labelLine;
		private SpriteActor labelHit;
		
		public Title() {
			setTransform(false);
			Sprite[] numberSprs = new Sprite[10];
			for (int i = 0; i < numberSprs.length; i++) {
				numberSprs[i] = atlas1.createSprite("number", i);
			}
			numTime = new NumberLabel(numberSprs, 8);
			addActor(numTime);
			numHit = new NumberLabel(numberSprs, 8);
			addActor(numHit);
			labelTime = new SpriteActor(atlas1.createSprite("labelSecs"));
			labelTime.setColor(Color.RED);
			addActor(labelTime);
			labelLine = new SpriteActor(atlas1.createSprite("labelLine"));
			addActor(labelLine);
			labelHit = new SpriteActor(atlas1.createSprite("labelTap"));
			labelHit.setColor(Color.RED);
			addActor(labelHit);
		}
		
		public void reset(int secs, int hits) {
			numTime.setNumber(secs);
			numHit.setNumber(hits);
			// x accumulates each element's width plus its gap and ends as the row's total width.
			// Numbers sit 4 lower and the divider 12 higher to line up with the labels.
			float x = 0;
			float y = 0;
			numTime.setPosition(x, y - 4);
			x += numTime.getNowWidth() + 5;
			labelTime.setPosition(x, y);
			x += labelTime.getWidth() + 11;
			labelLine.setPosition(x, 12 + y);
			x += labelLine.getWidth() + 11;
			numHit.setPosition(x, y - 4);
			x += numHit.getNowWidth() + 5;
			labelHit.setPosition(x, y);
			// For example, a total width of 300 places the row at x 400 - 150 = 250, y 405.
			x += labelHit.getWidth();
			// Center the row horizontally on the 800-wide screen
			setPosition(400 - (int) x / 2, 405);
		}
	}
	
	/**
	 * Rotated countdown at the upper left. It ticks in act, so it advances only while this group
	 * is acted on and running is true.
	 */
	public class Timer extends Group {
		private NumberLabel numTime;
		private SpriteActor labelTime;
		private boolean running = false;
		private float leftTime;
		private int nowTime;

		public Timer() {
			Sprite[] numberSprs = new Sprite[10];
			for (int i = 0; i < numberSprs.length; i++) {
				numberSprs[i] = atlas1.createSprite("number", i);
			}
			numTime = new NumberLabel(numberSprs, 16);
			numTime.setPosition(-5, -35);
			addActor(numTime);
			labelTime = new SpriteActor(atlas1.createSprite("labelSecs"));
			labelTime.setPosition(0, -31);
			addActor(labelTime);
			setRotation(45);
			setPosition(100, 300);
		}

		public void setRunning(boolean running) {
			this.running = running;
		}

		public void setTime(int sec) {
			leftTime = sec;
			// Since -1 never equals a truncated non-negative time, the first act after setTime
			// always redraws the number.
			nowTime = -1;
			running = true;
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
			if (running) {
				// On the frame leftTime reaches zero or below, timeUp runs and the countdown
				// stops.
				if (leftTime <= 0) {
					timeUp();
					running = false;
				}
				// Truncating to whole seconds means the number is redrawn, popped from scale 3.5
				// back to 1 and sounded only when that value changes.
				if ((int) leftTime != nowTime) {
					nowTime = (int) leftTime;
					numTime.setNumber(nowTime);
					setScale(3.5f);
					clearActions();
					addAction(Actions.scaleTo(1, 1, 0.5f));
					DataSoundManager.getData().playSound(10);
				}
				leftTime -= delta;
			}
		}
	}
	
	/**
	 * Tap counter at the upper right. A duplicate add sign, number and label inside effect sits
	 * over the static set and flashes on each counted tap.
	 */
	public class Hit extends Group {
		private NumberLabel numHit;
		private SpriteActor labelHit;
		private SpriteActor labelAdd;
		private NumberLabel tmpNumHit;
		private SpriteActor tmpLabelAdd;
		private SpriteActor tmpLabelHit;
		private Group effect;
		private int needHit, nowHit;
		
		public Hit() {
			Sprite[] numberSprs = new Sprite[10];
			for (int i = 0; i < numberSprs.length; i++) {
				numberSprs[i] = atlas1.createSprite("number", i);
			}
			labelAdd = new SpriteActor(atlas1.createSprite("labelAdd"));
			labelAdd.setAnchorPoint(1, 0.5f);
			addActor(labelAdd);
			numHit = new NumberLabel(numberSprs, 16);
			numHit.setPosition(0, -31);
			addActor(numHit);
			labelHit = new SpriteActor(atlas1.createSprite("labelTap"));
			labelHit.setAnchorPoint(0, 0.5f);
			labelHit.setPosition(5, 0);
			addActor(labelHit);
			tmpLabelAdd = new SpriteActor(atlas1.createSprite("labelAdd"));
			tmpLabelAdd.setAnchorPoint(1, 0.5f);
			addActor(tmpLabelAdd);
			tmpNumHit = new NumberLabel(numberSprs, 16);
			tmpNumHit.setPosition(0, -31);
			addActor(tmpNumHit);
			tmpLabelHit = new SpriteActor(atlas1.createSprite("labelTap"));
			tmpLabelHit.setAnchorPoint(0, 0.5f);
			tmpLabelHit.setPosition(5, 0);
			addActor(tmpLabelHit);
			effect = new Group();
			effect.addActor(tmpLabelAdd);
			effect.addActor(tmpNumHit);
			effect.addActor(tmpLabelHit);
			addActor(effect);
			setRotation(-30);
			setPosition(670, 290);
		}
		
		public boolean addHit() {
			// Further taps are rejected once the target is reached, which also keeps hitOver from
			// firing twice.
			if (nowHit == needHit) {
				return false;
			} else {
				nowHit++;
				numHit.setNumber(nowHit);
				// The add sign sits left of the number and moves as digits grow. For example, a
				// number at x 0 that is 32 wide puts the sign at -35.
				labelAdd.setPosition(numHit.getX() - numHit.getNowWidth() - 3, 0);
				tmpNumHit.setNumber(nowHit);
				tmpLabelAdd.setPosition(tmpNumHit.getX() - tmpNumHit.getNowWidth() - 3, 0);
				effect.clearActions();
				effect.setScale(1);
				effect.getColor().a = 1;
				// clearActions restarts the flash on each tap. It doubles in size while fading
				// over 0.4 s, then snaps back to scale 1 and full alpha on top of the static copy.
				effect.addAction(Actions.sequence(
						Actions.parallel(
								Actions.scaleTo(2, 2, 0.4f),
								Actions.alpha(0, 0.4f)),
						Actions.parallel(
								Actions.scaleTo(1, 1, 0), Actions.alpha(1, 0))
						));
				// Checked after the display update, so the final count is drawn before the result
				// appears.
				if (nowHit == needHit) {
					hitOver();
				}
				return true;
			}
		}
		
		public void setHit(int needHit) {
			this.needHit = needHit;
			nowHit = 0;
			numHit.setNumber(nowHit);
			labelAdd.setPosition(numHit.getX() - numHit.getNowWidth() - 3, 0);
			// With the effect copy hidden, only the static counter shows until the first counted
			// tap.
			effect.getColor().a = 0;
		}
	}
	
	public class Result extends Group {
		private SpriteActor actorCur;
		private SpriteActor actorSuccess;
		private SpriteActor actorFail;
		
		public Result() {
			setTransform(false);
			actorSuccess = new SpriteActor(atlas1.createSprite("success"));
			actorSuccess.setAnchorPoint(0.5f, 0);
			actorFail = new SpriteActor(atlas1.createSprite("failed"));
			actorFail.setAnchorPoint(0.5f, 0);
		}
		
		/**
		 * Drops the chosen sprite from y 480 by 300 in 0.3 s, bounces 20 pixels and holds 0.8 s.
		 * It then calls endGame and removes the sprite, about 1.25 s after the outcome.
		 */
		public void start(boolean success) {
			if (success) {
				actorCur = actorSuccess;
			} else {
				actorCur = actorFail;
			}
			actorCur.setPosition(400, 480);
			actorCur.clearActions();
			actorCur.addAction(Actions.sequence(
					Actions.moveBy(0, -300, 0.3f),
					Actions.moveBy(0, 20, 0.05f),
					Actions.moveBy(0, -20, 0.1f),
					Actions.delay(0.8f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							endGame();
						}
					}),
					Actions.removeActor()
					));
			addActor(actorCur);
		}
	}
	
	/**
	 * Pooled ray for the tap burst. start places it by ring slot and animates it outward before it
	 * returns itself to the pool.
	 */
	public static class Light extends SpriteActor {
		private final float srcDis = 14, tarDis = 150;
		private final float srcS[] = {1.5f, 1.0f}, tarS[] = {1.4f, 1.1f};
		private Sprite[] sprs = new Sprite[2];
		private Random rand = Director.getRandom();
		private int rotation, level;
		private float tarX, tarY;
		private double angle;
		
		public Light() {
			TextureAtlas atlas = Director.getAssetManager().get("qteUI.pack", TextureAtlas.class);
			sprs[0] = atlas.createSprite("light", 0);
			sprs[1] = atlas.createSprite("light", 1);
			setAnchorPoint(0, 0.5f);
		}

		/**
		 * Each slot is a 30-degree step. For slot 2 (60 degrees), the ray starts about x+7, y+12.1
		 * and heads to x+75, y+129.9. Slots 1, 4, 7 and 10 (pos % 3 == 1) use the second scale
		 * pair.
		 */
		private void setPos(int pos, float x, float y) {
			rotation = pos * 30;
			angle = rotation * Math.PI / 180;
			setRotation(rotation);
			setPosition((float) (Math.cos(angle) * srcDis) + x, (float) (Math.sin(angle) * srcDis) + y);
			tarX = (float) (Math.cos(angle) * tarDis) + x;
			tarY = (float) (Math.sin(angle) * tarDis) + y;
			if (pos % 3 == 1) {
				level = 1;
			} else {
				level = 0;
			}
		}
		
		public void start(int pos, float x, float y) {
			// A random sprite and random flips vary each ray, drawn from the shared Director
			// random.
			setSprite(sprs[rand.nextInt(2)]);
			boolean flipX = rand.nextBoolean();
			boolean flipY = rand.nextBoolean();
			setFlip(flipX, flipY);
			setPos(pos, x, y);
			clearActions();
			getColor().a = 1;
			// x scale grows from 0.4 to tarS[level] over 0.2 s while y keeps srcS[level]. The ray
			// moves to its target in 0.3 s and fades over 0.1 s after a 0.2 s delay.
			setScale(0.4f, srcS[level]);
			addAction(Actions.sequence(
					Actions.parallel(
							Actions.sequence(Actions.delay(0.2f), Actions.alpha(0, 0.1f)),
							Actions.scaleTo(tarS[level], srcS[level], 0.2f),
							Actions.moveTo(tarX, tarY, 0.3f)
					),
					Actions.parallel(Actions.removeActor(), Actions.run(new Runnable() {
						@Override
						public void run() {
							// Freeing itself at the end lets later addLights calls reuse this
							// instance.
							Pools.free(Light.this);
						}
					}))
					));			
		}
	}

	/**
	 * Pooled ring shown at each tap. The constructor runs only when the pool has no free instance,
	 * which the debug log makes visible.
	 */
	public static class Circle extends SpriteActor {
		public Circle() {
			Gdx.app.debug("new", "Circle");
			setSprite(Director.getAssetManager().get("qteUI.pack", TextureAtlas.class).createSprite("circle", 1));
			setAnchorPoint(0.5f, 0.5f);
		}
		
		public void start() {
			clearActions();
			setScale(0.6f);
			getColor().a = 1;
			// Grows from 0.6 to 1.4 while fading over 0.3 s, then detaches and frees itself.
			addAction(Actions.sequence(
					Actions.parallel(Actions.scaleTo(1.4f, 1.4f, 0.3f), Actions.alpha(0, 0.3f)),
					Actions.parallel(Actions.removeActor(), Actions.run(new Runnable() {
						@Override
						public void run() {
							Pools.free(Circle.this);
						}
					}))
					));
		}
	}
	
	@Override
	public void dispose() {
		// Pools.get is keyed by class, so this empties the global free lists for Circle and Light.
		Pools.get(Circle.class).clear();
		Pools.get(Light.class).clear();
	}
}
