package dormerix.core;

import dormerix.graphics.Renderer;

import javax.microedition.lcdui.Graphics;
import java.util.Vector;

/**
 * Draws and wraps texts in the game's font, in the current colour.
 */
public final class TextRenderer
{
	/**
	 * Draws a text; a vertically centred anchor is placed by the font's height.
	 * @param font The font's index in the context
	 */
	public static void drawString(String text, int x, int y, int anchor, int font)
	{
		// A null text draws nothing.
		if (text == null)
		{
			return;
		}
		GameFont gameFont = GameContext.getFont(font);
		if ((anchor & Graphics.VCENTER) != 0)
		{
			// The top moves up by half the font height, e.g. 7 for a height of 14, and the anchor
			// becomes TOP, so the line centres on y.
			y -= gameFont.getHeight() / 2;
			anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
		}
		Renderer.drawString(gameFont.format(text), x, y, anchor, gameFont.font);
	}
	
	/**
	 * Splits a text at each separator, then breaks each part into lines no wider than width.
	 * @return The lines, as strings
	 */
	public static Vector wrapText(String text, String separator, int width, int font)
	{
		GameFont gameFont = GameContext.getFont(font);
		Vector lines = new Vector();
		int partStart = 0;
		// The <= lets an empty text, or one ending in the separator, still give a last, empty
		// line. The separator must be non-empty for partStart to advance.
		while (partStart <= text.length())
		{
			int partEnd = text.indexOf(separator, partStart);
			if (partEnd < 0)
			{
				partEnd = text.length();
			}
			String line = "";
			int wordStart = partStart;
			while (wordStart < partEnd)
			{
				// A word ends at the next space within the part. Consecutive spaces give empty
				// words, each joined with a space.
				int wordEnd = text.indexOf(' ', wordStart);
				if (wordEnd < 0 || wordEnd > partEnd)
				{
					wordEnd = partEnd;
				}
				String word = text.substring(wordStart, wordEnd);
				String longer = line.length() == 0 ? word : line + " " + word;
				// A word that does not fit starts a new line; a lone word wider than the line stays whole
				if (line.length() > 0 && gameFont.stringWidth(longer) > width)
				{
					lines.addElement(line);
					line = word;
				}
				else
				{
					line = longer;
				}
				// This skips the space. At the part's end it passes partEnd and ends the inner
				// loop.
				wordStart = wordEnd + 1;
			}
			lines.addElement(line);
			partStart = partEnd + separator.length();
		}
		return lines;
	}
}
