/*
 * Shows five items, each text taken from the table in the chosen language, and opens the screen
 * that matches the selected item. The order of the addItem calls fixes the indices that
 * onItemSelected switches on.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.game.Game;
import dormerix.system.OptionsMenu;
import dormerix.system.UiResources;
import dormerix.ui.ScreenManager;

/**
 * The main menu: career, survival, achievements, options and quit.
 */
public final class MainMenuScreen extends TitledMenuScreen
{
	public MainMenuScreen()
	{
		addItem(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_MAIN_MENU_CAREER"));
		addItem(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_MAIN_MENU_SURVIVAL"));
		addItem(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_MAIN_MENU_ACHIEVEMENTS"));
		addItem(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_MAIN_MENU_OPTIONS"));
		addItem(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_QUIT"));
		setSoftKeys(UiResources.okKey, UiResources.okKeyPressed, null, null);
	}
	
	/**
	 * The index is the item's position in the order the constructor added it, from 0.
	 */
	public void onItemSelected(int index)
	{
		switch (index)
		{
		case 0:
			// The career plays the chosen stage and level, in the normal mode
			Game.stage = 1;
			// With forcedStage at -1, CosmoInfoScreen shows the general level text rather than a
			// survival text.
			Game.forcedStage = -1;
			Game.mode = 0;
			ScreenManager.setScreen(new StageSelectScreen());
			break;
		case 1:
			ScreenManager.setScreen(new ModeSelectScreen());
			break;
		case 2:
			ScreenManager.setScreen(new AchievementsScreen());
			break;
		case 3:
			ScreenManager.setScreen(new OptionsMenu());
			break;
		// Quit opens a dialog to confirm rather than ending the application at once.
		case 4:
			ScreenManager.setScreen(new QuitDialog());
			break;
		}
	}
}
