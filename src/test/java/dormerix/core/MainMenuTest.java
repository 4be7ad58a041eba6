package dormerix.core;

import static dormerix.core.MidletHarness.DOWN;
import static dormerix.core.MidletHarness.FIRE;
import static dormerix.core.MidletHarness.LEFT_SOFT;
import static dormerix.core.MidletHarness.RIGHT_SOFT;
import static dormerix.core.MidletHarness.UP;
import static dormerix.core.MidletHarness.key;
import static dormerix.core.MidletHarness.waitForScreen;

import dormerix.screens.AchievementsScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.ModeSelectScreen;
import dormerix.screens.QuitDialog;
import dormerix.screens.StageSelectScreen;
import dormerix.system.OptionsMenu;

import org.junit.Test;

/**
 * The main menu's items lead to career, survival, achievements, options and quit, and the
 * back keys there come back.
 */
public class MainMenuTest
{
	@Test
	public void itemsLeadOutAndBackKeysReturn()
	{
		// The main menu opens with its first item, career, selected, and the left soft key starts
		// career the same way FIRE on it does.
		MidletHarness.startToMainMenu();
		key(LEFT_SOFT);
		waitForScreen(StageSelectScreen.class);
		// The stage screen's back leads to the mode select, as its file says
		key(RIGHT_SOFT);
		waitForScreen(ModeSelectScreen.class);
		key(RIGHT_SOFT);
		waitForScreen(MainMenuScreen.class);
		
		// Each block counts its DOWNs from the first item, so coming back from a screen has to
		// leave the selection on the first item again.
		key(DOWN);
		key(FIRE);
		waitForScreen(ModeSelectScreen.class);
		key(RIGHT_SOFT);
		waitForScreen(MainMenuScreen.class);
		
		key(DOWN);
		key(DOWN);
		key(FIRE);
		waitForScreen(AchievementsScreen.class);
		key(RIGHT_SOFT);
		waitForScreen(MainMenuScreen.class);
		
		key(DOWN);
		key(DOWN);
		key(DOWN);
		key(FIRE);
		waitForScreen(OptionsMenu.class);
		key(RIGHT_SOFT);
		waitForScreen(MainMenuScreen.class);
		
		// UP from the first item wraps to the last, quit
		key(UP);
		key(FIRE);
		waitForScreen(QuitDialog.class);
		key(RIGHT_SOFT);
		waitForScreen(MainMenuScreen.class);
	}
}
