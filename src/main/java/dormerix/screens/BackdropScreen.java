package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.graphics.Renderer;
import dormerix.system.UiResources;
import dormerix.ui.ScreenManager;

import javax.microedition.lcdui.Graphics;

/**
 * A screen over a tiled backdrop, with a header bar holding its title (the logo where it has
 * none), and the ok and back soft keys unless it sets its own.
 */
public class BackdropScreen extends ScreenManager
{
	public BackdropScreen()
	{
		setPadding(UiResources.padLeft, UiResources.padTop, UiResources.padRight, UiResources.padBottom);
		setSoftKeys(UiResources.okKey, UiResources.okKeyPressed, UiResources.backKey, UiResources.backKeyPressed);
	}
	
	public void paint()
	{
		if (showBackdrop)
		{
			int tileWidth = UiResources.tile.getWidth();
			int tileHeight = UiResources.tile.getHeight();
			// Tiles are laid from the top left until the screen is covered. The last column and
			// row may reach past the edge.
			for (int x = 0; x < GameContext.screenWidth; x += tileWidth)
			{
				for (int y = 0; y < GameContext.screenHeight; y += tileHeight)
				{
					Renderer.drawSprite(UiResources.tile, x, y, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		if (showTitle)
		{
			Renderer.drawSprite(UiResources.header, GameContext.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
			if (title == null)
			{
				// With no title, the logo is centred at half the header's height.
				Renderer.drawSprite(UiResources.logo, GameContext.screenWidth / 2, UiResources.header.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
			}
			else
			{
				Renderer.setColor(0xffffff);
				// The title's colour is set here because it is drawn over the header in white.
				TextRenderer.drawString(title, GameContext.screenWidth / 2, UiResources.header.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER, 0);
			}
		}
	}
}
