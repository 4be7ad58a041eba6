/*
 * Confirmation dialog opened from the pause menu, with the quit title and are-you-sure text. Its
 * cancel handler leaves the game for the menu.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.system.DialogMetrics;
import dormerix.system.UiResources;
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
        setSoftKeys(UiResources.okKey, UiResources.okKeyPressed, UiResources.noKey, UiResources.noKeyPressed);
    }

    public boolean cancel()
    {
        // Clears the current screen first, then sets the state, releases game resources and
        // reloads the menu, in that order.
        ScreenManager.setScreen(null);
        GameContext.state = 3;
        GameContext.releaseResources();
        GameContext.loadMenu();
        return true;
    }
}
