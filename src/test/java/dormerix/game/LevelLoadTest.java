package dormerix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.core.GameContext;
import dormerix.core.Vec2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Loading the level as the game scene does: /gameplay/level.dat holds the ground's corners, which
 * become wall 0; a missing file fails; an object of an unknown template is reported and skipped.
 */
public class LevelLoadTest
{
	@Test
	public void levelFileBuildsTheGroundAsWallZero()
	{
		GameContext.screenWidth = 480;
		GameContext.screenHeight = 800;
		GameScene scene = new GameScene();
		GameContext.currentScene = scene;
		// Level loading advances one step per call, and the ground exists only after four calls
		// that each return 1.
		for (int i = 0; i < 4; i++)
		{
			assertEquals(1, scene.loadLevelStep("/gameplay/level.dat"));
		}
		GameObject corner = scene.level.findByName("cp1_1.png", 9);
		assertEquals(-1000, corner.x);
		assertEquals(745, corner.y);
		Vec2 hit = new Vec2();
		// A vertical ray down the middle of the screen, from y 600 to 800, crosses the ground line
		// at y 745.
		assertTrue(Game.walls.findNearestHit(240, 600, 240, 800, hit, new Vec2()) <= 1);
		assertEquals(0, Game.walls.hitIndex);
		// The hit point sits one ball radius above the ground, at 745 - Ball.radius.
		assertEquals(745 - Ball.radius, hit.y, 1e-6);
		assertEquals(0, new GameScene().loadLevelStep("/gameplay/none.dat"));
	}
	
	@Test
	public void unknownTemplateIsReportedAndSkipped() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// One template: name, width, height, state, columns, rows, frames, offsets, random, scale,
		// id, limit, extra
		out.writeInt(1);
		out.writeInt(5);
		out.writeBytes("a.png");
		out.writeInt(1);
		out.writeInt(1);
		out.writeByte(0);
		out.writeInt(1);
		out.writeInt(1);
		out.writeInt(1);
		out.writeLong(0);
		out.writeInt(0);
		out.writeFloat(1);
		out.writeInt(3);
		out.writeLong(0);
		// A group of an object of template 0 at (5, 6), then one of template 7
		out.writeInt(2);
		out.writeByte(0);
		out.writeInt(5);
		out.writeInt(6);
		// Only template 0 is registered, so id 7 is unknown, and no coordinates follow it.
		out.writeByte(7);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		TemplateRegistry.clear();
		TemplateRegistry.load(in);
		ObjectGroup group = new ObjectGroup();
		// The error goes to standard output, which is captured here and always restored.
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			assertEquals(1, group.load(in));
		}
		finally
		{
			System.setOut(stdout);
		}
		assertTrue(printed.toString().contains("ERROR: Bad object ID (7)"));
		assertEquals(6, group.findByName("a.png").y);
	}
}
