package dormerix.entity;

import dormerix.core.GeometryUtil;
import dormerix.core.Progression;

/**
 * Base type whose hooks all do nothing and whose loaders all return zero, so a subclass overrides
 * only what it uses.
 */
public class Entity {
	/**
	 * Shared global switches, all off until something sets them.
	 */
	public static boolean soundEnabled = false;
	public static boolean musicEnabled = false;
	public static boolean vibrationEnabled = false;
	public static boolean fullscreenEnabled = false;
	public static boolean pausePressed = false;
	public void handlePointer(Progression pointer) {
	}
	public void handleKey(GeometryUtil key) {
	}
	public int loadData() {
		return 0;
	}
	public int loadSprites() {
		return 0;
	}
	public int loadLevelStep(String resName) {
		return 0;
	}
	public int startPlay() {
		return 0;
	}
	public void update(long deltaTime) {
	}
	public void draw() {
	}
}
