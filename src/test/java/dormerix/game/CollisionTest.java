package dormerix.game;

import static org.junit.Assert.assertEquals;

import dormerix.core.Vec2;

import org.junit.Test;

/**
 * The walls: a ball's move bounces off the front of a wall's outline (one ball radius out), the
 * nearest active wall wins, and a deactivated wall or an edge crossed from the back lets it pass.
 */
public class CollisionTest
{
	private Vec2 hit = new Vec2();
	private Vec2 bounce = new Vec2();
	
	/**
	 * A block of the field whose top edge is at y.
	 */
	private static PolyLine block(float y)
	{
		// With radius 32 the outline lies 32 above the top edge, so a block at 745 is met at y
		// 713.
		Ball.radius = 32;
		PolyLine shape = new PolyLine();
		shape.addPoint(0, y);
		shape.addPoint(480, y);
		shape.addPoint(480, y + 300);
		shape.addPoint(0, y + 300);
		shape.buildOutline();
		return shape;
	}
	
	@Test
	public void ballBouncesOffTheFrontOnly()
	{
		PolyLine ground = block(745);
		// Falling slantwise it meets the outline at y 713, half way, and leaves mirrored
		assertEquals(0.5, ground.reflectBall(200, 613, 300, 813, hit, bounce), 1e-9);
		assertEquals(250, hit.x, 1e-9);
		assertEquals(713, hit.y, 1e-9);
		assertEquals(1 / Math.sqrt(5), bounce.x, 1e-9);
		assertEquals(-2 / Math.sqrt(5), bounce.y, 1e-9);
		// A move up through the edge from behind is not hit, and 2.0 is returned.
		assertEquals(2.0, ground.reflectBall(240, 800, 240, 600, hit, bounce), 0);
	}
	
	@Test
	public void nearestActiveWallIsHit()
	{
		ShapeList walls = new ShapeList();
		walls.add(block(745));
		PolyLine ledge = block(645);
		walls.add(ledge);
		// The ledge's outline is at 613: (613 - 500) / 300 of the move. hitIndex counts walls in
		// the order they were added.
		assertEquals(113 / 300.0, walls.findNearestHit(240, 500, 240, 800, hit, bounce), 1e-9);
		assertEquals(1, walls.hitIndex);
		assertEquals(613, hit.y, 1e-9);
		ledge.deactivate();
		// With the ledge off, the ground's outline at 713 is hit, at 213 / 300.
		assertEquals(213 / 300.0, walls.findNearestHit(240, 500, 240, 800, hit, bounce), 1e-9);
		assertEquals(0, walls.hitIndex);
		assertEquals(713, hit.y, 1e-9);
	}
}
