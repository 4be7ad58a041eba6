package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.screens.MainMenuScreen;
import dormerix.screens.SplashScreen2;
import dormerix.ui.ScreenManager;

import org.junit.Test;

/**
 * The MIDlet starts on the splash page, and UP leads to the main menu in the menu state.
 */
public class StartTest
{
	@Test
	public void splashLeadsToMainMenu()
	{
		MidletHarness.start();
		// The splash is the first screen.
		assertTrue(ScreenManager.getPopup() instanceof SplashScreen2);
		MidletHarness.key(MidletHarness.UP);
		MidletHarness.waitForScreen(MainMenuScreen.class);
		// State 3 is the menu state.
		assertEquals(3, GameContext.state);
	}
}
