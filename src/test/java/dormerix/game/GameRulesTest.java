package dormerix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.GameContext;
import dormerix.core.TextTable;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of play without the host: the kick's cooldown, the frame steps, the bonus arc and its
 * pay, the career records, and the last achievement.
 */
public class GameRulesTest
{
	@Before
	public void arrange()
	{
		CareerData.reset();
		Score.reset();
		// In touch mode the steps read no keys of the device
		GameContext.touchMode = true;
		Game.ball = new Ball();
		Game.ball.placeAt(240, 384);
		// A ball at rest is what the kick-off launches.
		Game.ball.atRest = true;
		Game.trail = new TouchTrail();
		Game.walls = new ShapeList();
	}
	
	@Test
	public void kickWaitsOutItsCooldown()
	{
		// A kick needs 200 ticks since the last one: 199 is refused, 200 accepted; the next kick
		// comes at 400, not 399. A negative result means refused.
		Score.ticks = 199;
		assertTrue(Game.ball.tryLaunch(0, 0) < 0);
		Score.ticks = 200;
		assertTrue(Game.ball.tryLaunch(0, 0) > 0);
		assertEquals(1, Score.combo);
		Score.ticks = 399;
		assertTrue(Game.ball.tryLaunch(0, -1800) < 0);
		Score.ticks = 400;
		assertTrue(Game.ball.tryLaunch(0, -1800) > 0);
		// A ball on its way up is not kicked again
		Score.ticks = 700;
		assertTrue(Game.ball.tryLaunch(0, -1800) < 0);
		assertEquals(2, Score.combo);
	}
	
	@Test
	public void longFramesAreSteppedWhole()
	{
		// Ticks follow the milliseconds given: 90 then 75 give 165, with no part of a long frame
		// dropped.
		Game.advance(90);
		assertEquals(90, Score.ticks);
		Game.advance(75);
		assertEquals(165, Score.ticks);
	}
	
	@Test
	public void ballCollectsTheArcAndKicksPayByChain()
	{
		// A new arc is made until point 0 is no longer valid.
		do
		{
			Game.spawner.generate();
		}
		while (Game.spawner.isValid(0));
		for (int i = 4; i < 11; i++)
		{
			// An x of -1 marks an empty point, and a collected point becomes one too.
			assertEquals(-1, Game.spawner.getX(i), 0);
		}
		// The ball on the arc's second point while the arc can be collected
		Game.ball.position.x = Game.spawner.getX(1);
		Game.ball.position.y = Game.spawner.getY(1);
		Game.spawner.phaseTime = 2000;
		Game.spawner.chain = 0;
		Score.combo = 1;
		Game.advance(10);
		assertEquals(1, Game.spawner.chain);
		assertEquals(-1, Game.spawner.getX(1), 0);
		// A chain of 1 pays 10 points, 3 pays 60, and a negative one pays nothing; each banking
		// sets the chain back to 0.
		int[] chains = {1, 3, -100};
		float[] pays = {10, 60, 0};
		for (int i = 0; i < 3; i++)
		{
			Score.points = 0;
			Game.spawner.chain = chains[i];
			Game.bankCombo();
			assertEquals(pays[i], Score.points, 0);
			assertEquals(0, Game.spawner.chain);
		}
	}
	
	@Test
	public void careerRecordsOnlyRiseAndResetClearsThem()
	{
		CareerData.setEnergy(7);
		CareerData.setBestScore(3, 12);
		CareerData.setBestScore(3, 5);
		CareerData.setBestCombo(3, 4);
		CareerData.setBestCombo(3, 2);
		// Indexes 25 and -1 are out of range: the writes are ignored and reads give 0.
		CareerData.setBestScore(25, 9);
		CareerData.setBestCombo(-1, 9);
		assertEquals(12, CareerData.getBestScore(3));
		assertEquals(4, CareerData.getBestCombo(3));
		assertEquals(0, CareerData.getBestScore(25));
		assertEquals(0, CareerData.getBestCombo(-1));
		CareerData.reset();
		assertEquals(0, CareerData.getBestScore(3));
		assertEquals(0, CareerData.getBestCombo(3));
		assertEquals(0, CareerData.getEnergy());
		// The reset leaves the level targets alone; level 0's target stays 15.
		assertEquals(15, CareerData.getLevelTarget(0));
	}
	
	@Test
	public void allSixAchievementsUnlockTheSeventh()
	{
		// The popups read their texts
		GameContext.texts = TextTable.load("/gameTexts.EEE", 0);
		AchievementStore.resetAll();
		// Unlocking 5 down to 1, then 0 last, shows the seventh waits for all six whatever the
		// order.
		for (int i = 5; i > 0; i--)
		{
			AchievementStore.unlock(i);
		}
		assertFalse(AchievementStore.isUnlocked(6));
		AchievementStore.unlock(0);
		assertTrue(AchievementStore.isUnlocked(6));
	}
}
