package dormerix.core;

import static dormerix.core.MidletHarness.FIRE;
import static dormerix.core.MidletHarness.LEFT_SOFT;
import static dormerix.core.MidletHarness.RIGHT_SOFT;
import static dormerix.core.MidletHarness.UP;
import static dormerix.core.MidletHarness.key;
import static dormerix.core.MidletHarness.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.game.CareerData;
import dormerix.game.Game;
import dormerix.screens.CosmoInfoScreen;
import dormerix.screens.LevelSelectScreen;
import dormerix.screens.LostResultScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.ModeSelectScreen;
import dormerix.screens.PauseMenu;
import dormerix.screens.RestartDialog;
import dormerix.screens.StageSelectScreen;
import dormerix.screens.WinResultScreen;
import dormerix.ui.ScreenManager;

import org.junit.Test;

/**
 * The soft keys of the result screens and dialogs: the left one is ok (next level, retry), the
 * right one back or no.
 */
public class DialogRulesTest
{
	private static void win(int world, int stage)
	{
		// Set before setScreen, which resets and shows the screen at once.
		Game.world = world;
		Game.stage = stage;
		ScreenManager.setScreen(new WinResultScreen());
		waitForScreen(WinResultScreen.class);
	}
	
	private static void lose()
	{
		// Set before setScreen, which resets and shows the screen at once.
		Game.world = 1;
		Game.stage = -1;
		Game.forcedStage = 1;
		Game.mode = 0;
		ScreenManager.setScreen(new LostResultScreen());
		waitForScreen(LostResultScreen.class);
	}
	
	@Test
	public void softKeysOfResultScreensAndDialogs()
	{
		MidletHarness.startToMainMenu();
		win(1, 2);
		assertEquals(2, CareerData.getEnergy());
		// Ok goes on to level 1-3 through its info screen.
		key(LEFT_SOFT);
		waitForScreen(CosmoInfoScreen.class);
		assertEquals(3, Game.stage);
		
		// Back leads to the level select; under 10 energy its level goes straight to the info
		win(1, 2);
		key(RIGHT_SOFT);
		waitForScreen(LevelSelectScreen.class);
		key(RIGHT_SOFT);
		waitForScreen(StageSelectScreen.class);
		key(FIRE);
		waitForScreen(LevelSelectScreen.class);
		key(FIRE);
		waitForScreen(CosmoInfoScreen.class);
		
		// After the last level there is only back, to the main menu
		win(5, 5);
		key(LEFT_SOFT);
		// After 5-5 there is no next level, so ok leaves the screen where it is.
		assertTrue(ScreenManager.getPopup() instanceof WinResultScreen);
		key(RIGHT_SOFT);
		waitForScreen(MainMenuScreen.class);
		
		lose();
		// Retry opens the info screen; back leads to the mode select.
		key(LEFT_SOFT);
		waitForScreen(CosmoInfoScreen.class);
		lose();
		key(RIGHT_SOFT);
		waitForScreen(ModeSelectScreen.class);
		
		// The restart dialog's no returns to the pause menu over the game
		key(FIRE);
		waitForScreen(CosmoInfoScreen.class);
		// FIRE starts play, and the right soft key then opens the pause menu.
		key(FIRE);
		key(RIGHT_SOFT);
		ScreenManager pause = waitForScreen(PauseMenu.class);
		// UP then FIRE choose the restart entry of the pause menu.
		key(UP);
		key(FIRE);
		waitForScreen(RestartDialog.class);
		key(RIGHT_SOFT);
		// The same pause menu comes back, not a new one, and play has not ended.
		assertSame(pause, waitForScreen(PauseMenu.class));
		assertEquals(4, GameContext.state);
	}
}
