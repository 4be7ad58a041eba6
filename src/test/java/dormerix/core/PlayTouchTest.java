package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.game.Game;
import dormerix.game.Renderer;
import dormerix.game.Score;
import dormerix.screens.PauseMenu;
import dormerix.system.UiResources;

import org.junit.Test;

/**
 * In play, a swipe up through the ball kicks it and turns touch mode on; a tap on the pause
 * icon pauses the game.
 */
public class PlayTouchTest
{
	@Test
	public void swipeKicksAndPauseIconPauses()
	{
		PlayDriver.playCareer();
		// DOWN does not kick off, but leaves touch mode
		MidletHarness.key(MidletHarness.DOWN);
		assertFalse(GameContext.touchMode);
		assertEquals(0, Score.combo);
		// Field to screen: the renderer's offset plus the position times the scale.
		int x = (int) (Renderer.offsetX + Game.ball.position.x * Game.scale);
		int y = (int) (Renderer.offsetY + Game.ball.position.y * Game.scale);
		// From 30 px below the ball to 30 px above it, in 3 steps: y+10, y-10, y-30.
		MidletHarness.swipe(x, y + 30, x, y - 30, 3);
		assertEquals(1, Score.combo);
		assertTrue(GameContext.touchMode);
		int width = UiResources.pauseIcon.getWidth();
		int height = UiResources.pauseIcon.getHeight();
		// This taps the middle of the pause icon, which sits in the bottom right corner.
		MidletHarness.tap(GameContext.screenWidth - width / 2, GameContext.screenHeight - height / 2);
		MidletHarness.waitForScreen(PauseMenu.class);
		assertTrue(Game.paused);
	}
}
