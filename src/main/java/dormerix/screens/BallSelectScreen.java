/*
 * Lets the player step the static Game.ballType through three ball types with two arrow buttons,
 * drawing that ball's image and name at the centre of the screen. The arrows report through
 * handleButton, which calls selectPrevious or selectNext; the value stays in Game, where other
 * screens read it. The ok soft key opens CosmoInfoScreen, whose own ok loads the level.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.game.Game;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageCache;
import dormerix.graphics.Renderer;
import dormerix.system.OptionsMenu;
import dormerix.system.UiResources;
import dormerix.ui.Button;
import dormerix.ui.ScreenManager;

import javax.microedition.lcdui.Graphics;

/**
 * Chooses one of the three balls, then shows the level info.
 */
public final class BallSelectScreen extends BackdropScreen
{
	/**
	 * One image for each ball type, indexed by Game.ballType, so draw needs that value to stay in
	 * 0 to 2.
	 */
	private Image2[] balls = new Image2[3];
	
	public BallSelectScreen()
	{
		setTitle(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_BALL_SELECT"));
		for (int i = 0; i < 3; i++)
		{
			balls[i] = ImageCache.getSprite("/gameplay/ball_" + i + ".png");
		}
		// Both arrows share this y, which centres them vertically; next is centred at nine tenths
		// of the width, previous at one tenth.
		int y = GameContext.screenHeight / 2 - UiResources.nextUp.getHeight() / 2;
		Button next = new Button(9 * GameContext.screenWidth / 10 - UiResources.nextUp.getWidth() / 2, y, UiResources.nextUp, UiResources.nextDown, 101);
		next.setListener(this);
		addControl(next);
		Button previous = new Button(GameContext.screenWidth / 10 - UiResources.prevUp.getWidth() / 2, y, UiResources.prevUp, UiResources.prevDown, 100);
		previous.setListener(this);
		addControl(previous);
		// Passing null for the back key leaves this screen with only the ok key.
		setSoftKeys(UiResources.okKey, UiResources.okKeyPressed, null, null);
	}
	
	public void draw()
	{
		Renderer.drawSprite(balls[Game.ballType], GameContext.screenWidth / 2, GameContext.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
		TextRenderer.drawString(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_BALL_" + Game.ballType),
				GameContext.screenWidth / 2, GameContext.screenHeight / 2 + 2 * GameContext.font.getHeight(), Graphics.TOP | Graphics.HCENTER, 0);
	}
	
	public boolean selectNext()
	{
		Game.ballType = (Game.ballType + 1) % 3;
		return true;
	}
	
	public boolean selectPrevious()
	{
		// Adding 2 modulo 3 steps back without going negative: 0 becomes 2, 2 becomes 1.
		Game.ballType = (Game.ballType + 2) % 3;
		return true;
	}
	
	public boolean handleButton(int id, boolean hold)
	{
		if (!hold && id == 100)
		{
			return selectPrevious();
		}
		if (!hold && id == 101)
		{
			return selectNext();
		}
		// A held button or any other id returns false, so the event counts as not handled.
		return false;
	}
	
	public boolean fire()
	{
		ScreenManager.setScreen(new CosmoInfoScreen());
		return true;
	}
}
