/*
 * Device stand-in (test class path): the phone that runs the game under Robolectric. It starts
 * MainActivity, plays the GL thread's part on a render thread of its own (Robolectric never runs
 * GLSurfaceView's), and gives the game touches, keys, pause, resume and focus.
 */
package com.draveno.zombie;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.draveno.zombie.director.Director;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

public class Device {
	public static final int WIDTH = 800, HEIGHT = 480;
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	private final AndroidGraphics graphics;
	private final Thread renderThread;
	private volatile boolean running = true;
	private boolean paused;
	private volatile boolean created;
	private volatile Throwable failure;

	public Device() {
		// An hour, which no run reaches: each end of a looping track stalls the main looper, longer each time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		activity.setLogLevel(Application.LOG_DEBUG);
		graphics = (AndroidGraphics) activity.getGraphics();
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
				(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0"
						: method.getReturnType() == int.class ? 0 : null);
		renderThread = new Thread(() -> {
			try {
				graphics.onSurfaceCreated(gl, null);
				graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
				created = true;
				while (running) {
					graphics.onDrawFrame(gl);
					sleep(15);
				}
			} catch (Throwable e) {
				failure = e;
			}
		}, "render");
		renderThread.start();
		// The game is created on the render thread's first surface change.
		waitUntil(() -> created, 30);
	}

	/**
	 * Lets the game run for this many seconds of real time. Robolectric's clock, which the game's
	 * frame times read, is moved on with it, and the main looper runs what is due.
	 */
	public void waitFor(double seconds) {
		for (int i = 0; i < seconds * 100; i++) {
			if (failure != null)
				throw new IllegalStateException("the game stopped", failure);
			sleep(10);
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
		ShadowLooper.idleMainLooper();
	}

	/** Lets the game run until the condition holds, for timeout seconds at most; true if it held. */
	public boolean waitUntil(BooleanSupplier condition, double timeout) {
		for (int i = 0; i < timeout * 20 && !condition.getAsBoolean(); i++) {
			waitFor(0.05);
		}
		return condition.getAsBoolean();
	}

	public static Screen scene() {
		return Director.getInstance().getScreen();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the call on the render thread between two frames and returns its result; while the game
	 * is paused no frame runs, so the call runs here.
	 */
	public <T> T onGL(Callable<T> call) throws Exception {
		if (paused)
			return call.call();
		FutureTask<T> task = new FutureTask<>(call);
		Gdx.app.postRunnable(task);
		while (!task.isDone()) {
			waitFor(0.01);
		}
		return task.get(0, TimeUnit.SECONDS);
	}

	/** A touch down and up at a point in stage coordinates (800x480, y up). */
	public void tap(float x, float y) {
		View view = graphics.getView();
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, HEIGHT - y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, HEIGHT - y, 0));
		waitFor(0.1);
	}

	public void back() {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitFor(0.1);
	}

	/** As on a phone, the window loses focus first. */
	public void pause() {
		controller.windowFocusChanged(false);
		controller.pause();
		paused = true;
		waitFor(0.1);
	}

	public void resume() {
		controller.resume();
		paused = false;
		waitFor(0.1);
	}

	public void focus(boolean hasFocus) {
		controller.windowFocusChanged(hasFocus);
		waitFor(0.1);
	}

	/** Stops the render thread; a paused game is resumed first, so the Director runs again. */
	public void stop() throws InterruptedException {
		if (paused) {
			resume();
			focus(true);
		}
		running = false;
		renderThread.join();
		// As when the process ends, the game's own threads end too.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement element : thread.getStackTrace()) {
				if (element.getClassName().startsWith(Director.class.getName())) {
					thread.interrupt();
					break;
				}
			}
		}
		ShadowLooper.idleMainLooper();
	}

}
