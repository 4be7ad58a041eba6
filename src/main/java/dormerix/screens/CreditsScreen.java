/*
 * Credits dialog with the localized credits text and only a back soft key, as wide as the screen
 * minus the dialog margin on each side. confirm closes it by setting closing, but only when there
 * is a previous screen to return to; otherwise, like cancel, it reports the key as unhandled.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.system.DialogMetrics;
import dormerix.system.UiResources;
import dormerix.system.OptionsMenu;
import dormerix.ui.ScreenManager;

public final class CreditsScreen extends BackdropDialog
{

    public CreditsScreen(boolean qConf, int messageId, boolean qDelOnCl, ScreenManager prev)
    {
        super(DialogMetrics.dialogX, DialogMetrics.dialogY, GameContext.screenWidth - 2 * DialogMetrics.dialogX, DialogMetrics.dialogHeight, true, 0, false, prev);
        reset();
        setTitle(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_HEADER_CREDITS"));
        setMessage(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_CREDITS_TEXT"));
        setSoftKeys(null, null, UiResources.backKey, UiResources.backKeyPressed);
    }

    public boolean confirm()
    {
        if(previousScreen != null)
        {
            closing = true;
            return true;
        } else
        {
            return false;
        }
    }

    public boolean cancel()
    {
        return false;
    }
}
