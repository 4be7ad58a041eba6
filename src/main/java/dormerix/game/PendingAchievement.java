package dormerix.game;

/**
 * An achievement waiting for its popup.
 */
final class PendingAchievement
{
	/**
	 * It is set from outside; the class holds no other state.
	 */
	public int id;
}
