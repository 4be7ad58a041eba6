/*
 * Drives the options menu with keys and one tap on the MIDlet in the headless host. It checks each
 * setting through static flags and through the texts ScreenProbe catches in the next frames. The
 * steps run in one order: sound, credits, sound again, help, language, then reset. Each key press
 * starts from where the last one left the cursor, so inserting or moving a step shifts the items
 * later presses reach.
 */
package dormerix.core;

import static dormerix.core.MidletHarness.DOWN;
import static dormerix.core.MidletHarness.FIRE;
import static dormerix.core.MidletHarness.LEFT_SOFT;
import static dormerix.core.MidletHarness.RIGHT_SOFT;
import static dormerix.core.MidletHarness.UP;
import static dormerix.core.MidletHarness.key;
import static dormerix.core.MidletHarness.waitForScreen;
import static dormerix.core.ScreenProbe.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.game.AchievementStore;
import dormerix.game.CareerData;
import dormerix.screens.BackdropDialog;
import dormerix.screens.CreditsScreen;
import dormerix.screens.ResetDataDialog;
import dormerix.system.OptionsMenu;
import dormerix.system.SoundManager;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * The options toggle the sound (its item's text follows, and it stays item 0), cycle the
 * languages, show the credits and the help, and reset the data after asking.
 */
public class OptionsTest
{
	/**
	 * The failure message lists everything drawn, so a mismatch shows the texts that were on
	 * screen; a match must be a whole drawn string, not part of one.
	 */
	private static void assertShows(String text)
	{
		Vector drawn = frame();
		assertTrue(text + " in " + drawn, drawn.contains(text));
	}
	
	/**
	 * These are the three values seeded before the reset, energy, stage 3's best score and
	 * achievement 2, so each one can be seen kept or cleared.
	 */
	private static void assertData(int energy, int best, boolean unlocked)
	{
		assertEquals(energy, CareerData.getEnergy());
		assertEquals(best, CareerData.getBestScore(3));
		assertEquals(unlocked, AchievementStore.isUnlocked(2));
	}
	
	/**
	 * Reads the private musicPlayer field of the shared SoundManager by reflection. It returns the
	 * player in place at the time of the call, so it must be called before playMidi replaces it.
	 */
	private static Player music() throws Exception
	{
		Field player = SoundManager.class.getDeclaredField("musicPlayer");
		player.setAccessible(true);
		return (Player) player.get(GameContext.soundManager);
	}
	
	@Test
	public void optionsChangeSettingsAndResetData() throws Exception
	{
		MidletHarness.startToMainMenu();
		key(DOWN);
		key(DOWN);
		key(DOWN);
		key(FIRE);
		OptionsMenu options = (OptionsMenu) waitForScreen(OptionsMenu.class);
		// Sound is expected off at the start, so FIRE on the first item turns it on.
		assertShows("Sound: off");
		key(FIRE);
		// The manager's flag and the menu's static flag must agree after the toggle.
		assertTrue(GameContext.soundManager.isEnabled() && OptionsMenu.soundEnabled);
		assertShows("Sound: on");
		// A new track closes the one it replaces
		Player menuMusic = music();
		GameContext.soundManager.playMidi("/galaxy_3.mid");
		assertEquals(Player.CLOSED, menuMusic.getState());
		key(DOWN);
		key(DOWN);
		key(FIRE);
		waitForScreen(CreditsScreen.class);
		assertShows("Credits");
		key(RIGHT_SOFT);
		// Back from the credits returns to the very same menu object, not a rebuilt one.
		assertSame(options, waitForScreen(OptionsMenu.class));
		
		// Control 1000 is the control whose tap turns the sound back off, as the asserts after it
		// check.
		ScreenProbe.tap(1000);
		assertFalse(GameContext.soundManager.isEnabled() || OptionsMenu.soundEnabled);
		assertShows("Sound: off");
		key(DOWN);
		key(DOWN);
		key(DOWN);
		key(FIRE);
		// waitForScreen accepts subclasses, so this checks the exact class of the help page.
		assertEquals(BackdropDialog.class, waitForScreen(BackdropDialog.class).getClass());
		assertShows("Help");
		key(RIGHT_SOFT);
		assertSame(options, waitForScreen(OptionsMenu.class));
		
		key(UP);
		key(UP);
		key(FIRE);
		// The second language's texts show at once, and the sound item keeps its off state in that
		// language.
		assertEquals(1, OptionsMenu.languageIndex);
		assertShows("Optionen");
		assertShows("Ton: aus");
		// A second FIRE goes from index 1 back to 0.
		key(FIRE);
		assertEquals(0, OptionsMenu.languageIndex);
		assertShows("Options");
		
		// Nonzero data is saved first, so the dialog's no can be seen keeping it and its ok can be
		// seen clearing both memory and storage.
		CareerData.setEnergy(20);
		CareerData.setBestScore(3, 99);
		AchievementStore.unlock(2);
		CareerData.save();
		AchievementStore.save();
		key(UP);
		key(UP);
		key(FIRE);
		waitForScreen(ResetDataDialog.class);
		key(RIGHT_SOFT);
		waitForScreen(OptionsMenu.class);
		assertData(20, 99, true);
		key(UP);
		key(FIRE);
		waitForScreen(ResetDataDialog.class);
		key(LEFT_SOFT);
		waitForScreen(OptionsMenu.class);
		assertData(0, 0, false);
		// Loading again from storage proves the reset also rewrote the stored records, not only
		// the values in memory.
		CareerData.load();
		AchievementStore.load();
		assertData(0, 0, false);
	}
}
