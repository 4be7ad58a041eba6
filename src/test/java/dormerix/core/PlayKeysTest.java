package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.game.CareerData;
import dormerix.game.Game;
import dormerix.game.Score;
import dormerix.screens.LostResultScreen;
import dormerix.screens.WinResultScreen;
import dormerix.ui.ScreenManager;

import org.junit.Test;

/**
 * Level 1-1 played with keys: UP kicks off, held LEFT/RIGHT move the foot, which kicks the
 * falling ball up; the goal wins and raises the energy; on 1-2 the ball on the ground loses.
 */
public class PlayKeysTest
{
	@Test
	public void kicksWinThenTheGroundLoses()
	{
		PlayDriver.playCareer();
		// Before kick-off the combo is 0, and the UP kick-off makes it 1.
		assertEquals(0, Score.combo);
		// No public way lowers the goal (15): points worth 12 of it are arranged before the kick
		Score.points = 240;
		MidletHarness.key(MidletHarness.UP);
		assertEquals(1, Score.combo);
		// Playing with keys leaves touch mode off.
		assertFalse(GameContext.touchMode);
		// Three frames of LEFT move the foot's anchor to the left of 200.
		MidletHarness.hold(MidletHarness.LEFT, true);
		MidletHarness.frames(3);
		MidletHarness.hold(MidletHarness.LEFT, false);
		assertTrue(Game.ball.anchorX < 200);
		PlayDriver.steer("the foot's kick", true, new MidletHarness.Condition()
		{
			public boolean holds()
			{
				return Score.combo == 2;
			}
		});
		// The score is read as the win is decided: play goes on until the win screen shows
		PlayDriver.steer("the win", true, new MidletHarness.Condition()
		{
			public boolean holds()
			{
				return Game.resultPending;
			}
		});
		assertTrue(Score.getTotalScore() >= CareerData.getLevelTarget(0));
		assertEquals(1, Game.resultKind);
		MidletHarness.waitForScreen(WinResultScreen.class);
		// The win raises the energy to 1.
		assertEquals(1, CareerData.getEnergy());
		// The left soft key on the win screen goes on to level 1-2.
		MidletHarness.key(MidletHarness.LEFT_SOFT);
		PlayDriver.play();
		assertEquals(2, Game.stage);
		MidletHarness.key(MidletHarness.UP);
		// With the foot kept away, only the kick-off counts, so the combo stays 1 until the ball
		// on the ground loses.
		PlayDriver.steer("the loss", false, new MidletHarness.Condition()
		{
			public boolean holds()
			{
				return ScreenManager.getPopup() instanceof LostResultScreen;
			}
		});
		assertEquals(1, Score.combo);
	}
}
