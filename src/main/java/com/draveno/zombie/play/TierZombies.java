/*
 * Holds the play scene's 3D actors (zombies, fogs, properties, grenades and hit marks) and routes
 * game events to them. A bullet is tested against actors from the last to the first, and if it is
 * not stopped it leaves a ground or wall mark. Explosions and light sources affect zombies or fogs
 * inside a radius in one world. While place mode is on, only bonfires, fogs and lamps act, and the
 * weapon warning and zombie sounds are skipped. Drawing switches to the tier's own batch, culls by
 * camera bounds and draws one chosen actor last. The stage and fog counts come from the current
 * level when the tier is built.
 */
package com.draveno.zombie.play;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.draveno.zombie.actors.effects.ActorFog;
import com.draveno.zombie.actors.effects.ActorGrenade;
import com.draveno.zombie.actors.effects.ActorGround;
import com.draveno.zombie.actors.effects.ActorWall;
import com.draveno.zombie.actors.property.ActorBonfire;
import com.draveno.zombie.actors.property.ActorLamp;
import com.draveno.zombie.actors.property.Property;
import com.draveno.zombie.actors.zombies.Zombie;
import com.draveno.zombie.bit.Bullet;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.ResourceValue;
import com.draveno.zombie.scenes.ScenePlay;
import com.draveno.zombie.z3d.Actor3DTier;
import com.draveno.zombie.z3d.Tier3D;

/**
 * Draw and update tier for zombies, fogs, properties and bullet impact marks; it draws through its
 * own SpriteBatch and has a place mode that freezes most actors.
 */
public class TierZombies extends Tier3D{
	private ScenePlay parent;
	private SpriteBatch tierBatch;
	/**
	 * Drawn after every other actor so it appears on top, and skipped in the main draw loop so it
	 * is not drawn twice.
	 */
	private Actor3DTier lastDrawActor;
	/**
	 * Besides filtering act and draw, turning this on also switches collision checks off.
	 */
	private boolean placeMode;

	
	public TierZombies(ScenePlay pare) {
		parent=pare;
		tierBatch=new SpriteBatch();
		placeMode=false;
		stage=ResourceValue.stages[DataUI.getInstance().getCurLevel().stageId];
		initFogs();
	}
	
	/**
	 * Reads three fog counts, one for each world index 0 to 2, so the level's fog array needs at
	 * least three entries; a count of zero adds nothing to that world.
	 */
	private void initFogs(){
		DataLevel.Level level=DataUI.getInstance().getCurLevel();
		for (int i = 0; i < 3; i++) {
			if(level.fog[i]>0){
				for (int k = 0; k < level.fog[i]; k++) {
					ActorFog fog=new ActorFog();
					// The k-th fog of a world gets 0.25*(k+1) as its third value, so a world with
					// two fogs gets 0.25 and 0.5.
					fog.setLevelData(0.5f,0.7f,0.25f*(k+1));
					add3DActor(fog, i);
				}
			}
		}
	}
	
	/**
	 * Each actor that allows shots and whose shootCheck passes uses up one throughNum; the bullet
	 * stops as soon as that count reaches zero. For example, with throughNum 2, hitting two
	 * zombies returns before any mark is made.
	 */
	public void shootAt(Bullet shootBit){
		for (int dropIndex=actorNum-1; dropIndex >=0; dropIndex--){
			if(tierActors[dropIndex].isShootedAllow()&&tierActors[dropIndex].shootCheck(shootBit)){
				shootBit.throughNum-=1;
				if(shootBit.throughNum==0){
					return;
				}
			}
		}
		// Ground areas are checked before walls, and a ground hit returns, so one bullet leaves at
		// most one mark. The wall mark takes the wallFactors entry at the same index as the
		// matched wall, so the two arrays must line up.
		for (int i = 0; i < stage.grounds.length; i++) {
			if(stage.grounds[i].contains(shootBit.stageX, shootBit.stageY)){
				int groundId=stage.getWorldId(shootBit.stageX, shootBit.stageY);
				ActorGround ground=ActorGround.getInstance(shootBit.stageX, shootBit.stageY);
				add3DActor(ground, groundId);
				return;
			}
		}
		for (int i = 0; i < stage.walls.length; i++) {
			if(stage.walls[i].contains(shootBit.stageX, shootBit.stageY)){
				int wallId=stage.getWorldId(shootBit.stageX, shootBit.stageY);
				ActorWall wall=ActorWall.getInstance(shootBit.stageX, shootBit.stageY,
						stage.wallFactors[i]);
				add3DActor(wall, wallId);
				break;
			}
		}
	}

	/**
	 * The grenade goes into the world under the world tier's current shoot target and keeps the
	 * camera position from the moment it was thrown.
	 */
	public void throwGrenade(){
		float stageX=parent.tierWorld.getShootAtX();
		float stageY=parent.tierWorld.getShootAtY();
		float camX=parent.tierWorld.getCameraX();
		float camY=parent.tierWorld.getCameraY();
		
		int worldId=stage.getWorldId(stageX, stageY);
		ActorGrenade grenade=ActorGrenade.getInstance(stageX, stageY, worldId, camX, camY);
		grenade.setScene(parent);
		add3DActor(grenade, worldId);
	}
	
	/**
	 * Only living zombies in the given world that are not dropping are tested. Comparing the
	 * squared distance with scope squared avoids a square root: with scope 3, offsets (2,2) give
	 * 8<=9 and hit, while (2,3) give 13 and miss. Type -1 reduces HP by value, type -2 applies
	 * grenade damage, and any other type is passed to addState, which is the only case that uses
	 * duration.
	 */
	public void explode(int worldId,float worldX,float worldZ,float scope,int type,float value,float duration){
		ResourceValue.A3DWorld world=stage.worlds[worldId];
		for (int i = 0; i < actorNum; i++) {
			if(!tierActors[i].isDeaded()&&tierActors[i].getWorld()==world
					&&tierActors[i] instanceof Zombie){
				Zombie zombie=(Zombie)tierActors[i];
				if(zombie.isStateDropping()){
					continue;
				}
				float dis=(zombie.getWorldX()-worldX)*(zombie.getWorldX()-worldX)
						+(zombie.getWorldZ()-worldZ)*(zombie.getWorldZ()-worldZ);
				if(dis<=scope*scope){
					if(type==-1){
						zombie.reduceHp(value);
					}else if(type==-2){
						zombie.grenadeDamage();
					}else{
						zombie.addState(type, value, duration);
					}
				}
			}
		}
	}
	
	/**
	 * Uses the same squared-radius test as explode, but applies it to living fogs in one world,
	 * lighting them or putting them out depending on shining.
	 */
	public void shine(int worldId,float worldX,float worldZ,float scope,boolean shining){
		ResourceValue.A3DWorld world=stage.worlds[worldId];
		for (int i = 0; i < actorNum; i++) {
			if(!tierActors[i].isDeaded()&&tierActors[i].getWorld()==world
					&&tierActors[i] instanceof ActorFog){
				ActorFog fog=(ActorFog)tierActors[i];
				float dis=(fog.getWorldX()-worldX)*(fog.getWorldX()-worldX)
						+(fog.getWorldZ()-worldZ)*(fog.getWorldZ()-worldZ);
				if(dis<=scope*scope){
					if(shining){
						fog.light();
					}else{
						fog.unLight();
					}
				}
			}
		}
	}
	
	/**
	 * Returns the first zombie, counting from the end of the array, that is neither dying nor
	 * dropping and whose head lies in the 800x480 box centred on the camera. No distances are
	 * compared. vec keeps the last converted position even when false is returned.
	 */
	public boolean getNearestHead(Vector2 vec){		
		for (int i = actorNum-1; i >= 0; ){
			if(tierActors[i] instanceof Zombie){
				Zombie zombie=(Zombie)tierActors[i];
				if(zombie.isStateDeading()||zombie.isStateDropping()){
					i--;
				}else{
					zombie.getHeadVec(vec);
					parent.tierWorld.transfromFromStageToCamera(vec);
					if(vec.x > -400f&&vec.x < 400f
							&&vec.y > -240f&&vec.y < 240f){
						return true;
					}
					i--;
				}
			}else{
				i--;
			}
		}
		return false;
	}
	
	@Override
	protected void afterAct() {
		if(placeMode){
			
		}else{
			actWarning();
			actSound();
		}
	}
	
	/**
	 * endWarning runs only when startWarning returned true; in between, every zombie that is
	 * neither dying nor dropping is passed to updateWarning.
	 */
	private void actWarning(){
		if(parent.tierWeapon.startWarning()){
			for (int i = actorNum-1; i >= 0; ) {
				if(tierActors[i] instanceof Zombie){
					Zombie zombie=(Zombie)tierActors[i];
					if(zombie.isStateDeading()||zombie.isStateDropping()){
						i--;
					}else{
						parent.tierWeapon.updateWarning(zombie);
						i--;
					}
				}else{
					i--;
				}
			}
			parent.tierWeapon.endWarning();
		}
	}
	
	/**
	 * Each zombie that is neither dying nor dropping requests its cry and walk sounds through
	 * sound slots on every frame.
	 */
	private void actSound(){
		DataSoundManager sound=DataSoundManager.getData();
		for (int i = actorNum-1; i >= 0; ) {
			if(tierActors[i] instanceof Zombie){
				Zombie zombie=(Zombie)tierActors[i];
				if(zombie.isStateDeading()||zombie.isStateDropping()){
					
				}else{
					sound.playSoundSlot(zombie.soundCry, 14, 3);
					sound.playSoundSlot(zombie.soundWalk, 28, 3);
				}
			}
			i--;
		}
	}

	@Override
	protected void render3DActors(SpriteBatch batch, float parentAlpha) {
		// The scene batch is ended first so its pending sprites are flushed before the tier batch
		// draws. The scene batch is restarted at the end so the caller can keep drawing.
		batch.end();
		// Copying both matrices makes the tier batch draw in the same coordinates as the scene.
		tierBatch.setTransformMatrix(batch.getTransformMatrix());
		tierBatch.setProjectionMatrix(batch.getProjectionMatrix());
		tierBatch.begin();
		
		float camLeft=parent.tierWorld.cameraLeft();
		float camRight=parent.tierWorld.cameraRight();
		for (int i = 0; i < actorNum; i++) {
			Actor3DTier actor=tierActors[i];
			// Actors drawn are those at least partly within 50 units of the camera's left and
			// right edges.
			if(lastDrawActor!=actor&&actor.getLeft()<=camRight+50&&actor.getRight()>=camLeft-50){
				// In place mode, only properties and fogs are drawn here.
				if(placeMode&&!(tierActors[i] instanceof Property)&&!(tierActors[i] instanceof ActorFog)){
					
				}else{
					tierActors[i].draw(tierBatch, parentAlpha);
				}
			}
		}
		// The chosen last actor is drawn regardless of culling and place mode.
		if(lastDrawActor!=null){
			lastDrawActor.draw(tierBatch, parentAlpha);
		}
		tierBatch.end();
		batch.begin();
	}
	
	public void setLastDrawActor(Actor3DTier actor){
		lastDrawActor=actor;
	}
	
	public void setPlaceMode(boolean is){
		placeMode=is;
		if(is){
			setCollisionCheck(false);
		}else{
			setCollisionCheck(true);
		}
	}
	
	/**
	 * In place mode, only bonfires, fogs and lamps advance, so everything else stays frozen.
	 */
	@Override
	protected void update3DActors(float delta) {
		for (int i = 0; i < actorNum; i++) {
			if(placeMode&&!(tierActors[i] instanceof ActorBonfire)&&!(tierActors[i] instanceof ActorFog)
					&&!(tierActors[i] instanceof ActorLamp)){
				continue;
			}
			tierActors[i].act(delta);
		}
	}
	
	/**
	 * Marks every Property in the tier as used.
	 */
	public void setAllUsed(){
		for (int i = 0; i < actorNum; i++) {
			if(tierActors[i] instanceof Property){
				((Property)tierActors[i]).setUsed();
			}
		}
	}

}
