/*
 * Holds the menu images and layout numbers as static fields, which load() fills in a fixed order.
 * The images come first, because the paddings are measured from the header and ok key heights. The
 * paddings and the dialog box place are then worked out from the screen size, and the dialog box
 * numbers are written into DialogMetrics.
 */
package dormerix.system;

import dormerix.core.GameContext;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageCache;

/**
 * The images and paddings of the menus, loaded once at the start.
 */
public final class UiResources
{
	/**
	 * Each image is null until load() runs.
	 */
	public static Image2 okKey;
	public static Image2 okKeyPressed;
	public static Image2 noKey;
	public static Image2 noKeyPressed;
	public static Image2 backKey;
	public static Image2 backKeyPressed;
	public static Image2 selectIcon;
	public static Image2 selectIconPressed;
	public static Image2 prevUp;
	public static Image2 prevDown;
	public static Image2 nextUp;
	public static Image2 nextDown;
	public static Image2 header;
	public static Image2 logo;
	public static Image2 lockIcon;
	public static Image2 tile;
	public static Image2 pauseIcon;
	public static Image2 pauseIconPressed;
	
	/**
	 * Zero until load() runs.
	 */
	public static int padLeft;
	public static int padTop;
	public static int padRight;
	public static int padBottom;
	public static int padRightAlt;
	public static int padBottomAlt;
	
	/**
	 * Loads the images, and lays out the paddings and dialog boxes for the screen.
	 */
	public static void load()
	{
		// Keep these loads ahead of the padding steps, which read header.getHeight() and
		// okKey.getHeight().
		okKey = ImageCache.getSprite("/menu/key_ok.png");
		okKeyPressed = ImageCache.getSprite("/menu/key_ok_p.png");
		noKey = ImageCache.getSprite("/menu/key_no.png");
		noKeyPressed = ImageCache.getSprite("/menu/key_no_p.png");
		backKey = ImageCache.getSprite("/menu/key_back.png");
		backKeyPressed = ImageCache.getSprite("/menu/key_back_p.png");
		selectIcon = ImageCache.getSprite("/menu/key_select.png");
		selectIconPressed = ImageCache.getSprite("/menu/key_select_p.png");
		prevUp = ImageCache.getSprite("/menu/arrow_left.png");
		prevDown = ImageCache.getSprite("/menu/arrow_left_p.png");
		nextUp = ImageCache.getSprite("/menu/arrow_right.png");
		nextDown = ImageCache.getSprite("/menu/arrow_right_p.png");
		header = ImageCache.getSprite("/menu/header.png");
		logo = ImageCache.getSprite("/menu/logo.png");
		lockIcon = ImageCache.getSprite("/menu/lock.png");
		tile = ImageCache.getSprite("/menu/tile.png");
		pauseIcon = ImageCache.getSprite("/menu/pause.png");
		pauseIconPressed = ImageCache.getSprite("/menu/pause_p.png");
		
		// Content keeps clear of the header and the soft keys
		padLeft = GameContext.screenWidth / 20;
		padRight = padLeft;
		// On a 240 x 320 screen, padLeft and padRight are 12, and padTop adds a gap of 8 below the
		// header; padBottom adds the same 8 above the ok key.
		padTop = header.getHeight() + GameContext.screenHeight / 40;
		padBottom = okKey.getHeight() + GameContext.screenHeight / 40;
		// The alternate paddings keep the right side but drop the extra gap at the bottom, so
		// padBottomAlt is just the ok key height.
		padRightAlt = padRight;
		padBottomAlt = okKey.getHeight();
		
		// Integer division: a 240 x 320 screen gives a box at x 15 and y 80 with height 160, which
		// leaves 80 below it.
		DialogMetrics.dialogX = GameContext.screenWidth / 16;
		DialogMetrics.dialogY = GameContext.screenHeight / 4;
		DialogMetrics.dialogHeight = GameContext.screenHeight / 2;
	}
}
