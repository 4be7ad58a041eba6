/*
 * Offers two game modes as menu items. When one is chosen, by confirm or by its item button, it
 * sets Game's world, stage, forced stage and mode, then shows CosmoInfoScreen.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.ui.ScreenManager;
import dormerix.game.Game;
import dormerix.system.OptionsMenu;
import dormerix.system.UiResources;

public final class ModeSelectScreen extends TitledMenuScreen
{
	private int selected = 0;
	
	private int secondOption = 1;

	public ModeSelectScreen()
	{
		super();
	
		showTitle = true;
		showOverlay = false;
		title = GameContext.texts.getText(OptionsMenu.languageIndex, "TID_MODE_SELECT");
		
		addItem(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_GALAXY_NAME_2"));		
		addItem(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_GALAXY_NAME_1"));		
		
		setPadding(UiResources.padLeft, UiResources.padTop, UiResources.padRight, UiResources.padBottom);		
	}
	
	public final void resetMenu()
	{
		super.resetMenu();
		selectedIndex = 0;
	}	
	
	public final void onItemSelected(int index)
	{
		// Both choices start at world 1 with stage -1. The first item uses forced stage 1 and mode
		// 0, the second forced stage 2 and mode 1, and any other index does nothing.
		if(index == 0)
		{
			Game.world = 1;
			Game.stage = -1;
			
			Game.forcedStage = 1;
			Game.mode = 0;
			ScreenManager.setScreen(new CosmoInfoScreen());
		}

		if(index == secondOption)
		{
			Game.world = 1;
			Game.stage = -1;
			
			Game.forcedStage = 2;
			Game.mode = 1;
			ScreenManager.setScreen(new CosmoInfoScreen());
		}
	}
	
	public final boolean handleButton(int buttonID, boolean hold)
	{
		if(hold) return super.handleButton(buttonID, hold);
	
		// item buttons are numbered from 1000
		if( buttonID >= 1000)
		{
			onItemSelected(buttonID - 1000);
			
			return true;
		}		
		
		return super.handleButton(buttonID, hold);
	}
	
	public final boolean confirm()
	{
		onItemSelected(selectedIndex);
			
		return true;
	}

	public final boolean goBack()
	{
		ScreenManager.setScreen(new MainMenuScreen());
		return true;
	}
}
