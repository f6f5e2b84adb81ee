/*
 * Runs the first loading screen. The two loading atlases are loaded at once so the background and
 * spinning icon can be shown, and the remaining atlases are queued for the asset manager to load
 * frame by frame. When ui.pack finishes, its callback loads the static data tables and queues
 * every music and sound file they list. When font.pack finishes, the UI animations and fonts are
 * built. The first render starts the game and sound threads. Later renders step the manager, and
 * once loading is done and the minimum time has passed, the scene goes back through
 * TransformScene.toBack.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.draveno.zombie.Doodle;
import com.draveno.zombie.base.AnimationCache;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataGun;
import com.draveno.zombie.data.DataItem;
import com.draveno.zombie.data.DataLevel;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataResult;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataStage;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.data.DataZombie;
import com.draveno.zombie.data.ResourceValue;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.director.TransformScene;

import java.util.Calendar;

public class SceneLoad1 extends BaseScene{
	private AssetManager manager;
	private Calendar targetTime;//预设的最短loading时间,5s
	private boolean loadFirst;
	private boolean loadFinished;
	/**
	 * Minimum time, in seconds, that this screen stays up, counted from construction.
	 */
	private static final int MIN_LOADING=5;
	
	public SceneLoad1(){
		loadFirst=true;
		loadFinished=false;
		initLoading();
		initStage();
		initTime();
	}
	
	private void initTime(){
		targetTime=Calendar.getInstance();
		targetTime.add(Calendar.SECOND, MIN_LOADING);
	}
	
	private void initStage(){
		TextureRegion pic1loaded=manager.get("loading1",TextureAtlas.class).findRegion("loading");
		Image loading=new Image(pic1loaded);
		stage.addActor(loading);
		
		Sprite pic2loaded=manager.get("loading2.pack",TextureAtlas.class).createSprite("loading", 0);
		SpriteActor loading2=new SpriteActor(pic2loaded);
		loading2.setAnchorPoint(0.5f, 0.5f);
		// With a centre anchor, the icon sits near the bottom-right corner of the 800x480 view and
		// turns one full circle every 5 s.
		loading2.setPosition(765, 25);
		loading2.setColor(Color.RED);
		loading2.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(-360, 5)));
		stage.addActor(loading2);
		
		// Catches the back key so that pressing it during loading does not leave the app.
		Gdx.input.setCatchBackKey(true);
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		// The first frame only starts the threads. manager.update is first called on the next
		// frame.
		if(loadFirst){
			beforeLoading();
			loadFirst=false;
		}else{
			if(!loadFinished){
				// update returns true once the manager has nothing left to load; loadFinish then
				// runs once, because loadFinished stops further calls.
				if(manager.update()){
					loadFinish();
				}
			}
		}
		
		// Checked on every frame once loading has finished: if loading ends after 3 s, the scene
		// still waits until the 5 s target has passed.
		if(loadFinished){
			if(allowFinish()){	
				startGame();
			}
		}
	}
	
	private void loadFinish(){
		afterLoading();
		loadFinished=true;
	}
	
	private boolean allowFinish(){
		Calendar nowTime=Calendar.getInstance();
		return nowTime.after(targetTime);
	}

	private void startGame(){
		if(Doodle.isFullScreenShowing()){
			Doodle.closeFullScreen();
		}
		TransformScene.toBack();
	}

	/**
	 * finishLoading blocks until both loading atlases are ready, because initStage reads them
	 * right after this method returns.
	 */
	private void initLoading(){
		manager=Director.getAssetManager();
		manager.load("loading1", TextureAtlas.class);
		manager.load("loading2.pack", TextureAtlas.class);
		manager.finishLoading();
		
		//data
		manager.load("ui.pack", TextureAtlas.class,getDataLoader());
		manager.load("uiGun.pack",TextureAtlas.class);
		manager.load("uiItem.pack", TextureAtlas.class);
		manager.load("uiStage.pack", TextureAtlas.class);
		manager.load("uiSpin.pack", TextureAtlas.class);
		manager.load("backgroundMap", TextureAtlas.class);

		manager.load("background1", TextureAtlas.class);
		manager.load("background2", TextureAtlas.class);
		manager.load("particle.pack", TextureAtlas.class);
		manager.load("font.pack", TextureAtlas.class,getUILoader());
	}
	
	/**
	 * The callback runs when ui.pack finishes loading, so the data tables are read at that point.
	 * The music and sound files they list are then added to the same manager queue that render
	 * keeps updating.
	 */
	private TextureAtlasLoader.TextureAtlasParameter getDataLoader(){
		TextureAtlasLoader.TextureAtlasParameter param=new TextureAtlasLoader.TextureAtlasParameter();
		param.loadedCallback=new AssetLoaderParameters.LoadedCallback() {
			
			@Override
			public void finishedLoading(AssetManager assetManager, String fileName, Class type) {
				ResourceValue.loadValue();
				DataSoundManager.loadData();
				DataGun.loadData();
				DataItem.loadData();
				DataStage.loadData();
				DataProfile.loadData();
				DataZombie.loadData();
				DataLevel.loadData();
				DataUI.loadData();
				DataResult.loadData();
				//静态数据读取完毕后才能读取下面的音乐和音效
				DataSoundManager.DataMusic[] musics=DataSoundManager.getMusics();
				for (int i = 0; i < musics.length; i++) {
					manager.load(musics[i].fileName, Music.class);
				}
				DataSoundManager.DataSound[] sounds=DataSoundManager.getSounds();
				for (int i = 0; i < sounds.length; i++) {
					manager.load(sounds[i].fileName, Sound.class);
				}
				
			}
		};
		return param;
	}
	
	//手动读取uiAnimations和文字
	private TextureAtlasLoader.TextureAtlasParameter getUILoader(){
		// The callback runs after font.pack has loaded, so the cache can build UI animations and
		// fonts from the manager's loaded assets.
		TextureAtlasLoader.TextureAtlasParameter param=new TextureAtlasLoader.TextureAtlasParameter();
		param.loadedCallback=new AssetLoaderParameters.LoadedCallback() {
			@Override
			public void finishedLoading(AssetManager assetManager, String fileName, Class type) {
				//assets须预先载入
				AnimationCache.getCache().loadUIAnimations(manager);
				AnimationCache.getCache().loadFonts(manager);
			}
		};
		return param;
	}
	
	/**
	 * Called only on the first frame, so each thread is started once.
	 */
	private void beforeLoading(){
		Thread game=new Thread(Director.getGameTask());
		game.start();
		Thread sound=new Thread(Director.getSoundTask());
		sound.start();
	}
	
	private void afterLoading(){
		DataSoundManager.getData().initMusicData();
		DataSoundManager.getData().initSoundData();
	}

}
