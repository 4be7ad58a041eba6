package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.game.AchievementStore;
import dormerix.game.CareerData;
import dormerix.system.DialogMetrics;
import dormerix.system.OptionsMenu;
import dormerix.system.UiResources;
import dormerix.ui.ScreenManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Asks whether to clear the saved career, achievements and hints; either answer returns to the
 * options.
 */
public final class ResetDataDialog extends BackdropDialog
{
	public ResetDataDialog()
	{
		super(DialogMetrics.dialogX, DialogMetrics.dialogY, GameContext.screenWidth - 2 * DialogMetrics.dialogX, DialogMetrics.dialogHeight, false);
		reset();
		setTitle(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_OPTIONS_RESETAPP_DATA"));
		setMessage(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_ARE_YOU_SURE"));
		setSoftKeys(UiResources.okKey, UiResources.okKeyPressed, UiResources.noKey, UiResources.noKeyPressed);
	}
	
	/**
	 * The no or back key only returns; nothing is cleared.
	 */
	public boolean confirm()
	{
		ScreenManager.setScreen(new OptionsMenu());
		return true;
	}
	
	/**
	 * Clears the data, in memory and stored, then returns to the options.
	 */
	public boolean cancel()
	{
		// The ok key leads here, through the base dialog's mapping of ok to cancel(). Each store
		// is cleared in memory and then saved.
		CareerData.reset();
		CareerData.save();
		AchievementStore.resetAll();
		AchievementStore.save();
		try
		{
			// A record of unset flags clears every hint
			HintScreen.loadHints(new DataInputStream(new ByteArrayInputStream(new byte[24])));
		}
		catch (IOException e)
		{
		}
		OptionsMenu.saveConfiguration();
		// Either answer ends on a new options menu.
		ScreenManager.setScreen(new OptionsMenu());
		return true;
	}
}
