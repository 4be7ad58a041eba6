package dormerix.core;

/**
 * The touch or key event handed to the game scene and the screens: action is 1 on a press and 0
 * on a release.
 */
public final class Progression
{
	/**
	 * It is 1 for presses and drags, and 0 only for releases.
	 */
	public int action;
	public int x;
	public int y;
	public int keyCode;
}
