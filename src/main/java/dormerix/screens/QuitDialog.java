/*
 * Yes/no dialog under the quit title, sized from DialogMetrics like the other dialogs. confirm
 * returns to the main menu, and cancel ends the application through GameContext.exitApp.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.system.DialogMetrics;
import dormerix.system.UiResources;
import dormerix.system.OptionsMenu;
import dormerix.ui.ScreenManager;

public final class QuitDialog extends BackdropDialog
{

    public QuitDialog()
    {
        super(DialogMetrics.dialogX, DialogMetrics.dialogY, GameContext.screenWidth - 2 * DialogMetrics.dialogX, DialogMetrics.dialogHeight, false);
        reset();
        setTitle(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_QUIT"));
        setMessage(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_ARE_YOU_SURE"));
        setSoftKeys(UiResources.okKey, UiResources.okKeyPressed, UiResources.noKey, UiResources.noKeyPressed);
    }

    public boolean confirm()
    {
        ScreenManager.setScreen(new MainMenuScreen());
        return true;
    }

    public boolean cancel()
    {
        // This is the branch that ends the app; confirm only changes screens.
        GameContext.exitApp();
        return true;
    }
}
