package com.draveno.zombie.director;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.draveno.zombie.data.DataUI;
import com.draveno.zombie.scenes.BaseScene;
import com.draveno.zombie.scenes.SceneLoad1;
import com.draveno.zombie.scenes.SceneLoad5;
import com.draveno.zombie.scenes.ScenePlay;

/**
 * Scene changes: each one sets the Director's screen, gives it the input and disposes the scene it
 * replaces.
 */
public class TransformScene {
	public static void toLoad1() {
		change(new SceneLoad1());
	}

	public static void toLoad5() {
		change(new SceneLoad5());
	}

	/** Back from a loading screen to play, at the nearest level of the current set. */
	public static void toBack() {
		DataUI ui = DataUI.getInstance();
		ui.createCurLevels();
		ui.setCurLevel(ui.getNearsetLevel());
		change(new ScenePlay());
	}

	private static void change(BaseScene scene) {
		Director director = Director.getInstance();
		Screen old = director.getScreen();
		director.setScreen(scene);
		Gdx.input.setInputProcessor(scene.getStage());
		if (old != null)
			old.dispose();
	}
}
