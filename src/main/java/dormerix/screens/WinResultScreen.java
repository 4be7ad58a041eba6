/*
 * Results screen after a won run. The constructor formats the points, kicks, score and target
 * lines once, raises the stored energy to the next level's number, and picks soft keys depending
 * on whether the run was world 5 stage 5. draw only lays out the cached strings. Outside that
 * final stage, confirm leads to level selection, while cancel or back advances the stage and opens
 * CosmoInfoScreen. At the final stage, confirm goes to the main menu and cancel is refused.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.game.CareerData;
import dormerix.game.Game;
import dormerix.game.Score;
import dormerix.system.UiResources;
import dormerix.system.OptionsMenu;
import dormerix.ui.ScreenManager;

public final class WinResultScreen extends BackdropScreen
{

    private String pointsText;
    private String kicksFromText;
    private String kicksText;
    private String scoreText;
    private String neededText;

    public WinResultScreen()
    {
        pointsText = null;
        kicksFromText = null;
        kicksText = null;
        scoreText = null;
        neededText = null;
        showBackdrop = true;
        showOverlay = false;
        setTitle(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_RESULT_WIN"));
        pointsText = (new StringBuffer()).append(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_POINTS")).append(GameContext.font.format((new StringBuffer()).append(":  ").append((int)Score.points).toString())).toString();
        kicksFromText = (new StringBuffer()).append(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_KICKS_FROM")).append(GameContext.font.format((new StringBuffer()).append(":  ").append((int)Score.points / 20).toString())).toString();
        kicksText = (new StringBuffer()).append(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_KICKS")).append(GameContext.font.format((new StringBuffer()).append(":  ").append(Score.combo).toString())).toString();
        scoreText = (new StringBuffer()).append(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_SCORE")).append(GameContext.font.format((new StringBuffer()).append(":  ").append(Score.getTotalScore()).toString())).toString();
        neededText = GameContext.texts.getText(OptionsMenu.languageIndex, "TID_SCORE_NEEDED");
        if(Game.stage > 0)
        {
            // Levels count five per world from 0, e.g. world 2 stage 3 gives 7.
            int req = CareerData.getLevelTarget(5 * (Game.world - 1) + (Game.stage - 1));
            neededText = (new StringBuffer()).append(neededText).append(GameContext.font.format((new StringBuffer()).append(":  ").append(req).toString())).toString();
        } else
        {
            // Without a career stage, the best-score record is looked up with the same formula,
            // still built from Game.stage.
            int minScore = CareerData.getBestScore(5 * (Game.world - 1) + (Game.stage - 1));
            neededText = (new StringBuffer()).append(neededText).append(GameContext.font.format((new StringBuffer()).append(":  ").append(minScore).toString())).toString();
        }
        // One past the level just played, e.g. world 2 stage 3 gives 8; this code only raises
        // energy, never lowers it.
        int nextLevel = 5 * (Game.world - 1) + (Game.stage - 1) + 1;
        if(CareerData.getEnergy() < nextLevel)
        {
            CareerData.setEnergy(nextLevel);
        }
        // World 5 stage 5 gets only the second soft-key pair, and its cancel refuses to advance.
        if(Game.world == 5 && Game.stage == 5)
        {
            setSoftKeys(null, null, UiResources.backKey, UiResources.backKeyPressed);
        } else
        {
            setSoftKeys(UiResources.okKey, UiResources.okKeyPressed, UiResources.backKey, UiResources.backKeyPressed);
        }
        GameContext.state = 3;
    }

    public void reset()
    {
        transitionTime = 0;
        transitionLimit = transitionLength;
    }

    public void update(float delta)
    {
        super.update(delta);
    }

    public void draw()
    {
        // Same rows as the lost screen: 1.5 font heights apart, with an extra fifth of that gap
        // before the score and target rows.
        int superOffSet = 3 * GameContext.font.getHeight() / 2;
        int leftOffset = GameContext.screenWidth / 10;
        TextRenderer.drawString(kicksText, leftOffset, GameContext.screenHeight / 2, 6, 0);
        TextRenderer.drawString(kicksFromText, leftOffset, GameContext.screenHeight / 2 - superOffSet, 6, 0);
        TextRenderer.drawString(pointsText, leftOffset, GameContext.screenHeight / 2 - superOffSet * 2, 6, 0);
        TextRenderer.drawString(scoreText, leftOffset, GameContext.screenHeight / 2 + superOffSet + superOffSet / 5, 6, 0);
        TextRenderer.drawString(neededText, leftOffset, GameContext.screenHeight / 2 + superOffSet * 2 + superOffSet / 5, 6, 0);
    }

    public boolean confirm()
    {
        if(Game.world == 5 && Game.stage == 5)
        {
            GameContext.state = 3;
            ScreenManager.setScreen(new MainMenuScreen());
        } else
        {
            ScreenManager.setScreen(new LevelSelectScreen());
        }
        // The next screen is created before game resources are released.
        GameContext.releaseResources();
        return true;
    }

    public boolean cancel()
    {
        if(Game.world == 5 && Game.stage == 5)
        {
            return false;
        } else
        {
            // The stage is advanced before CosmoInfoScreen is created.
            Game.advanceStage();
            ScreenManager.setScreen(new CosmoInfoScreen());
            return true;
        }
    }

    public boolean handleBack()
    {
        return cancel();
    }
}
