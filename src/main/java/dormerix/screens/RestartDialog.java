package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.system.DialogMetrics;
import dormerix.system.MenuImages;
import dormerix.system.OptionsMenu;
import dormerix.ui.ScreenManager;

public final class RestartDialog extends BackdropDialog
{

    public RestartDialog()
    {
        super(DialogMetrics.dialogX, DialogMetrics.dialogY, GameContext.screenWidth - 2 * DialogMetrics.dialogX, DialogMetrics.dialogHeight, false);
        reset();
        setTitle(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_QUIT"));
        setMessage(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_ARE_YOU_SURE"));
        setSoftKeys(MenuImages.okKey, MenuImages.okKeyPressed, MenuImages.noKey, MenuImages.noKeyPressed);
    }

    public boolean cancel()
    {
        // Order matters: the current screen is cleared before resources are released and the menu
        // is loaded, so nothing keeps drawing with freed assets.
        ScreenManager.show((ScreenManager) null);
        // State 3 is the same value the result screens set when a race ends.
        GameContext.gameState = 3;
        GameContext.releaseResources();
        GameContext.loadMenu();
        return true;
    }
}
