/*
 * Shows a full-screen page of wrapped text with an optional picture below it, over a tiled
 * background. The constructor wraps the text to the screen width and loads a numbered sprite
 * series; paint tiles the screen, and draw centres the text and first sprite as one block.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageCache;
import dormerix.graphics.Renderer;
import dormerix.system.UiResources;
import java.util.Vector;

public class InfoScreen extends BackdropScreen
{
	private Vector lines = new Vector();
	private Image2 footerImage;
	private Image2[] images;
	private int counter = 0;
	
	public InfoScreen(String title, String text, int id, String prefix, int count)
	{
		showBackdrop = false;
		showOverlay = false;
		
		width = GameContext.screenWidth;
		height = GameContext.screenHeight;
		
		
		lines = TextRenderer.wrapText(text, "+", width, 0);		
		
		setPadding(UiResources.padLeft, UiResources.padTop, UiResources.padRightAlt, UiResources.padBottomAlt);
		
		images = new Image2[count];
		
		// An exception from getSprite leaves the remaining entries null, which the check below
		// treats as a failed load.
		try{			
			for(int i = 0; i < count; i++)
			{
				images[i] = ImageCache.getSprite(prefix + i + ".png");
			}
		}
		catch(Exception ex)
		{
		}
		
		boolean badload = false;
		for(int i = 0; i < count; i++)
		{
			if( images[i] == null)
			{
				badload = true;
				break;
			}
		}
		
		// fall back to the first image alone when any of the series failed to load
		if(badload == true)
		{
			images = new Image2[1];
			images[0] = ImageCache.getSprite(prefix + 0 + ".png");
		}
	}
		
	public final void onHide()
	{
		
	}
	
	public final void paint()
	{
		showTitle = false;
		
		int tileWidth = UiResources.tile.getWidth();
		int tileHeight = UiResources.tile.getHeight();
		
		int sx = GameContext.screenWidth / tileWidth;
		int sy = GameContext.screenHeight / tileHeight;

		// tile the background over the whole screen
		for( int x = 0; x <= sx; x++)
		{
			for( int y = 0; y <= sy; y++)
			{
				Renderer.drawSprite(UiResources.tile, x * tileWidth, y * tileHeight, 20);
			}
		}	
	}
	
	
	public final void draw()
	{
		if(images != null && images.length > 0)
			footerImage = images[0];
		
		int height = GameContext.font.getHeight();
		// Example: with screen height 320, font height 16, 5 lines and an 80-high picture, top is
		// (320 - 80 - 80) / 2 = 80.
		int top = (this.height - height * lines.size() -
		
			(footerImage != null ?footerImage.getHeight() : 0)
		
		) / 2;
		
		int y = 0;
		for( int i = 0; i < lines.size(); i++)
		{
			y = top + i * height + 0;
			TextRenderer.drawString((String)lines.elementAt(i), this.width>>1, y, 17, 0);
		}
		
		// The picture goes one line height below the last line's y; with no lines, y stays 0.
		if(footerImage != null) Renderer.drawSprite(footerImage, this.width>>1, y + height, 17);
	}	
}
