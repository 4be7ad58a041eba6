package dormerix.core;

import dormerix.game.Game;
import dormerix.game.Score;
import dormerix.screens.CosmoInfoScreen;
import dormerix.screens.LevelSelectScreen;
import dormerix.screens.ModeSelectScreen;
import dormerix.screens.StageSelectScreen;
import dormerix.system.Application;
import dormerix.ui.ScreenManager;

/**
 * Plays for the gameplay tests: starts a level from its info, and moves the foot with held LEFT
 * or RIGHT keys as a player does.
 */
final class PlayDriver
{
	/**
	 * The key that steer holds now, or 0 for none. Only one key is held at a time.
	 */
	private static int heldKey = 0;
	
	/**
	 * Starts the MIDlet and plays career level 1-1, reached from the main menu.
	 */
	static void playCareer()
	{
		MidletHarness.startToMainMenu();
		MidletHarness.key(MidletHarness.FIRE);
		MidletHarness.waitForScreen(StageSelectScreen.class);
		MidletHarness.key(MidletHarness.FIRE);
		MidletHarness.waitForScreen(LevelSelectScreen.class);
		MidletHarness.key(MidletHarness.FIRE);
		play();
	}
	
	/**
	 * Starts the MIDlet and plays survival mode 0, reached from the main menu.
	 */
	static void playSurvival()
	{
		MidletHarness.startToMainMenu();
		MidletHarness.key(MidletHarness.DOWN);
		MidletHarness.key(MidletHarness.FIRE);
		MidletHarness.waitForScreen(ModeSelectScreen.class);
		MidletHarness.key(MidletHarness.FIRE);
		play();
	}
	
	/**
	 * Runs the level info's ok, and waits until the level plays long enough for a kick.
	 */
	static void play()
	{
		MidletHarness.waitForScreen(CosmoInfoScreen.class);
		MidletHarness.key(MidletHarness.LEFT_SOFT);
		MidletHarness.waitFor("the level", new MidletHarness.Condition()
		{
			public boolean holds()
			{
				// State 4 with no screen over it is play. 300 ticks is past the 200 the first kick
				// waits for.
				return GameContext.state == 4 && ScreenManager.getPopup() == null && Score.ticks > 300;
			}
		});
	}
	
	/**
	 * Waits until the game plays with no screen over it.
	 */
	static void waitForPlay()
	{
		MidletHarness.waitFor("play", new MidletHarness.Condition()
		{
			public boolean holds()
			{
				return GameContext.state == 4 && ScreenManager.getPopup() == null;
			}
		});
	}
	
	/**
	 * Moves the foot toward the ball (or away from it) until the condition holds.
	 */
	static void steer(String what, final boolean toward, final MidletHarness.Condition done)
	{
		MidletHarness.waitFor(what, new MidletHarness.Condition()
		{
			public boolean holds()
			{
				// This runs on each 10 ms poll of waitFor, so the held key is chosen again on
				// every poll.
				if (done.holds())
				{
					return true;
				}
				// This reads as (x > anchorX) == toward: toward holds RIGHT while the ball is
				// right of anchorX, and away does the opposite.
				boolean right = Game.ball.position.x > Game.ball.anchorX == toward;
				hold(right ? MidletHarness.RIGHT : MidletHarness.LEFT);
				return false;
			}
		});
		// Releases whatever key is still held once the condition holds.
		hold(0);
	}
	
	private static void hold(int key)
	{
		// A key is pressed or released only when the choice changes, so a held key is not pressed
		// again on every poll.
		if (heldKey != key)
		{
			if (heldKey != 0)
			{
				Application.canvas.keyReleased(heldKey);
			}
			if (key != 0)
			{
				Application.canvas.keyPressed(key);
			}
			heldKey = key;
		}
	}
}
