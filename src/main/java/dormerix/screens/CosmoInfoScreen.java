package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.game.Game;
import dormerix.system.OptionsMenu;
import dormerix.system.UiResources;

/**
 * The level info shown before every level, with the rules of the mode; its ok starts the level.
 */
public final class CosmoInfoScreen extends InfoScreen
{
	public CosmoInfoScreen()
	{
		// A forcedStage above 0 marks survival, whose rules text is chosen by Game.mode. The
		// career sets forcedStage to -1 and gets the general level text.
		super(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_LEVEL_INFO"),
				GameContext.texts.getText(OptionsMenu.languageIndex, Game.forcedStage > 0 ? "TID_SURVIVAL_INFO_TEXT_" + Game.mode : "TID_LEVEL_INFO_TEXT"),
				0, "/gameplay/ball_", 1);
		setSoftKeys(UiResources.okKey, UiResources.okKeyPressed, null, null);
	}
	
	public boolean fire()
	{
		GameContext.loadGame();
		return true;
	}
}
