package dormerix.core;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The font the game writes with, over a font of the device.
 */
public final class GameFont
{
	public final Font font;
	
	public GameFont(Font font)
	{
		this.font = font;
	}
	
	/**
	 * @return The text as it is to be drawn with this font
	 */
	public final String format(String text)
	{
		// Texts are drawn as given. TextRenderer.drawString passes every text through here.
		return text;
	}
	
	public final int getHeight()
	{
		return font.getHeight();
	}
	
	public final int stringWidth(String text)
	{
		return font.stringWidth(text);
	}
	
	/**
	 * Draws a number with its top left corner at the given point.
	 */
	public final void drawNumber(int value, int x, int y)
	{
		// Font index 0 gives the context's one font.
		TextRenderer.drawString(String.valueOf(value), x, y, Graphics.TOP | Graphics.LEFT, 0);
	}
	
	public final void drawNumberAligned(long value, int x, int y, int anchor)
	{
		TextRenderer.drawString(String.valueOf(value), x, y, anchor, 0);
	}
}
