package dormerix.core;

/**
 * Writes the game's messages to the console, with their level.
 */
public final class Logger
{
	public static void log(int level, String message)
	{
		// The level is printed as a number, e.g. "[2] Text table ... could not be read".
		System.out.println("[" + level + "] " + message);
	}
}
