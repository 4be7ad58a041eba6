package dormerix.core;

/**
 * A two-dimensional vector; the static vectors are scratch space shared by the collision code, so
 * no vector is allocated while a frame runs.
 */
public final class Vec2
{
	/**
	 * Any other user of the same shared vector overwrites it, so a value must be copied out before
	 * such a call.
	 */
	public static Vec2 hitPoint = new Vec2();
	public static Vec2 hitNormal = new Vec2();
	public static Vec2 tmpVelocity = new Vec2();
	public static Vec2 tmpOffset = new Vec2();
	public static Vec2 tmpEdgeNormal = new Vec2();
	public static Vec2 tmpMotion = new Vec2();
	public static Vec2 tmpDirection = new Vec2();
	public static Vec2 tmpNormal = new Vec2();
	public static Vec2 tempPoint = new Vec2();
	public static Vec2 tempNormal = new Vec2();
	
	public double x;
	public double y;
	
	public final double length()
	{
		return Math.sqrt(x * x + y * y);
	}
	
	/**
	 * Scales the vector to length 1; a zero vector stays zero.
	 */
	public final void normalize()
	{
		// The division is skipped at length 0.
		double length = length();
		if (length > 0.0)
		{
			x /= length;
			y /= length;
		}
	}
}
