/*
 * Shows one achievement notice at a time at the bottom centre of the screen, and queues any that
 * arrive while one is showing. enqueue either starts a notice at once or appends it to the pending
 * vector. draw, called each frame, times the current notice from displayStartTime and takes the
 * next queued id once 2000 ms have passed. start must run before draw so that background is
 * loaded.
 */
package dormerix.game;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageCache;
import dormerix.graphics.Renderer;
import dormerix.system.OptionsMenu;

import java.util.Vector;

public final class AchievementPopup {
	/**
	 * Pending ids in arrival order; entry 0 is shown next.
	 */
	private static Vector pending = new Vector();
	/**
	 * Zero means no notice is showing; both enqueue and draw decide what to do from this value.
	 */
	private static long displayStartTime = 0;
	private static Image2 background = null;
	private static String headerText = new String();
	private static String titleText = new String();
	public static void start() {
		displayStartTime = 0;
		background = ImageCache.acquireSprite("/menu/achi_popup_bg.png");
		background.getWidth();
		background.getHeight();
	}
	public static void draw() {
		if (displayStartTime > 0) {
			long elapsed = GameContext.currentTime() - displayStartTime;
			// After 2000 ms the next queued notice restarts the clock, or the popup goes idle;
			// nothing is drawn on that frame.
			if (elapsed > 2000) {
				if (pending.size() > 0) {
					int nextId = ((PendingAchievement) pending.elementAt(0)).id;
					pending.removeElementAt(0);
					showAchievement(nextId);
				} else {
					displayStartTime = 0;
				}
				return;
			}
			float alpha = 0.0f;
			if (elapsed <= 300) {
				alpha = (float) elapsed / 300.0f;
			} else if (elapsed <= 1500) {
				alpha = 1.0f;
			} else if (elapsed <= 1800) {
				alpha = 1.0f - (float) (elapsed - 1500) / 300.0f;
			} else if (elapsed <= 2000) {
				alpha = 0.0f;
			}
			// Only the fully opaque phase, from 300 to 1500 ms after the start, reaches the
			// drawing below; every other phase returns here.
			if (alpha != 1.0f) {
				return;
			}
			int popupY = GameContext.screenHeight;
			// Anchor 33 is horizontal centre plus bottom, so the background rests on the screen's
			// bottom edge. The two text lines start at its top edge and one font height lower,
			// each with anchor 17 (horizontal centre plus top).
			Renderer.drawSprite(background, GameContext.screenWidth / 2, popupY, 33);
			popupY -= background.getHeight();
			TextRenderer.drawString(titleText, GameContext.screenWidth / 2, popupY, 17, 0);
			popupY += GameContext.font.getHeight();
			TextRenderer.drawString(headerText, GameContext.screenWidth / 2, popupY, 17, 0);
		}
	}
	public static void enqueue(int a_Achievement) {
		if (displayStartTime > 0) {
			PendingAchievement entry = new PendingAchievement();
			entry.id = a_Achievement;
			pending.addElement(entry);
		} else {
			showAchievement(a_Achievement);
		}
	}
	private static void showAchievement(int a_Achievement) {
		displayStartTime = GameContext.currentTime();
		// Ids below 100 get a header key built from the id, e.g. 3 gives TID_ACHIEVEMENT_HEADER_3;
		// any larger id shows the fixed survival map texts.
		if (a_Achievement < 100) {
			titleText = GameContext.texts.getText(OptionsMenu.languageIndex, "TID_NEW_ACHI");
			headerText = GameContext.texts.getText(OptionsMenu.languageIndex, new StringBuffer().append("TID_ACHIEVEMENT_HEADER_").append(a_Achievement).toString());
		} else {
			titleText = GameContext.texts.getText(OptionsMenu.languageIndex, "TID_POPUP_NEW_SURVIVAL_MAP");
			headerText = GameContext.texts.getText(OptionsMenu.languageIndex, "TID_POPUP_NEW_SURVIVAL_MAP_AVAILABLE");
		}
	}
}
