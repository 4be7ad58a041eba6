/*
 * Thin static wrapper over one MIDP Graphics context for drawing, clipping and image scaling.
 * setGraphics must supply the context before any draw call, and every method draws to the context
 * set last. The clip calls record their rectangle, so the getters can report it without querying
 * the Graphics.
 */
package dormerix.graphics;

import dormerix.core.GameContext;
import dormerix.system.Application;
import dormerix.system.GameScreen;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Renderer {
	private static Graphics gContext = null;
	/**
	 * Hold the last rectangle passed to setClip or clipRect. After clipRect the real clip is the
	 * intersection with the earlier clip, but the getters still return the rectangle that was
	 * passed in.
	 */
	private static int clipInternalX;
	private static int clipInternalY;
	private static int clipInternalWidth;
	private static int clipInternalHeight;
	public static void setGraphics(Graphics g) {
		gContext = g;
	}
	public static void refreshDisplay() {
		((GameScreen) Application.canvas).flushFrame();
	}
	public static void clearScreen(int a_Color) {
		gContext.setColor(0x000000);
		gContext.fillRect(0, 0, GameContext.screenWidth, GameContext.screenHeight);
	}
	public static void setColor(int a_Color) {
		gContext.setColor(a_Color);
	}
	public static void fillRect(int a_X, int a_Y, int a_Width, int a_Height) {
		gContext.fillRect(a_X, a_Y, a_Width, a_Height);
	}
	public static void drawString(String a_Text, int a_X, int a_Y, int a_Anchor, Font a_Font) {
		// The font stays set on the shared context, so later text draws keep it.
		gContext.setFont(a_Font);
		gContext.drawString(a_Text, a_X, a_Y, a_Anchor);
	}
	public static void setClip(int a_X, int a_Y, int a_Width, int a_Height) {
		clipInternalX = a_X;
		clipInternalY = a_Y;
		clipInternalWidth = a_Width;
		clipInternalHeight = a_Height;
		gContext.setClip(a_X, a_Y, a_Width, a_Height);
	}
	public static void clipRect(int a_X, int a_Y, int a_Width, int a_Height) {
		clipInternalX = a_X;
		clipInternalY = a_Y;
		clipInternalWidth = a_Width;
		clipInternalHeight = a_Height;
		gContext.clipRect(a_X, a_Y, a_Width, a_Height);
	}
	public static int getClipX() {
		return clipInternalX;
	}
	public static int getClipY() {
		return clipInternalY;
	}
	public static int getClipWidth() {
		return clipInternalWidth;
	}
	public static int getClipHeight() {
		return clipInternalHeight;
	}
	public static void drawSprite(Image2 a_Image, int a_X, int a_Y, int a_Anchor) {
		gContext.drawImage(a_Image.image, a_X, a_Y, a_Anchor);
	}
	public static void drawSpriteRegion(Image2 a_Image, float a_X, float a_Y, float a_FrameX, float a_FrameY, float a_FrameW, float a_FrameH) {
		if (a_Image == null) {
			return;
		}
		float kx1 = a_Image.getWidth() * 0;
		float kx2 = a_Image.getWidth() * 1 - kx1;
		float ky1 = a_Image.getHeight() * 0;
		float ky2 = a_Image.getHeight() * 1 - ky1;
		gContext.drawRegion(a_Image.image, (int) kx1, (int) ky1, (int) kx2, (int) ky2, 0, (int) a_X, (int) a_Y, 0);
	}
	public static void drawScaledSpriteRegion(Image2 a_Image, float a_X, float a_Y, float a_FrameX, float a_FrameY, float a_FrameW, float a_FrameH) {
		if (a_Image == null) {
			return;
		}
		float kx1 = a_Image.getWidth() * a_FrameX;
		// Frame values are fractions of the image size, and frameW and frameH mark the far edge,
		// not a width. For a 200 wide image, frameX 0.25 and frameW 0.75 copy x 50 to 150, which
		// is 100 wide. The region is drawn at (a_X, a_Y) with no transform and a top-left anchor.
		float kx2 = a_Image.getWidth() * a_FrameW - kx1;
		float ky1 = a_Image.getHeight() * a_FrameY;
		float ky2 = a_Image.getHeight() * a_FrameH - ky1;
		gContext.drawRegion(a_Image.image, (int) kx1, (int) ky1, (int) kx2, (int) ky2, 0, (int) a_X, (int) a_Y, 0);
	}
	// Bilinear resampling of the blue, green and red channels; alpha is taken from the top-left source pixel.
	public static Image scaleImage(Image a_Image, int a_Width, int a_Height, boolean a_Preserve) {
		int[] target = new int[a_Width * a_Height];
		int[] source = new int[a_Image.getWidth() * a_Image.getHeight()];
		// Same-size requests return the input image itself, not a copy.
		if (a_Image.getWidth() == a_Width && a_Image.getHeight() == a_Height) {
			return a_Image;
		}
		try {
			a_Image.getRGB(source, 0, a_Image.getWidth(), 0, 0, a_Image.getWidth(), a_Image.getHeight());
		} catch (Exception e) {
			// A getRGB failure returns null, so callers must handle a null image.
			return null;
		}
		int src_w = a_Image.getWidth();
		int src_h = a_Image.getHeight();
		int _new_h = a_Height;
		int _new_w = a_Width;
		int[] _dest_image = target;
		int[] _src_image = source;
		float ratiox = (float) src_w / (float) _new_w;
		float ratioy = (float) src_h / (float) _new_h;
		float cx = 0.0f;
		float cy = 0.0f;
		for (int x = 0; x < _new_w; x++) {
			for (int y = 0; y < _new_h; y++) {
				// Each target pixel maps back to the source point (x·ratiox, y·ratioy). Scaling 50
				// wide to 100 gives a ratio of 0.5, so x 3 reads 1.5 and mixes source columns 1
				// and 2 at half weight each.
				cx = (float) x * ratiox;
				cy = (float) y * ratioy;
				int _addx = (int) cx;
				int _addy = (int) cy;
				float _propx = cx - (float) _addx;
				float _propy = cy - (float) _addy;
				float _p_prop_x = 1.0f - _propx;
				float _p_prop_y = 1.0f - _propy;
				int topLeft = _addx + src_w * _addy;
				// At the right and bottom edges the neighbour is clamped to the pixel itself, so
				// no index leaves the source array.
				int rightX = _addx + 1 >= src_w ? _addx : _addx + 1;
				int lowerY = _addy + 1 >= src_h ? _addy : _addy + 1;
				float bl = (float) (_src_image[topLeft] & 0xff);
				float gl = (float) (_src_image[topLeft] >> 8 & 0xff);
				float rl = (float) (_src_image[topLeft] >> 16 & 0xff);
				int Ca = _src_image[topLeft] >> 24;
				float br = (float) (_src_image[rightX + _addy * src_w] & 0xff);
				float gr = (float) (_src_image[rightX + _addy * src_w] >> 8 & 0xff);
				float rr = (float) (_src_image[rightX + _addy * src_w] >> 16 & 0xff);
				float dbr = (float) (_src_image[rightX + lowerY * src_w] & 0xff);
				float dgr = (float) (_src_image[rightX + lowerY * src_w] >> 8 & 0xff);
				float drr = (float) (_src_image[rightX + lowerY * src_w] >> 16 & 0xff);
				_dest_image[x + y * _new_w] = Ca << 24;
				// Each channel is interpolated along x on the top and lower rows, then between the
				// rows by the y fraction, truncated to int and added into its byte.
				_dest_image[x + y * _new_w] += (int) ((bl * _p_prop_x + br * _propx) * _p_prop_y + ((float) (_src_image[_addx + lowerY * src_w] & 0xff) * _p_prop_x + dbr * _propx) * _propy);
				_dest_image[x + y * _new_w] += (int) ((gl * _p_prop_x + gr * _propx) * _p_prop_y + ((float) (_src_image[_addx + lowerY * src_w] >> 8 & 0xff) * _p_prop_x + dgr * _propx) * _propy) << 8;
				_dest_image[x + y * _new_w] += (int) ((rl * _p_prop_x + rr * _propx) * _p_prop_y + ((float) (_src_image[_addx + lowerY * src_w] >> 16 & 0xff) * _p_prop_x + drr * _propx) * _propy) << 16;
			}
		}
		// The true flag makes createRGBImage honour the alpha byte stored above.
		return Image.createRGBImage(_dest_image, a_Width, a_Height, true);
	}
}
