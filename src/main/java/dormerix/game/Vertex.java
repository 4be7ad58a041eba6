package dormerix.game;

/**
 * A point of a wall's outline.
 */
final class Vertex
{
	/**
	 * The coordinates are doubles, like Vec2 and the arguments of segmentIntersection.
	 */
	public double x;
	public double y;
}
