package dormerix.core;

import dormerix.system.Application;

import javax.microedition.lcdui.Display;

/**
 * Small helpers of the game code.
 */
public final class GameUtil
{
	/**
	 * @return A random value in [0, bound) from the game's sequence
	 */
	public static int random(int bound)
	{
		return Timer.nextBounded(bound);
	}
	
	/**
	 * Gives a short vibration for a kick of the ball.
	 */
	public static void notifyHit()
	{
		Application application = Application.getInstance();
		if (application != null)
		{
			// Vibrates for 30 ms. With no application instance, nothing happens.
			Display.getDisplay(application).vibrate(30);
		}
	}
}
