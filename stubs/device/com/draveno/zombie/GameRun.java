/*
 * The start command's runner (test class path): runs the game on the Device stand-in with the
 * script in the system property "script", steps split by ';': wait N (seconds), tap X Y (stage
 * coordinates), back, pause, resume, focus [off]. After each step it prints the scene, the actors
 * on its stage and the game's log lines.
 */
package com.draveno.zombie;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.scenes.BaseScene;
import com.draveno.zombie.z3d.Tier3D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameRun {
	/** Android's own log tags, left out of the game's log lines. */
	private static final Set<String> NOISE = Set.of("SharedPreferencesImpl", "QueuedWork", "LifecycleMonitor", "OverlayConfig");
	private int logged;

	@Test
	public void run() throws Exception {
		Device device = new Device();
		print(device, "start");
		for (String step : System.getProperty("script", "wait 6").split(";")) {
			String[] words = step.trim().split("\\s+");
			switch (words[0]) {
			case "wait": device.waitFor(Double.parseDouble(words[1])); break;
			case "tap": device.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
			case "back": device.back(); break;
			case "pause": device.pause(); break;
			case "resume": device.resume(); break;
			case "focus": device.focus(words.length == 1 || !words[1].equals("off")); break;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
			print(device, step.trim());
		}
		device.stop();
	}

	private void print(Device device, String step) throws Exception {
		StringBuilder out = new StringBuilder("== " + step + "\n");
		device.onGL(() -> {
			BaseScene scene = (BaseScene) Director.getInstance().getScreen();
			out.append("scene ").append(scene.getClass().getSimpleName()).append('\n');
			for (Actor actor : scene.getStage().getActors()) {
				list(actor, "  ", out);
			}
			return null;
		});
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logged < logs.size(); logged++) {
			if (!NOISE.contains(logs.get(logged).tag))
				out.append("log ").append(logs.get(logged).tag).append(": ").append(logs.get(logged).msg).append('\n');
		}
		System.out.print(out);
	}

	private static void list(Actor actor, String indent, StringBuilder out) throws Exception {
		out.append(String.format("%s%s at (%.0f, %.0f)%s%n", indent, actor.getClass().getSimpleName(),
				actor.getX(), actor.getY(), actor.isVisible() ? "" : " hidden"));
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				list(child, indent + "  ", out);
			}
		}
		if (actor instanceof Tier3D) {
			Field field = Tier3D.class.getDeclaredField("tierActors");
			field.setAccessible(true);
			for (Actor child : (Actor[]) field.get(actor)) {
				if (child != null)
					list(child, indent + "  ", out);
			}
		}
	}
}
