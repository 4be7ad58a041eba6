/*
 * In-game pause menu with resume, restart and quit entries. Building it sets Game.paused, and only
 * the resume entry clears the flag, then returns to the screen below. Item buttons arrive through
 * handleButton with ids from 1000, while the cancel key re-runs whichever entry is highlighted.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.game.Game;
import dormerix.system.UiResources;
import dormerix.system.OptionsMenu;
import dormerix.ui.ScreenManager;

public final class PauseMenu extends TitledMenuScreen
{

    public PauseMenu()
    {
        showTitle = true;
        showOverlay = false;
        Game.paused = true;
        addItem(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_MENU_RESUME"));
        addItem(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_MENU_RESTART"));
        addItem(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_QUIT"));
        setSoftKeys(UiResources.okKey, UiResources.okKeyPressed, null, null);
        setTitle(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_HEADER_PAUSE"));
    }

    public void onShow()
    {
        super.onShow();
        // Each showing starts with resume highlighted.
        selectedIndex = 0;
    }

    public void onItemSelected(int itemIndex)
    {
        switch(itemIndex)
        {
        case 0:
            Game.paused = false;
            ScreenManager.setScreen(previousScreen);
            return;

        case 1:
            // With a previous screen present this entry changes nothing; without one it goes to
            // CosmoInfoScreen.
            if(previousScreen == null)
            {
                ScreenManager.setScreen(new CosmoInfoScreen());
                return;
            }
            break;

        case 2:
            RestartDialog restartDialog;
            (restartDialog = new RestartDialog()).setPreviousScreen(this);
            ScreenManager.setScreen(restartDialog);
            break;
        }
    }

    public boolean handleButton(int id, boolean hold)
    {
        if(hold || id < 1000)
        {
            return super.handleButton(id, hold);
        } else
        {
            // Item ids carry the item index offset by 1000, so id 1002 selects the third entry.
            onItemSelected(id - 1000);
            return true;
        }
    }

    public boolean cancel()
    {
        onItemSelected(selectedIndex);
        return true;
    }
}
