/*
 * Sets values in memory, unloads as the program does when it ends, clears them, and loads them
 * again. The values can only come back from storage.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.game.AchievementStore;
import dormerix.game.CareerData;
import dormerix.system.OptionsMenu;
import dormerix.system.SoundManager;

import org.junit.Test;

/**
 * What the game keeps across a restart of the program: the sound volume and language, the career
 * energy, the achievements.
 */
public class RestartTest
{
	@Test
	public void settingsCareerAndAchievementsComeBack()
	{
		MidletHarness.startToMainMenu();
		SoundManager.volume = SoundManager.VOLUME_MEDIUM;
		OptionsMenu.languageIndex = 1;
		CareerData.setEnergy(12);
		AchievementStore.unlock(3);
		// Unloading is the step that writes the values to storage.
		GameContext.unload();
		
		// Clearing every value first means that a value seen after the load can only come from the
		// stored records.
		SoundManager.volume = 0;
		OptionsMenu.languageIndex = 0;
		CareerData.reset();
		AchievementStore.resetAll();
		assertTrue(OptionsMenu.loadConfiguration());
		CareerData.load();
		AchievementStore.load();
		
		assertEquals(SoundManager.VOLUME_MEDIUM, SoundManager.volume);
		assertEquals(1, OptionsMenu.languageIndex);
		assertEquals(12, CareerData.getEnergy());
		assertTrue(AchievementStore.isUnlocked(3));
		// Achievement 2 was never unlocked here, so the load must bring back only the one that was
		// set.
		assertFalse(AchievementStore.isUnlocked(2));
	}
}
