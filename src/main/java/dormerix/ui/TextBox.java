package dormerix.ui;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;

import javax.microedition.lcdui.Graphics;
import java.util.Vector;

/**
 * A text wrapped to a box, its lines centred, drawn from the box's top or centred in its height.
 */
public class TextBox
{
	private boolean alignTop;
	private int x;
	private int y;
	private int width;
	private int height;
	private Vector lines = new Vector();
	
	public TextBox(boolean alignTop, int x, int y, int width, int height)
	{
		this.alignTop = alignTop;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Wraps the text to the box; a "+" breaks the line.
	 */
	public void setText(String text)
	{
		// Wraps 8 px inside the box, at 192 px for a 200 px box.
		lines = TextRenderer.wrapText(text, "+", width - 8, 0);
	}
	
	/**
	 * Draws the lines that fit in the box.
	 */
	public void draw()
	{
		int lineHeight = GameContext.font.getHeight();
		// Lines past the box's height are not drawn: a 100 px box with a 12 px font shows at most
		// 8.
		int count = Math.min(lines.size(), height / lineHeight);
		// When centred, 3 lines of 12 px in a 100 px box start at y + 32.
		int top = alignTop ? y : y + (height - count * lineHeight) / 2;
		for (int i = 0; i < count; i++)
		{
			TextRenderer.drawString((String) lines.elementAt(i), x + width / 2, top + i * lineHeight, Graphics.TOP | Graphics.HCENTER, 0);
		}
	}
}
