/*
 * Lets the player step through the five levels of the stage chosen on the stage screen, and start
 * one that is unlocked. The stage comes from Game.world. The prev and next buttons (ids 100 and
 * 101) cycle the level through selectPrevious and selectNext. Each change runs updateLevelInfo,
 * which recomputes the lock state, the lock picture, whether the play control is enabled, and the
 * best-score text. confirm writes the chosen level into Game and moves on, and goBack returns to
 * the stage screen; both release imgLock before switching.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.ui.Button;
import dormerix.ui.Control;
import dormerix.ui.ScreenManager;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageCache;
import dormerix.graphics.Renderer;
import dormerix.game.CareerData;
import dormerix.game.Game;
import dormerix.system.OptionsMenu;
import dormerix.system.UiResources;

public final class LevelSelectScreen extends BackdropScreen
{
	private int level = 0;
	private int stage;
	private String bestScoreText = null;
	private boolean unlocked = true;
	private Image2 imgLock = null;
		
	public LevelSelectScreen()
	{
		showBackdrop = true;
		showOverlay = false;
		
		title = GameContext.texts.getText(OptionsMenu.languageIndex,"TID_LEVEL_SELECT");		

		unlocked = true;
		
		// StageSelectScreen.confirm stores a 1-based stage in Game.world, so stage here is
		// 0-based.
		stage = Game.world - 1;
		
		imgLock = ImageCache.getSprite("/menu/level_locked.png");
		
		Game.ballType = 0;
		
		setPadding(UiResources.padLeft, UiResources.padTop, UiResources.padRight, UiResources.padBottom);
		
		
		int buttonX = 9 * GameContext.screenWidth / 10 - UiResources.nextUp.getWidth() / 2;
		int buttonY = GameContext.screenHeight / 2 - UiResources.nextUp.getHeight()/2;
		
		Button btnNext = new Button(buttonX, buttonY, UiResources.nextUp, UiResources.nextDown, 101);
		btnNext.setListener(this);
		btnNext.setDirection(1.0f);
		addControl(btnNext);
		
		buttonX = GameContext.screenWidth / 10 - UiResources.nextUp.getWidth() / 2;
		
		Button btnPrev = new Button(buttonX, buttonY, UiResources.prevUp, UiResources.prevDown, 100);
		btnPrev.setListener(this);
		btnPrev.setDirection(-1.0f);
		addControl(btnPrev);
		
		updateLevelInfo();			
	}
	
	public final void reset()
	{
		focusIndex = 0;
		slideOffset = height;
	}
	
	private void updateLevelInfo()
	{
		// five levels per stage; a level opens once enough energy has been collected
		unlocked = CareerData.getEnergy() >= (stage * 5 + level);
		
		if(!unlocked)
		{
			imgLock = ImageCache.getSprite("/menu/level_locked.png");
		}
		else
		{
			imgLock = ImageCache.getSprite("/menu/level_unlocked.png");
		}
		
		// The play control is looked up and dereferenced directly, so the base screen must already
		// hold a control with this id.
		findControl(ScreenManager.playButtonId).setEnabled(unlocked);
		
		// bestScoreText is assigned only when a forced stage is set, and otherwise keeps its
		// previous value. When mode is above 0 it shows the best combo for the level index instead
		// of the best score.
		if(Game.forcedStage > 0)
		{
			int currentStage = stage * 5 + level;
			if(Game.mode > 0)
				bestScoreText = GameContext.texts.getText(OptionsMenu.languageIndex,"TID_BEST_SCORE")
					+ GameContext.font.format(": " + CareerData.getBestCombo(currentStage));
			else
				bestScoreText = GameContext.texts.getText(OptionsMenu.languageIndex,"TID_BEST_SCORE")
					+ GameContext.font.format(": " + CareerData.getBestScore(currentStage));
		}
	}
	
	public final void update(float dt)
	{
		super.update(dt);
	}
	
	public final void draw()
	{
		int y = GameContext.screenHeight/4 - imgLock.getHeight()/2;
		if( y < UiResources.logo.getHeight() + 2) y = UiResources.logo.getHeight();
		
		Renderer.drawSprite(imgLock, GameContext.screenWidth / 2, GameContext.screenHeight / 2, 3);
		TextRenderer.drawString(
			GameContext.font.format(""+(stage+1)+" - "+(level+1)), 
				GameContext.screenWidth / 2, GameContext.screenHeight / 2, 3, 0);
					
		if( bestScoreText != null && bestScoreText.length() > 0)
		{
			TextRenderer.drawString(bestScoreText, 
				GameContext.screenWidth / 2, GameContext.screenHeight / 2 + imgLock.getHeight() / 2 + 3 * GameContext.font.getHeight() / 2, 3, 0);
		}
		
		if(!unlocked)
		{
			Renderer.drawSprite(UiResources.lockIcon, 
				GameContext.screenWidth / 2, (GameContext.screenHeight / 2 + UiResources.lockIcon.getHeight() / 2), 
			20);
		}
		
	}

	public final boolean goBack()
	{
		ImageCache.releaseSprite(imgLock);
		ScreenManager.setScreen(new StageSelectScreen());
		return true;
	}
		
	public final boolean fire()
	{
		return confirm();
	}

	public final boolean confirm()
	{
		if( unlocked)
		{
			// Only one field receives the 1-based level: Game.stage when it is positive, otherwise
			// Game.forcedStage when that is positive. The mode screen sets stage to -1, so its
			// choices take the forcedStage branch.
			if(Game.stage > 0)
				Game.stage = level + 1;
			else if(Game.forcedStage > 0)
				Game.forcedStage = level + 1;
				
			ImageCache.releaseSprite(imgLock);
			
			// Energy of 10 or more leads to ball selection; below that, the info screen is shown.
			if(CareerData.getEnergy() >= 10)
				ScreenManager.setScreen(new BallSelectScreen());
			else
				ScreenManager.setScreen(new CosmoInfoScreen());
		}
		return true;
	}

	public final boolean selectNext()
	{
		level++;
		// Levels wrap around: stepping forward from 4 gives 0, and stepping back from 0 gives 4.
		if( level >= 5) level = 0;
		
		updateLevelInfo();
		
		return true;
	}

	public final boolean selectPrevious()
	{
		level--;
		if( level < 0) level = 4;
		
		updateLevelInfo();
		
		return true;
	}
	
	public final boolean pressNext()
	{
		Control next = findControl(101);
		
		if( next != null)
		{
			next.setPressed(true);
			return true;
		}
		
		return false;	
	}
	
	public final boolean pressPrev()
	{
		Control prev = findControl(100);
		
		if( prev != null)
		{
			prev.setPressed(true);
			return true;
		}
		
		return false;	
	}
	
	public final boolean handleButton(int buttonID, boolean hold)
	{				
		// The base screen gets the first chance at the button; the arrows act only on release, not
		// while held.
		if( super.handleButton(buttonID, hold)) return true;
		
		if(!hold)
		{
			resetSelection();
			
			if(buttonID == 100)
			{
				selectPrevious();
				return true;
			}
			else if(buttonID == 101)
			{
				selectNext();				
				return true;
			}			
		}
		return false;
	}
}
