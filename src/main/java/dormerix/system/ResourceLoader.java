package dormerix.system;

import java.io.InputStream;

/**
 * Opens the resources packed with the game.
 */
public final class ResourceLoader
{
	/**
	 * @return The resource's stream, or null when there is no such resource
	 */
	public static InputStream open(String name)
	{
		// A name starting with "/" is taken from the root of the packed resources.
		return ResourceLoader.class.getResourceAsStream(name);
	}
}
