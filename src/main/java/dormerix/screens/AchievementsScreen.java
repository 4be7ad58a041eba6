/*
 * Shows one of seven achievements at a time: a lit or dim icon depending on AchievementStore, a
 * counter, a localized header and a long description in a text box. The constructor places two
 * arrow buttons around the icon, builds the text box below them and fills the labels. The arrows
 * reach handleButton, which steps currentIndex with wraparound and calls refreshLabels, so draw
 * only paints cached strings. confirm releases both icon sprites and returns to the main menu, and
 * onShow reloads the sprites if the same screen is shown again.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.game.AchievementStore;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageCache;
import dormerix.graphics.Renderer;
import dormerix.system.UiResources;
import dormerix.system.OptionsMenu;
import dormerix.ui.Control;
import dormerix.ui.Button;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextBox;

public final class AchievementsScreen extends BackdropScreen
{

    /**
     * Static, so every instance shares it, but the constructor sets it back to 0, so each new
     * screen starts at the first achievement.
     */
    private static int currentIndex = 0;
    private int areaTop;
    private int areaBottom;
    private int areaWidth;
    private TextBox descriptionBox;
    private String counterText;
    private String headerText;
    private Image2 icons[];

    public void onShow()
    {
        super.onShow();
        // icons is null only after confirm has released the sprites, so this reloads them when the
        // same instance is shown again.
        if(icons == null)
        {
            icons = new Image2[2];
            icons[0] = ImageCache.getSprite("/menu/a_achive_on.png");
            icons[1] = ImageCache.getSprite("/menu/a_achive_of.png");
        }
    }

    public AchievementsScreen()
    {
        icons = null;
        areaTop = 0;
        areaBottom = 0;
        areaWidth = 0;
        currentIndex = 0;
        showBackdrop = true;
        showOverlay = false;
        setTitle(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_ACHIEVEMENTS"));
        setSoftKeys(null, null, UiResources.backKey, UiResources.backKeyPressed);
        icons = new Image2[2];
        icons[0] = ImageCache.getSprite("/menu/a_achive_on.png");
        icons[1] = ImageCache.getSprite("/menu/a_achive_of.png");
        // Icon top edge, one icon height above the vertical centre; draw uses the same y.
        int y = GameContext.screenHeight / 2 - icons[0].getHeight();
        // Arrow top that centres the arrow on the icon's midline.
        int yB = (y + icons[0].getHeight() / 2) - UiResources.prevUp.getHeight() / 2;
        // The icon is drawn centred, so each arrow sits half an icon width away from it; e.g.
        // width 240, icon 64 and arrow 20 put the previous arrow at 36..56, the icon at 88..152
        // and the next arrow from 184.
        int x1 = GameContext.screenWidth / 2 - icons[0].getWidth() - UiResources.prevUp.getWidth();
        int x2 = GameContext.screenWidth / 2 + icons[0].getWidth();
        Button nextButton;
        (nextButton = new Button(x2, yB, UiResources.nextUp, UiResources.nextDown, 101)).setListener(this);
        nextButton.setDirection(1.0F);
        addControl(nextButton);
        Button prevButton;
        (prevButton = new Button(x1, yB, UiResources.prevUp, UiResources.prevDown, 100)).setListener(this);
        prevButton.setDirection(-1F);
        addControl(prevButton);
        // The description starts one font height below the arrow top and ends above the soft-key
        // row, with a font height and a quarter left as a gap.
        areaTop = yB + GameContext.getFont(0).getHeight();
        areaBottom = (GameContext.screenHeight - UiResources.okKey.getHeight()) - GameContext.getFont(0).getHeight() - GameContext.getFont(0).getHeight() / 4;
        areaWidth = GameContext.screenWidth;
        descriptionBox = new TextBox(false, (GameContext.screenWidth - areaWidth) / 2, areaTop, areaWidth, areaBottom - areaTop);
        refreshLabels();
    }

    private void refreshLabels()
    {
        // The counter is 1-based while the text ids use the raw index, so index 0 shows "1 / 7"
        // and reads TID_ACHIEVEMENT_HEADER_0.
        counterText = GameContext.font.format((new StringBuffer()).append("").append(currentIndex + 1).append(" / ").append(7).toString());
        headerText = GameContext.texts.getText(OptionsMenu.languageIndex, (new StringBuffer()).append("TID_ACHIEVEMENT_HEADER_").append(currentIndex).toString());
        descriptionBox.setText(GameContext.texts.getText(OptionsMenu.languageIndex, (new StringBuffer()).append("TID_ACHIEVEMENT_LONG_DESCRIPTION_").append(currentIndex).toString()));
    }

    public void reset()
    {
    }

    public void draw()
    {
        int x = GameContext.screenWidth / 2 - icons[0].getWidth() / 2;
        int y = GameContext.screenHeight / 2 - icons[0].getHeight();
        if(AchievementStore.isUnlocked(currentIndex))
        {
            Renderer.drawSprite(icons[0], x, y, 20);
        } else
        {
            Renderer.drawSprite(icons[1], x, y, 20);
        }
        // The counter sits a font height and a quarter above the header line, which sits a quarter
        // font height above the icon.
        TextRenderer.drawString(counterText, GameContext.screenWidth >> 1, (y - GameContext.getFont(0).getHeight() / 4 - GameContext.getFont(0).getHeight()) - GameContext.getFont(0).getHeight() / 4, 33, 0);
        TextRenderer.drawString(headerText, GameContext.screenWidth >> 1, y - GameContext.getFont(0).getHeight() / 4, 33, 0);
        descriptionBox.draw();
    }

    /**
     * The nulled array is what makes onShow load the sprites again.
     */
    public boolean confirm()
    {
        for(int i = 0; i < 2; ++i)
        {
            ImageCache.releaseSprite(icons[i]);
            icons[i] = null;
        }

        icons = null;
        ScreenManager.setScreen(new MainMenuScreen());
        return true;
    }

    public boolean cancel()
    {
        return false;
    }

    public boolean pressPrev()
    {
        // Shows the previous arrow, id 100, as pressed; returns false when no control has that id.
        Control control = findControl(100);
        if(control != null)
        {
            control.setPressed(true);
            return true;
        } else
        {
            return false;
        }
    }

    public boolean pressNext()
    {
        Control control = findControl(101);
        if(control != null)
        {
            control.setPressed(true);
            return true;
        } else
        {
            return false;
        }
    }

    public boolean selectNext()
    {
        // Wraps over the seven entries, so 6 goes to 0, and selectPrevious turns 0 back into 6.
        ++currentIndex;
        if(currentIndex >= 7)
        {
            currentIndex = 0;
        }
        refreshLabels();
        return true;
    }

    public boolean selectPrevious()
    {
        --currentIndex;
        if(currentIndex < 0)
        {
            currentIndex = 6;
        }
        refreshLabels();
        return true;
    }

    public boolean handleBack()
    {
        return false;
    }

    public boolean handleButton(int id, boolean hold)
    {
        // The base class gets the control first; only unhandled releases reach the arrow ids 100
        // and 101.
        if(super.handleButton(id, hold))
        {
            return true;
        }
        if(!hold)
        {
            // Runs for every release the base class left unhandled, including ids other than the
            // two arrows.
            onButtonPressed();
            if(id == 100)
            {
                selectPrevious();
                return true;
            }
            if(id == 101)
            {
                selectNext();
                return true;
            }
        }
        return false;
    }
}
