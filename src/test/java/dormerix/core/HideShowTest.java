/*
 * Runs career play and then hides and shows the canvas through its own hooks, then pauses and
 * starts the MIDlet. After each step it checks the pause menu, Game.paused and
 * GameContext.suspended.
 */
package dormerix.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.game.Game;
import dormerix.screens.PauseMenu;
import dormerix.system.Application;
import dormerix.system.GameScreen;
import dormerix.ui.ScreenManager;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * The canvas hidden or the MIDlet paused during play opens the pause menu and suspends
 * the loop; shown or started again, the loop runs on.
 */
public class HideShowTest
{
	@Test
	public void hiddenOrPausedPlayOpensPauseMenu() throws Exception
	{
		PlayDriver.playCareer();
		
		notify("hideNotify");
		assertTrue(ScreenManager.getPopup() instanceof PauseMenu);
		assertTrue(Game.paused);
		assertTrue(GameContext.suspended);
		notify("showNotify");
		assertFalse(GameContext.suspended);
		// Showing the canvas again ends the suspension, but the pause menu stays open until FIRE
		// returns to play.
		MidletHarness.waitForScreen(PauseMenu.class);
		MidletHarness.key(MidletHarness.FIRE);
		PlayDriver.waitForPlay();
		
		// The MIDlet's lifecycle methods are called directly on the running instance.
		Application.getInstance().pauseApp();
		assertTrue(ScreenManager.getPopup() instanceof PauseMenu);
		assertTrue(GameContext.suspended);
		Application.getInstance().startApp();
		assertFalse(GameContext.suspended);
		MidletHarness.waitForScreen(PauseMenu.class);
	}
	
	private static void notify(String name) throws Exception
	{
		// The hooks are not public, so they are looked up by name on GameScreen and invoked on the
		// live canvas.
		Method method = GameScreen.class.getDeclaredMethod(name);
		method.setAccessible(true);
		method.invoke(Application.canvas);
	}
}
