/*
 * Game activity that hands the Director to initialize and runs the screen-size check at creation.
 * Pausing stops the Director's real running at once, while restarting waits until both onResume
 * and window focus are present after a pause.
 */
package com.draveno.zombie;

import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.velrelor.run.WnWrapper;
import com.draveno.zombie.director.Director;

public class MainActivity extends DoodleActivity {
	private boolean paused = false;
	private boolean resumed = false;
	private boolean hasFocus = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WnWrapper.init(this);
		WnWrapper.init(this);
		initialize(Director.getInstance());
		Doodle.badCheck();
	}
	
	@Override
	protected void onPause() {
		Gdx.app.debug("MainActivity","onPause");
		Director.getInstance().setRealRunning( false );
		paused = true;
		resumed = false;
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		Gdx.app.debug("MainActivity", "onResume");
		super.onResume();
		resumed = true;
		onRealResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole process after destruction, so static state such as Doodle's fields does
		// not carry into a later launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Gdx.app.debug("MainActivity","hasFocus: "+hasFocus);
		this.hasFocus = hasFocus;
		if (hasFocus)
			onRealResume();
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Called from both onResume and focus gain; it restarts only when paused, resumed and focused
	 * all hold. Clearing paused makes the other caller a no-op.
	 */
	private void onRealResume () {
		if (paused) {
			if ( resumed && hasFocus ) {
				paused = false;
				Director.getInstance().setRealRunning( true );
				Director.getInstance().setRealResume(true);
			}
		}
	}
}
