/*
 * Plays career level 1-1, then uses the right soft key to pause it three times, resuming the first
 * time, restarting the second and quitting the third. Score.ticks shows whether the game is
 * running, and GameContext.currentScene shows whether the level was rebuilt or dropped.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dormerix.game.Game;
import dormerix.game.Score;
import dormerix.screens.CosmoInfoScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.PauseMenu;
import dormerix.screens.RestartDialog;
import dormerix.ui.ScreenManager;

import org.junit.Test;

/**
 * In play the right soft key pauses the game under the pause menu; resume plays on; restart
 * plays the level anew from its info screen; quit asks, its no comes back to the pause menu, its
 * ok ends the game on the main menu.
 */
public class PauseTest
{
	@Test
	public void pauseResumeRestartAndQuit()
	{
		PlayDriver.playCareer();
		
		MidletHarness.key(MidletHarness.RIGHT_SOFT);
		MidletHarness.waitForScreen(PauseMenu.class);
		assertTrue(Game.paused);
		int ticks = Score.ticks;
		// Five frames of about 40 ms each pass with the tick count unchanged, so the pause stops
		// the game's time.
		MidletHarness.frames(5);
		assertEquals(ticks, Score.ticks);
		
		MidletHarness.key(MidletHarness.FIRE);
		PlayDriver.waitForPlay();
		assertFalse(Game.paused);
		// The captured tick count must rise again, so resume really runs the game and does more
		// than remove the menu.
		MidletHarness.waitFor("the game to run", new MidletHarness.Condition()
		{
			public boolean holds()
			{
				return Score.ticks > ticks;
			}
		});
		
		MidletHarness.key(MidletHarness.RIGHT_SOFT);
		MidletHarness.waitForScreen(PauseMenu.class);
		// Kept so that the restart can be shown to build a new scene object.
		Object scene = GameContext.currentScene;
		MidletHarness.key(MidletHarness.DOWN);
		MidletHarness.key(MidletHarness.FIRE);
		MidletHarness.waitForScreen(CosmoInfoScreen.class);
		// FIRE on the info screen starts the level again.
		MidletHarness.key(MidletHarness.FIRE);
		PlayDriver.waitForPlay();
		assertFalse(Game.paused);
		assertTrue(GameContext.currentScene != scene);
		
		MidletHarness.key(MidletHarness.RIGHT_SOFT);
		ScreenManager pauseMenu = MidletHarness.waitForScreen(PauseMenu.class);
		chooseQuit();
		MidletHarness.key(MidletHarness.RIGHT_SOFT);
		// The dialog's no returns to the same pause menu object, with the game still in state 4
		// and its scene kept.
		assertTrue(MidletHarness.waitForScreen(PauseMenu.class) == pauseMenu);
		assertEquals(4, GameContext.state);
		assertNotNull(GameContext.currentScene);
		
		chooseQuit();
		MidletHarness.key(MidletHarness.LEFT_SOFT);
		MidletHarness.waitForScreen(MainMenuScreen.class);
		assertNull(GameContext.currentScene);
		// The ok drops the scene and leaves state 3, the value StartTest sees on the main menu.
		assertEquals(3, GameContext.state);
	}
	
	/**
	 * Moves two items down the pause menu, chooses the item there and waits for the dialog that
	 * opens.
	 */
	private static void chooseQuit()
	{
		MidletHarness.key(MidletHarness.DOWN);
		MidletHarness.key(MidletHarness.DOWN);
		MidletHarness.key(MidletHarness.FIRE);
		MidletHarness.waitForScreen(RestartDialog.class);
	}
}
