/*
 * Drives the game from the main menu into the achievements screen and checks every page it
 * reaches. ScreenProbe.frame() gives what was drawn. assertPage looks in it for the page counter,
 * the header and one of two state images.
 */
package dormerix.core;

import static dormerix.core.MidletHarness.DOWN;
import static dormerix.core.MidletHarness.FIRE;
import static dormerix.core.MidletHarness.LEFT;
import static dormerix.core.MidletHarness.RIGHT;
import static dormerix.core.MidletHarness.RIGHT_SOFT;
import static dormerix.core.MidletHarness.key;
import static dormerix.core.MidletHarness.waitForScreen;
import static dormerix.core.ScreenProbe.frame;
import static dormerix.core.ScreenProbe.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.game.AchievementStore;
import dormerix.screens.AchievementsScreen;
import dormerix.screens.MainMenuScreen;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The achievements screen pages 1/7..7/7 with the keys and the arrows, wrapping, shows
 * each achievement locked or unlocked, and its back key returns to the main menu.
 */
public class AchievementsScreenTest
{
	/**
	 * These are set only once the screen is open, so assertPage must not be called before that.
	 */
	private static Image on;
	private static Image off;
	
	private static void assertPage(int page, String header, boolean unlocked)
	{
		Vector drawn = frame();
		assertTrue(drawn.toString(), drawn.contains(page + " / 7") && drawn.contains(header));
		// Exactly one of the two images must be on the page.
		assertEquals(unlocked, drawn.contains(on));
		assertEquals(!unlocked, drawn.contains(off));
	}
	
	@Test
	public void pagesWrapAndShowTheStore()
	{
		MidletHarness.startToMainMenu();
		// Unlocked before the screen opens, so page 2 must show it as unlocked.
		AchievementStore.unlock(1);
		key(DOWN);
		key(DOWN);
		key(FIRE);
		waitForScreen(AchievementsScreen.class);
		on = ScreenProbe.image("/menu/a_achive_on.png");
		off = ScreenProbe.image("/menu/a_achive_of.png");
		assertPage(1, "Juggler", false);
		// LEFT on page 1 wraps round to page 7.
		key(LEFT);
		assertPage(7, "Champion", false);
		// Tapping control 101 pages forward, here from 7 round to 1; control 100 pages back, later
		// from 2 to 1.
		tap(101);
		assertPage(1, "Juggler", false);
		key(RIGHT);
		assertPage(2, "Endless master", true);
		tap(100);
		assertPage(1, "Juggler", false);
		// The right soft key leaves the screen for the main menu.
		key(RIGHT_SOFT);
		waitForScreen(MainMenuScreen.class);
	}
}
