package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.game.AchievementStore;
import dormerix.game.CareerData;
import dormerix.screens.DebugOverlay;
import dormerix.screens.LevelSelectScreen;
import dormerix.screens.StageSelectScreen;
import dormerix.ui.ScreenManager;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Codes typed as digits then '#', '*' clearing a half-typed one: 100 fills the energy so
 * every stage and level opens, 2xx unlocks achievement xx, 999 the FPS counter, 998 the memory bar.
 */
public class CheatCodesTest
{
	@Test
	public void codesTypedOnTheDevice() throws Exception
	{
		MidletHarness.startToMainMenu();
		// '#' ends a code.
		type("100#");
		assertEquals(100, CareerData.getEnergy());
		MidletHarness.key(MidletHarness.FIRE);
		// With energy 100, the last stage and then its last level are open.
		assertTrue(lastIsOpen(StageSelectScreen.class));
		MidletHarness.key(MidletHarness.FIRE);
		assertTrue(lastIsOpen(LevelSelectScreen.class));
		
		// Without the clear, "2*201#" would be read as 220 then 1
		type("2*201#");
		// The '*' dropped the half-typed "2", so only 201 took effect.
		assertTrue(AchievementStore.isUnlocked(1));
		assertFalse(AchievementStore.isUnlocked(0));
		
		type("999#");
		assertTrue(flag("showFps"));
		// Over a second passes, so the counter has measured a full second. The test expects no
		// more than 40.
		MidletHarness.sleep(1100);
		assertTrue(GameContext.fps > 0 && GameContext.fps <= 40);
		// The same code turns the counter off again.
		type("999#");
		assertFalse(flag("showFps"));
		type("998#");
		assertTrue(flag("showMemory"));
	}
	
	/**
	 * Only 200 to 206 name an achievement; 207 must be ignored, not end the update thread.
	 */
	@Test
	public void codePastTheAchievementsIsIgnored()
	{
		// The keys go straight to the cheat handler. The test passes if no exception escapes.
		String keys = "*207#";
		for (int i = 0; i < keys.length(); i++)
		{
			DebugOverlay.handleCheatKey(keys.charAt(i));
		}
	}
	
	/**
	 * Moves to the fifth entry (stage or level) and tells whether its play control is enabled.
	 */
	private static boolean lastIsOpen(Class type)
	{
		// LEFT from the first entry wraps to the fifth.
		MidletHarness.waitForScreen(type);
		MidletHarness.key(MidletHarness.LEFT);
		return ScreenManager.getPopup().findControl(ScreenManager.playButtonId).enabled;
	}
	
	private static void type(String keys)
	{
		for (int i = 0; i < keys.length(); i++)
		{
			MidletHarness.key(keys.charAt(i));
		}
	}
	
	private static boolean flag(String name) throws Exception
	{
		Field field = DebugOverlay.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.getBoolean(null);
	}
}
