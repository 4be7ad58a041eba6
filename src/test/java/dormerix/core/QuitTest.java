/*
 * Opens the quit dialog from the main menu twice, checking that its no returns to the menu and its
 * ok stops the MIDlet.
 */
package dormerix.core;

import static dormerix.core.MidletHarness.FIRE;
import static dormerix.core.MidletHarness.LEFT_SOFT;
import static dormerix.core.MidletHarness.RIGHT_SOFT;
import static dormerix.core.MidletHarness.UP;
import static dormerix.core.MidletHarness.key;
import static dormerix.core.MidletHarness.waitForScreen;
import static org.junit.Assert.assertFalse;

import dormerix.screens.MainMenuScreen;
import dormerix.screens.QuitDialog;
import dormerix.system.Application;

import org.junit.Test;

/**
 * Quit asks; its no returns to the main menu, its ok ends the MIDlet.
 */
public class QuitTest
{
	@Test
	public void quitAsksThenEndsTheMidlet()
	{
		MidletHarness.startToMainMenu();
		// UP from the first item wraps to the last one, quit.
		key(UP);
		key(FIRE);
		waitForScreen(QuitDialog.class);
		key(RIGHT_SOFT);
		waitForScreen(MainMenuScreen.class);
		key(UP);
		key(FIRE);
		waitForScreen(QuitDialog.class);
		key(LEFT_SOFT);
		// The running flag is already false right after the ok key.
		assertFalse(GameContext.running);
		// The instance becomes null only later, so this polls for it.
		MidletHarness.waitFor("the MIDlet destroyed", () -> Application.getInstance() == null);
	}
}
