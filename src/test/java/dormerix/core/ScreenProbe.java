package dormerix.core;

import dormerix.graphics.ImageCache;
import dormerix.graphics.Renderer;
import dormerix.ui.Control;
import dormerix.ui.ScreenManager;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Takes the place of the canvas's graphics and keeps the texts and images the frames draw, and
 * touches the current screen's controls.
 */
final class ScreenProbe extends Graphics
{
	/**
	 * Filled by the update thread and read by the test thread; Vector's methods are synchronized.
	 */
	private static final Vector drawn = new Vector();
	
	/**
	 * @return What the next frames draw
	 */
	static Vector frame()
	{
		// From here on the renderer draws into the probe; the graphics are not put back.
		Renderer.setGraphics(new ScreenProbe());
		drawn.removeAllElements();
		// A frame that may be held up (the music starting) ends first
		MidletHarness.waitFor("a frame", () -> !drawn.isEmpty());
		// Cleared again so only whole frames are kept, for about three frames.
		drawn.removeAllElements();
		MidletHarness.frames(3);
		// A copy, so later frames do not change what the caller got.
		return new Vector(drawn);
	}
	
	static Image image(String resource)
	{
		return ImageCache.getSprite(resource).image;
	}
	
	static String text(int language, String key)
	{
		return GameContext.texts.getText(language, key);
	}
	
	/**
	 * Taps the middle of the current screen's control.
	 */
	static void tap(int id)
	{
		Control control = ScreenManager.getPopup().findControl(id);
		MidletHarness.tap(control.x + control.width / 2, control.y + control.height / 2);
	}
	
	/**
	 * Only strings and whole images are recorded; region draws, fills and state changes are
	 * dropped.
	 */
	public void drawString(String text, int x, int y, int anchor)
	{
		drawn.addElement(text);
	}
	
	public void drawImage(Image image, int x, int y, int anchor)
	{
		drawn.addElement(image);
	}
	
	public void drawRegion(Image image, int sx, int sy, int w, int h, int t, int x, int y, int anchor)
	{
	}
	
	public void fillRect(int x, int y, int width, int height)
	{
	}
	
	public void setClip(int x, int y, int width, int height)
	{
	}
	
	public void clipRect(int x, int y, int width, int height)
	{
	}
	
	public void setColor(int color)
	{
	}
	
	public void setFont(Font font)
	{
	}
}
