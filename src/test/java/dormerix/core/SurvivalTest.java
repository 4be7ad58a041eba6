package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.game.AchievementStore;
import dormerix.game.CareerData;
import dormerix.game.Game;
import dormerix.game.Score;
import dormerix.screens.LostResultScreen;
import dormerix.screens.ModeSelectScreen;
import dormerix.system.OptionsMenu;
import dormerix.ui.ScreenManager;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Mode select's items start the survival modes; a lost game better than the kept one is
 * kept as mode 0's best score or mode 1's best combo, with the medal, also across a restart; mode
 * 1's countdown runs only once kicked.
 */
public class SurvivalTest
{
	@Test
	public void bestResultsAreKeptWithTheMedal() throws Exception
	{
		PlayDriver.playSurvival();
		// Mode 0 plays forced stage 1, and mode 1 plays forced stage 2.
		assertEquals(1, Game.forcedStage);
		assertEquals(0, Game.mode);
		int score = loseAfterAKick();
		// The first lost game beats the empty record, so its score becomes the best.
		assertEquals(score, CareerData.getBestScore(0));
		MidletHarness.key(MidletHarness.RIGHT_SOFT);
		MidletHarness.waitForScreen(ModeSelectScreen.class);
		MidletHarness.key(MidletHarness.DOWN);
		MidletHarness.key(MidletHarness.FIRE);
		PlayDriver.play();
		assertEquals(2, Game.forcedStage);
		assertEquals(1, Game.mode);
		// Mode 1's clock stands at 0 until the kick-off.
		assertEquals(0, Score.elapsedMs);
		int combo = loseAfterAKick();
		assertTrue(Score.elapsedMs > 0);
		assertEquals(combo, CareerData.getBestCombo(1));
		// A restart: saved, cleared and loaded again
		CareerData.setEnergy(3);
		GameContext.unload();
		CareerData.reset();
		AchievementStore.resetAll();
		OptionsMenu.loadConfiguration();
		CareerData.load();
		AchievementStore.load();
		assertEquals(score, CareerData.getBestScore(0));
		assertEquals(combo, CareerData.getBestCombo(1));
		assertEquals(3, CareerData.getEnergy());
	}
	
	/**
	 * Kicks off, keeps the foot away from the ball until the lost screen shows the medal.
	 * @return The total score of the game
	 */
	private static int loseAfterAKick() throws Exception
	{
		MidletHarness.key(MidletHarness.UP);
		PlayDriver.steer("the loss", false, new MidletHarness.Condition()
		{
			public boolean holds()
			{
				return ScreenManager.getPopup() instanceof LostResultScreen;
			}
		});
		// steer ends as soon as the lost screen is current, and this then waits for its transition
		// to end.
		MidletHarness.waitForScreen(LostResultScreen.class);
		// The medal flag is private and is read by reflection.
		Field medal = LostResultScreen.class.getDeclaredField("newRecord");
		medal.setAccessible(true);
		assertTrue(medal.getBoolean(ScreenManager.getPopup()));
		assertTrue(Score.getTotalScore() > 0);
		return Score.getTotalScore();
	}
}
