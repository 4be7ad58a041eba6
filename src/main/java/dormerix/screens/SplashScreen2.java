/*
 * Shows splash pages one at a time on a filled background. After the last page it releases the
 * first page's sprite, clears the screen and asks GameContext for the next screen. A page advances
 * on touch release, on key code 1, or after 9 seconds in update, and all three paths run the same
 * end sequence. With one page loaded, the first advance ends the splash.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.GeometryUtil;
import dormerix.core.Progression;
import dormerix.ui.ScreenManager;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageCache;
import dormerix.graphics.Renderer;

public final class SplashScreen2 extends ScreenManager
{
	private int pageIndex;
	private Image2[] pages = new Image2[1];
	private int[] pageColours = new int[]{-1, -1, -1};
	private float timer = 0;
	
	public SplashScreen2()
	{
		pages[0] = ImageCache.getSprite("/menu/splash_1.png");
		
		timer = 0;
		pageIndex = 0;
	}
	
	public final void paint()
	{
		
	}
	
	public final void draw()
	{
		Renderer.setColor(pageColours[pageIndex]);
		Renderer.fillRect(0, 0, GameContext.screenWidth, GameContext.screenHeight);
		
		if( pages[pageIndex] != null)
			Renderer.drawSprite(pages[pageIndex], GameContext.screenWidth/2, GameContext.screenHeight/2, 3);
	}

	public final boolean onTouch(GeometryUtil hit)
	{
		// A press is consumed without advancing, so only the release moves to the next page.
		if(hit.pressed)
		{
			return true;
		}
		timer = 0;
		pageIndex++;
		if( pageIndex >= pages.length)
		{
			finished = true;
			if(pages[0] != null)
				ImageCache.releaseSprite(pages[0]);
			
			setScreen(null);
		
			GameContext.showNextScreen();
			
		}
		return true;
	}
	
	public final boolean onKey(Progression key)
	{
		
		if(key.keyCode == 1)
		{
			timer = 0;
			pageIndex++;
			if( pageIndex >= pages.length)
			{
				finished = true;
				if(pages[0] != null)
					ImageCache.releaseSprite(pages[0]);
				
				setScreen(null);
			
				GameContext.showNextScreen();
				
			}
			return true;
		}
		return false;
	}
	
	public final void update(float dt)
	{
		// a page advances on its own after 9 seconds
		timer += dt;
		// timer adds dt each frame and is zeroed on every advance, including those from touch and
		// key.
		if( timer > 9)
		{
			timer = 0;
			pageIndex++;
			if( pageIndex >= pages.length)
			{
				finished = true;
				if(pages[0] != null)
					ImageCache.releaseSprite(pages[0]);
				
				setScreen(null);
			
				GameContext.showNextScreen();
				
			}
		}
	}
	
}
