package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.game.AchievementPopup;
import dormerix.game.AchievementStore;
import dormerix.game.Score;
import dormerix.system.OptionsMenu;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * In survival mode 0, a combo of 50 unlocks achievement 0, and its popup shows it during
 * play.
 */
public class AchievementPlayTest
{
	@Test
	public void comboOf50UnlocksWithThePopup() throws Exception
	{
		PlayDriver.playSurvival();
		MidletHarness.key(MidletHarness.UP);
		// Still locked here, so the unlock comes from the combo below.
		assertFalse(AchievementStore.isUnlocked(0));
		// Kicked 49 times more, as far as the rules can tell
		Score.combo = 50;
		// Waits while play runs, until the game has unlocked it.
		MidletHarness.waitFor("achievement 0", new MidletHarness.Condition()
		{
			public boolean holds()
			{
				return AchievementStore.isUnlocked(0);
			}
		});
		assertEquals(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_ACHIEVEMENT_HEADER_0"), popup("headerText"));
		// These are private static fields of the popup. A positive start time shows the popup has
		// begun.
		assertTrue((Long) popup("displayStartTime") > 0);
	}
	
	private static Object popup(String name) throws Exception
	{
		Field field = AchievementPopup.class.getDeclaredField(name);
		// Needed because the fields are private.
		field.setAccessible(true);
		return field.get(null);
	}
}
