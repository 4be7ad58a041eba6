package dormerix.ui;

import dormerix.graphics.Image2;
import dormerix.graphics.Renderer;

import javax.microedition.lcdui.Graphics;

/**
 * A control drawn as an image, another while it is pressed; a disabled one is not drawn.
 */
public class Button extends Control
{
	private Image2 image;
	private Image2 pressedImage;
	
	public Button(int x, int y, Image2 image, Image2 pressedImage, int id)
	{
		// The control takes the unpressed image's size, so image must not be null.
		super(x, y, image.getWidth(), image.getHeight(), id);
		this.image = image;
		this.pressedImage = pressedImage;
	}
	
	public void draw()
	{
		if (!enabled)
		{
			return;
		}
		// With no pressed image, the normal one stays drawn while pressed. The pressed one shifts
		// 2 * direction px: 2 left for -1.
		if (pressed && pressedImage != null)
		{
			// A pressed arrow moves a little its way
			Renderer.drawSprite(pressedImage, x + (int) (2 * direction), y, Graphics.TOP | Graphics.LEFT);
		}
		else
		{
			Renderer.drawSprite(image, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
