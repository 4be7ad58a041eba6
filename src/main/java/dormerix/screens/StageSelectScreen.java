/*
 * Lets the player cycle through five stages with the prev and next buttons (ids 100 and 101), and
 * enter the level screen for an unlocked stage. Every change goes through updateStage, which
 * recomputes the lock state, loads the coloured or greyed galaxy picture, and enables or disables
 * the play control. confirm stores the 1-based stage in Game.world, which LevelSelectScreen reads
 * back. imgSelection is released before leaving by confirm or goBack.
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

public final class StageSelectScreen extends BackdropScreen
{
	private int stage = 0;
	/**
	 * Text ids indexed by stage; draw looks up the name in the current language.
	 */
	private String[] stageNames = {
		"TID_STAGE_0", "TID_STAGE_1", "TID_STAGE_2", "TID_STAGE_3", "TID_STAGE_4"
	};
	private boolean unlocked = true;
	private Image2 imgSelection = null;
		
	public StageSelectScreen()
	{
		showBackdrop = true;
		showOverlay = false;
		
		title = GameContext.texts.getText(OptionsMenu.languageIndex,"TID_STAGE_SELECT");
		
		unlocked = true;
				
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
		
		updateStage();
	}
	
	public final void reset()
	{
		focusIndex = 0;
		slideOffset = height;
	}
	
	private void updateStage()
	{
		// each stage needs five more energy than the previous one
		unlocked = CareerData.getEnergy() >= (stage * 5);
		
		if( unlocked)
		{
			// The file index is stage + 1, so stage 0 loads galaxy_1.png.
			imgSelection = ImageCache.getSprite("/menu/galaxy_"+(stage + 1)+".png");
		}
		else
		{
			// greyed-out picture for a locked stage
			imgSelection = ImageCache.getSprite("/menu/galaxy_"+(stage + 1)+"_g.png");
		}
		
		// The play control is dereferenced directly, so the base screen must already contain it.
		findControl(ScreenManager.playButtonId).setEnabled(unlocked);
	}
	
	public final void update(float dt)
	{
		super.update(dt);
	}
	
	public final void draw()
	{
		int x = GameContext.screenWidth / 2;
		int y = GameContext.screenHeight / 2;
		
		Renderer.drawSprite(imgSelection, x, y, 3);
		
		// The name is drawn at the same centre point and anchor as the picture, so it lies over
		// it.
		TextRenderer.drawString(GameContext.texts.getText(OptionsMenu.languageIndex,stageNames[stage]), 
			GameContext.screenWidth >> 1, GameContext.screenHeight >> 1, 3, 0);				
	}

	public final boolean goBack()
	{
		ImageCache.releaseSprite(imgSelection);
		
		ScreenManager.setScreen(new ModeSelectScreen());
		return true;
	}

	public final boolean confirm()
	{
		if( unlocked)
		{
			Game.world = stage + 1;
			
			ImageCache.releaseSprite(imgSelection);
			
			ScreenManager.setScreen(new LevelSelectScreen());
		}
		return true;
	}

	public final boolean selectNext()
	{
		stage++;
		// Stages wrap: stepping past 4 returns to 0, and stepping back from 0 goes to 4.
		if( stage >= 5) stage = 0;
		updateStage();
		
		return true;
	}

	public final boolean selectPrevious()
	{
		stage--;
		if( stage < 0) stage = 4;
		updateStage();
		
		return true;
	}

	public final boolean fire()
	{
		return confirm();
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
	
	public final boolean handleButton(int buttonID, boolean hold)
	{				
		// The base screen handles the button first; the arrows act only on release, and each move
		// first resets the selection.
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
