/*
 * Results screen after a lost run. The constructor formats the points, kicks, score and target or
 * record lines once from Score, Game and CareerData, and draw only lays out those cached strings.
 * In a career stage (Game.stage > 0) the last line shows the level target. Otherwise it shows the
 * stored record for the forced stage and, if the run beat it, writes the new record and loads an
 * animated medal. confirm releases game resources and opens mode selection, while cancel and back
 * both go to CosmoInfoScreen.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.game.CareerData;
import dormerix.game.Game;
import dormerix.game.Score;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageCache;
import dormerix.graphics.Renderer;
import dormerix.system.UiResources;
import dormerix.system.OptionsMenu;
import dormerix.ui.ScreenManager;

public final class LostResultScreen extends BackdropScreen
{

    private String pointsText;
    private String kicksFromText;
    private String kicksText;
    private String scoreText;
    private String neededText;
    private boolean newRecord;
    private Image2 medalImage;

    public LostResultScreen()
    {
        pointsText = null;
        kicksFromText = null;
        kicksText = null;
        scoreText = null;
        neededText = null;
        newRecord = false;
        medalImage = null;
        showBackdrop = true;
        showOverlay = false;
        setTitle(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_RESULT_LOST"));
        // The title set above stays for career stages and is replaced by the level-info title when
        // only a forced stage is active.
        if(Game.stage > 0)
        {
            setTitle(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_RESULT_LOST"));
        } else
        if(Game.forcedStage > 0)
        {
            setTitle(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_LEVEL_INFO"));
        }
        setSoftKeys(UiResources.okKey, UiResources.okKeyPressed, UiResources.noKey, UiResources.noKeyPressed);
        GameContext.state = 3;
        pointsText = (new StringBuffer()).append(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_POINTS")).append(GameContext.font.format((new StringBuffer()).append(":  ").append((int)Score.points).toString())).toString();
        // Points divided by 20 with integer division, e.g. 450 points shows 22.
        kicksFromText = (new StringBuffer()).append(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_KICKS_FROM")).append(GameContext.font.format((new StringBuffer()).append(":  ").append((int)Score.points / 20).toString())).toString();
        kicksText = (new StringBuffer()).append(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_KICKS")).append(GameContext.font.format((new StringBuffer()).append(":  ").append(Score.combo).toString())).toString();
        scoreText = (new StringBuffer()).append(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_SCORE")).append(GameContext.font.format((new StringBuffer()).append(":  ").append(Score.getTotalScore()).toString())).toString();
        if(Game.stage > 0)
        {
            neededText = GameContext.texts.getText(OptionsMenu.languageIndex, "TID_SCORE_NEEDED");
        } else
        if(Game.forcedStage > 0)
        {
            neededText = GameContext.texts.getText(OptionsMenu.languageIndex, "TID_BEST_SCORE");
        }
        if(Game.stage > 0)
        {
            // Levels count five per world from 0, e.g. world 2 stage 3 is level 7; the return
            // keeps career stages away from the record tables below.
            int req = CareerData.getLevelTarget(5 * (Game.world - 1) + (Game.stage - 1));
            neededText = (new StringBuffer()).append(neededText).append(GameContext.font.format((new StringBuffer()).append(":  ").append(req).toString())).toString();
            return;
        }
        // Game.stage is not positive on this path, so the survival records are kept under the
        // forced stage, e.g. world 1, forced stage 2 gives 1.
        if(Game.mode > 0)
        {
            // A positive mode compares against the best-combo table. A record is stored only when
            // strictly beaten, so a tie writes nothing and loads no medal.
            int minScore = CareerData.getBestCombo(5 * (Game.world - 1) + (Game.forcedStage - 1));
            neededText = (new StringBuffer()).append(neededText).append(GameContext.font.format((new StringBuffer()).append(":  ").append(minScore).toString())).toString();
            if(Score.getTotalScore() > minScore)
            {
                CareerData.setBestCombo(5 * (Game.world - 1) + (Game.forcedStage - 1), Score.getTotalScore());
                newRecord = true;
                medalImage = ImageCache.getSprite("/menu/a_medal.png");
            }
            return;
        }
        // Other modes use the best-score table under the same strictly-greater rule.
        int minScore = CareerData.getBestScore(5 * (Game.world - 1) + (Game.forcedStage - 1));
        neededText = (new StringBuffer()).append(neededText).append(GameContext.font.format((new StringBuffer()).append(":  ").append(minScore).toString())).toString();
        if(Score.getTotalScore() > minScore)
        {
            CareerData.setBestScore(5 * (Game.world - 1) + (Game.forcedStage - 1), Score.getTotalScore());
            newRecord = true;
            medalImage = ImageCache.getSprite("/menu/a_medal.png");
        }
    }

    public void reset()
    {
        // Restarts the transition timer at zero with the full transition length.
        transitionTime = 0;
        transitionLimit = transitionLength;
    }

    public void update(float delta)
    {
        super.update(delta);
    }

    public void draw()
    {
        // Rows are 1.5 font heights apart around the vertical centre, and the score and target
        // rows get an extra fifth of that gap; with a 12-pixel font they land at centre -36, -18,
        // 0, +21 and +39.
        int superOffSet = 3 * GameContext.font.getHeight() / 2;
        int leftOffset = GameContext.screenWidth / 10;
        TextRenderer.drawString(kicksText, leftOffset, GameContext.screenHeight / 2, 6, 0);
        TextRenderer.drawString(kicksFromText, leftOffset, GameContext.screenHeight / 2 - superOffSet, 6, 0);
        TextRenderer.drawString(pointsText, leftOffset, GameContext.screenHeight / 2 - superOffSet * 2, 6, 0);
        TextRenderer.drawString(scoreText, leftOffset, GameContext.screenHeight / 2 + superOffSet + superOffSet / 5, 6, 0);
        TextRenderer.drawString(neededText, leftOffset, GameContext.screenHeight / 2 + superOffSet * 2 + superOffSet / 5, 6, 0);
        if(newRecord && medalImage != null)
        {
            int fullMedalWidth = medalImage.getWidth();
            // A frame is a quarter of the sheet wide, so subtracting an eighth of the sheet
            // centres the frame on the screen middle.
            int medalWidth = fullMedalWidth / 8;
            int numFrames = 7;
            // Seven animation frames laid out in a 4x2 grid
            int currentFrame = (int)((System.currentTimeMillis() / 100L) % (long)numFrames);
            // The frame changes every 100 ms and cycles 0..6; e.g. 12345 ms gives 123 % 7 = 4,
            // column 0, row 1, which is texture region 0..0.25 by 0.5..1.0.
            int column = currentFrame % 4;
            int row = currentFrame / 4;
            float texCol = (float)column / 4F;
            float texRow = (float)row / 2.0F;
            float texColMax = (float)column / 4F + 0.25F;
            float texRowMax = (float)row / 2.0F + 0.5F;
            float x = GameContext.screenWidth / 2;
            float y = UiResources.header.getHeight() / 2;
            Renderer.drawScaledSpriteRegion(medalImage, x - (float)medalWidth, y, texCol, texRow, texColMax, texRowMax);
        }
    }

    public boolean confirm()
    {
        // Game resources are released before the mode-select screen is created.
        GameContext.releaseResources();
        ScreenManager.setScreen(new ModeSelectScreen());
        return true;
    }

    public boolean cancel()
    {
        ScreenManager.setScreen(new CosmoInfoScreen());
        return true;
    }

    public boolean handleBack()
    {
        return cancel();
    }
}
