package dormerix.core;

/**
 * Segment geometry, and the key or touch event handed to the game scene and the screens: a key
 * carries its code, a touch its point; pressed is false on release.
 */
public final class GeometryUtil
{
	public boolean pressed;
	public int keyCode;
	public int x;
	public int y;
	
	/**
	 * Crosses the move from (x1, y1) to (x2, y2) with the edge from (x3, y3) to (x4, y4).
	 * @return The parameter along the move, from 0 to 1, where the two cross; -1 where they do not
	 */
	public static double segmentIntersection(double x1, double y1, double x2, double y2,
			double x3, double y3, double x4, double y4)
	{
		double denominator = (x2 - x1) * (y4 - y3) - (y2 - y1) * (x4 - x3);
		if (denominator == 0.0)
		{
			// Parallel lines never cross
			return -1.0;
		}
		// t is the share of the move and u the share of the edge where the two lines meet.
		// Collinear segments also land in the -1 case above. For example, the move (0,0)-(2,0) and
		// the edge (1,-1)-(1,1) give t = 0.5.
		double t = ((x3 - x1) * (y4 - y3) - (y3 - y1) * (x4 - x3)) / denominator;
		double u = ((x3 - x1) * (y2 - y1) - (y3 - y1) * (x2 - x1)) / denominator;
		if (t < 0.0 || t > 1.0 || u < 0.0 || u > 1.0)
		{
			return -1.0;
		}
		return t;
	}
}
