package dormerix.ui;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;

import javax.microedition.lcdui.Graphics;
import java.util.Vector;

/**
 * A text wrapped to a box, drawn from its top, each line centred or from the left edge.
 */
public class TextBox
{
	private boolean centered;
	private int x;
	private int y;
	private int width;
	private int height;
	private Vector lines = new Vector();
	
	public TextBox(boolean centered, int x, int y, int width, int height)
	{
		this.centered = centered;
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
		lines = TextRenderer.wrapText(text, "+", width - 8, 0);
	}
	
	/**
	 * Draws the lines that fit in the box.
	 */
	public void draw()
	{
		int lineHeight = GameContext.font.getHeight();
		for (int i = 0; i < lines.size() && (i + 1) * lineHeight <= height; i++)
		{
			if (centered)
			{
				TextRenderer.drawString((String) lines.elementAt(i), x + width / 2, y + i * lineHeight, Graphics.TOP | Graphics.HCENTER, 0);
			}
			else
			{
				TextRenderer.drawString((String) lines.elementAt(i), x + 4, y + i * lineHeight, Graphics.TOP | Graphics.LEFT, 0);
			}
		}
	}
}
