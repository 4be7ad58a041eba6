package dormerix.core;

import dormerix.system.GameScreen;

import javax.microedition.lcdui.Canvas;

/**
 * The canvas the game draws on; its key and touch events are queued for the update thread.
 */
public final class MainCanvas extends GameScreen
{
	protected void keyPressed(int keyCode)
	{
		// The held flag is set before the event is queued, so isLeftHeld already reports a key
		// that has not yet been handled.
		setHeld(keyCode, true);
		GameContext.queueEvent(GameContext.KEY_PRESSED, keyCode, 0);
	}
	
	protected void keyReleased(int keyCode)
	{
		setHeld(keyCode, false);
		GameContext.queueEvent(GameContext.KEY_RELEASED, keyCode, 0);
	}
	
	protected void pointerPressed(int x, int y)
	{
		GameContext.queueEvent(GameContext.POINTER_PRESSED, x, y);
	}
	
	protected void pointerDragged(int x, int y)
	{
		GameContext.queueEvent(GameContext.POINTER_DRAGGED, x, y);
	}
	
	protected void pointerReleased(int x, int y)
	{
		GameContext.queueEvent(GameContext.POINTER_RELEASED, x, y);
	}
	
	/**
	 * The held flags follow the keys of the device that carry a game action.
	 */
	private void setHeld(int keyCode, boolean held)
	{
		// Only the device's own keys, with negative codes, set held flags. Digit keys never do.
		if (keyCode >= 0)
		{
			return;
		}
		int action = 0;
		try
		{
			// A code the device rejects leaves the action 0, which matches no flag.
			action = getGameAction(keyCode);
		}
		catch (Exception e)
		{
		}
		if (action == Canvas.LEFT)
		{
			leftHeld = held;
		}
		else if (action == Canvas.RIGHT)
		{
			rightHeld = held;
		}
		else if (action == Canvas.DOWN)
		{
			downHeld = held;
		}
		else if (action == Canvas.FIRE)
		{
			fireHeld = held;
		}
	}
}
