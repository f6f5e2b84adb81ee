/*
 * Base screen for the game's scenes: it owns a Stage on an 800x480 stretched viewport, and each
 * frame it acts, clears and draws the stage, then advances the sound manager. It records
 * nanosecond timestamps and batch render-call counts so logout can print them. The back key is
 * handled by giving keyboard focus to a holder actor. Pausing stops sounds and pauses music, and
 * only realResume resumes the music.
 */
package com.draveno.zombie.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.draveno.zombie.data.DataSoundManager;

public class BaseScene implements Screen{
	protected Stage stage;
	private Actor backActor;
	/**
	 * Timestamps taken at the start of act, after act, after draw, and after the sound step.
	 */
	private long time1,time2,time3,time4;
	/**
	 * The batch's totalRenderCalls read before and after draw; their difference gives the render
	 * calls for one frame.
	 */
	private long call1,call2;
	private long maxCalls;
	private long renderCalls;
	private double actTime,renderTime,drawTime;
	private float updateSpeed;
	
	public BaseScene(){
		stage=new Stage(new StretchViewport(800, 480));
		updateSpeed=1;
	}
	
	public void setUpdateSpeed(float up){
		updateSpeed=up;
	}
	
	/**
	 * The holder actor is never added to the stage; it only receives keyboard focus so that key
	 * events reach the listener.
	 */
	public void setBackListener(InputListener listen){
		backActor=new Actor();
		backActor.addListener(listen);
		stage.setKeyboardFocus(backActor);
	}
	
	public void setBackActor(Actor actor){
		backActor=actor;
		stage.setKeyboardFocus(backActor);
	}
	
	/**
	 * Passing true restores focus to backActor, which is null if neither setter ran.
	 */
	public void setBackable(boolean ok){
		if(ok){
			stage.setKeyboardFocus(backActor);
		}else{
			stage.setKeyboardFocus(null);
		}
	}
	
	public Stage getStage(){
		return stage;
	}
	
	@Override
	public void render(float delta) {
		// At speed 2, a 0.5 s frame becomes 1.0 s; act is capped at 1/3 s, while the sound manager
		// gets the full 1.0 s.
		delta*=updateSpeed;
		time1=System.nanoTime();
		stage.act(Math.min(delta, 1/3f));
		time2=System.nanoTime();
		call1=((SpriteBatch) stage.getBatch()).totalRenderCalls;
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);  
		stage.draw();
		time3=System.nanoTime();
		call2=((SpriteBatch) stage.getBatch()).totalRenderCalls;
		DataSoundManager sound=DataSoundManager.getData();
		if(sound!=null){
			sound.act(delta);
		}
		time4=System.nanoTime();
	}
	
	/**
	 * Converts nanoseconds to milliseconds. renderTime is only set once a render has completed,
	 * and maxCalls keeps the highest count seen across calls.
	 */
	public void logout(){
		actTime=(time2-time1) / 1000000.0;
		drawTime=(time3-time2) / 1000000.0;
		if(time4!=0){
			renderTime=(time4-time1) / 1000000.0;
		}
		renderCalls=call2-call1;
		if(renderCalls>maxCalls){
			maxCalls=renderCalls;
		}
		Gdx.app.log("performance", "\nact time "+actTime+"ms"+"\ndraw time "+drawTime+"ms"+"\nrender time "+renderTime+"ms");
		Gdx.app.log("performance", "\nrender call "+renderCalls+"\nmax call "+maxCalls);
		Gdx.app.log("performance", "\nfps "+Gdx.graphics.getFramesPerSecond());
	}
	
	@Override
	public void dispose() {
		stage.dispose();
	}

	@Override
	public void pause() {
		Gdx.app.debug("BaseScene", "pause");
		if(DataSoundManager.getData()!=null){
			DataSoundManager.getData().stopAllSound();
			DataSoundManager.getData().pauseCurMusic();
		}
	}
	
	public void realResume(){
		Gdx.app.debug("BaseScene", "realResume");
		if(DataSoundManager.getData()!=null){
			DataSoundManager.getData().resumeCurMusic();
		}
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
		
	}

}
