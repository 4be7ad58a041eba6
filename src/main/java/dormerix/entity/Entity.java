package dormerix.entity;

import dormerix.core.GeometryUtil;
import dormerix.core.Progression;

/**
 * Base type whose hooks all do nothing and whose getters all return zero, so a subclass overrides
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
	public static boolean debugEnabled = false;
	public void handleProgress(Progression progress) {
	}
	public void handleStage(GeometryUtil stage) {
	}
	public int getScore() {
		return 0;
	}
	public int getLives() {
		return 0;
	}
	public int getCount(String type) {
		return 0;
	}
	public int getLevel() {
		return 0;
	}
	public void update(long deltaTime) {
	}
	public void reset() {
	}
}
