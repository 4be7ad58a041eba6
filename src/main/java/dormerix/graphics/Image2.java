package dormerix.graphics;

import javax.microedition.lcdui.Image;

/**
 * A named image of the game.
 */
public final class Image2
{
	public String name;
	public Image image;
	
	/**
	 * Loads the image from a resource, scaled to w x h where both are positive.
	 * @return 1 when loaded, 0 when the resource cannot be read
	 */
	public int load(String resource, int w, int h, int[] rgb, int[] mask)
	{
		try
		{
			// Any failure to create the image returns 0, and image keeps its earlier value.
			image = Image.createImage(resource);
		}
		catch (Exception e)
		{
			return 0;
		}
		if (w > 0 && h > 0)
		{
			// The scaled image replaces the loaded one. A zero or negative size keeps the image's
			// own size.
			image = Renderer.scaleImage(image, w, h, true);
		}
		return 1;
	}
	
	public int getWidth()
	{
		return image.getWidth();
	}
	
	public int getHeight()
	{
		return image.getHeight();
	}
}
