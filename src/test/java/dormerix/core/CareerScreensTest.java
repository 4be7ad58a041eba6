/*
 * Walks a career run from the main menu to play. It goes through the stage select, level select,
 * ball select and info screens, checking each one as it is drawn. assertShows compares the drawn
 * text with whether the current screen's play control is enabled. assertStays checks that a locked
 * entry does not lead anywhere.
 */
package dormerix.core;

import static dormerix.core.MidletHarness.FIRE;
import static dormerix.core.MidletHarness.LEFT;
import static dormerix.core.MidletHarness.LEFT_SOFT;
import static dormerix.core.MidletHarness.RIGHT;
import static dormerix.core.MidletHarness.key;
import static dormerix.core.MidletHarness.waitForScreen;
import static dormerix.core.ScreenProbe.frame;
import static dormerix.core.ScreenProbe.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dormerix.game.CareerData;
import dormerix.game.Game;
import dormerix.screens.BallSelectScreen;
import dormerix.screens.CosmoInfoScreen;
import dormerix.screens.LevelSelectScreen;
import dormerix.screens.StageSelectScreen;
import dormerix.system.UiResources;
import dormerix.ui.ScreenManager;

import org.junit.Test;

/**
 * With energy 12, stages 1-3 and levels 3-1..3-3 are open; the stage and level screens
 * cycle and wrap with the keys and the arrows, the ball select picks a ball, and the level info
 * starts the level.
 */
public class CareerScreensTest
{
	private static void assertShows(String text, boolean open)
	{
		assertTrue(text, frame().contains(text));
		// A locked entry is drawn with its play control disabled, and an open one with it enabled.
		assertEquals(text, open, ScreenManager.getPopup().findControl(ScreenManager.playButtonId).enabled);
	}
	
	/**
	 * A locked entry keeps its screen on FIRE and on the disabled play control.
	 */
	private static void assertStays(Class screen)
	{
		// Both FIRE and the left soft key try to enter, and neither may leave the screen.
		key(FIRE);
		key(LEFT_SOFT);
		assertTrue(screen.isInstance(ScreenManager.getPopup()));
	}
	
	@Test
	public void careerLeadsThroughStageLevelAndBallToPlay()
	{
		MidletHarness.startToMainMenu();
		// Energy 12 opens stages 1 to 3, and levels 1 to 3 of stage 3.
		CareerData.setEnergy(12);
		key(FIRE);
		waitForScreen(StageSelectScreen.class);
		assertShows("Park", true);
		// LEFT on the first stage wraps round to the fifth, Final, which is locked and drawn with
		// its own image.
		key(LEFT);
		assertShows("Final", false);
		assertTrue(frame().contains(ScreenProbe.image("/menu/galaxy_5_g.png")));
		assertStays(StageSelectScreen.class);
		key(RIGHT);
		assertShows("Park", true);
		// Starting from Park, two taps on control 101 step forward to School, the third stage.
		tap(101);
		tap(101);
		assertShows("School", true);
		key(RIGHT);
		assertShows("Stadium", false);
		tap(100);
		assertShows("School", true);
		key(FIRE);
		waitForScreen(LevelSelectScreen.class);
		// Entering School sets Game.world to 3.
		assertEquals(3, Game.world);
		
		assertShows("3 - 1", true);
		key(LEFT);
		// LEFT on 3 - 1 wraps round to 3 - 5, which is locked and drawn with the lock icon.
		assertShows("3 - 5", false);
		assertTrue(frame().contains(UiResources.lockIcon.image));
		assertStays(LevelSelectScreen.class);
		tap(101);
		assertShows("3 - 1", true);
		key(RIGHT);
		key(RIGHT);
		assertShows("3 - 3", true);
		key(RIGHT);
		assertShows("3 - 4", false);
		// Control 100 steps back from 3 - 4 to 3 - 3, the last open level, so Game.stage becomes
		// 3.
		tap(100);
		key(FIRE);
		waitForScreen(BallSelectScreen.class);
		assertEquals(3, Game.stage);
		
		// Ball types wrap over three values: LEFT on 0 gives 2, tap 101 returns to 0, and RIGHT
		// gives 1.
		assertEquals(0, Game.ballType);
		key(LEFT);
		assertEquals(2, Game.ballType);
		tap(101);
		assertEquals(0, Game.ballType);
		key(RIGHT);
		assertEquals(1, Game.ballType);
		key(FIRE);
		waitForScreen(CosmoInfoScreen.class);
		key(FIRE);
		// After a few frames no screen is left, and GameContext.state is expected to be 4.
		MidletHarness.frames(3);
		assertNull(ScreenManager.getPopup());
		assertEquals(4, GameContext.state);
	}
}
