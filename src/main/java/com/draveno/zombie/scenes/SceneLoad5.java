/*
 * Shows the same loading background and spinning icon as the first loading screen while ui.pack
 * loads, then goes back through TransformScene.toBack once the asset manager has finished.
 * initStage reads the loading1 and loading2.pack atlases without queuing them, so they must
 * already be loaded in the shared manager.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.director.TransformScene;

/**
 * 保存control.png纹理后将其卸载,等待ui.pack读取完成后返回上一场景
 */
public class SceneLoad5 extends BaseScene{
	private AssetManager manager;
	
	public SceneLoad5(){
		initLoading();
		initStage();
	}
	
	private void initStage(){
		TextureRegion pic1loaded=manager.get("loading1",TextureAtlas.class).findRegion("loading");
		Image loading=new Image(pic1loaded);
		stage.addActor(loading);
		
		Sprite pic2loaded=manager.get("loading2.pack",TextureAtlas.class).createSprite("loading", 0);
		SpriteActor loading2=new SpriteActor(pic2loaded);
		loading2.setAnchorPoint(0.5f, 0.5f);
		loading2.setPosition(765, 25);
		loading2.setColor(Color.RED);
		loading2.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(-360, 5)));
		stage.addActor(loading2);
		
		Gdx.input.setCatchBackKey(true);
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		// Steps the shared manager once per frame, after the stage has drawn.
		if(manager.update()){
			loadFinish();
		}
	}
	
	private void loadFinish(){
		TransformScene.toBack();
	}

	private void initLoading(){
		manager=Director.getAssetManager();
		// The Texture reference is kept in DataUI before the unload call. AssetManager.get throws
		// if control.png is not loaded at this point.
		DataUI.getInstance().unloadedTexture=manager.get("control.png",Texture.class);
		manager.unload("control.png");
		
		manager.load("ui.pack", TextureAtlas.class);
	}
	
}
