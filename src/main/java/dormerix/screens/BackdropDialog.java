package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.graphics.Renderer;
import dormerix.system.UiResources;
import dormerix.ui.ScreenManager;

import javax.microedition.lcdui.Graphics;
import java.util.Vector;

/**
 * A box with a title and a text, over the backdrop or over what was on the screen before. Its ok
 * key is cancel(); its no or back key is confirm(), which returns to the previous screen.
 */
public class BackdropDialog extends BackdropScreen
{
	private int boxX;
	private int boxY;
	private int boxWidth;
	private int boxHeight;
	private Vector lines = new Vector();
	
	public BackdropDialog(int x, int y, int width, int height, boolean backdrop)
	{
		boxX = x;
		boxY = y;
		boxWidth = width;
		boxHeight = height;
		showBackdrop = backdrop;
		showTitle = false;
		setSoftKeys(UiResources.okKey, UiResources.okKeyPressed, UiResources.noKey, UiResources.noKeyPressed);
	}
	
	public BackdropDialog(int x, int y, int width, int height, boolean backdrop, ScreenManager previous)
	{
		this(x, y, width, height, backdrop);
		previousScreen = previous;
	}
	
	public BackdropDialog(int x, int y, int width, int height, boolean backdrop, int messageId, boolean deleteOnClose, ScreenManager previous)
	{
		this(x, y, width, height, backdrop, previous);
	}
	
	/**
	 * Sets the text; a "+" breaks the line.
	 */
	public void setMessage(String message)
	{
		setText(message, "+");
	}
	
	public void setText(String text, String separator)
	{
		// Lines wrap 8 pixels narrower than the box, in font 0.
		lines = TextRenderer.wrapText(text, separator, boxWidth - 8, 0);
	}
	
	public void clearText()
	{
		// This empties the current list in place, whereas setText replaces the list with a new
		// one.
		lines.removeAllElements();
	}
	
	public boolean confirm()
	{
		ScreenManager.setScreen(previousScreen);
		return true;
	}
	
	public void paint()
	{
		// The backdrop, if any, is painted first so the box covers it.
		super.paint();
		Renderer.setColor(0x203050);
		Renderer.fillRect(boxX, boxY, boxWidth, boxHeight);
		Renderer.setColor(0x80a0d0);
		// The title bar is two font lines tall. The title is centred one line below the box top,
		// which is the middle of this bar.
		Renderer.fillRect(boxX, boxY, boxWidth, 2 * GameContext.font.getHeight());
	}
	
	public void draw()
	{
		int lineHeight = GameContext.font.getHeight();
		TextRenderer.drawString(title, boxX + boxWidth / 2, boxY + lineHeight, Graphics.VCENTER | Graphics.HCENTER, 0);
		for (int i = 0; i < lines.size(); i++)
		{
			// Text starts half a line below the bar, at 2.5 lines: 35 pixels for a font height of
			// 14, while the bar ends at 28.
			TextRenderer.drawString((String) lines.elementAt(i), boxX + boxWidth / 2, boxY + (5 * lineHeight) / 2 + i * lineHeight, Graphics.TOP | Graphics.HCENTER, 0);
		}
	}
}
