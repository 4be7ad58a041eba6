/*
 * Runs the gameplay screen. loadData resets and loads career and achievement data, builds the
 * translated labels and seeds Timer. loadSprites reloads the sprites and rewinds the loader, so it
 * must run before loadLevelStep starts a new level. loadLevelStep then goes one stage per call: it
 * opens the resource, parses a Level, lays out the screen and starts the level. startPlay switches
 * the global state. From then on update passes time to Game, draw paints the playfield and the
 * HUD, and the pointer and key handlers either pause the game or launch the ball.
 */
package dormerix.game;

import dormerix.core.GameContext;
import dormerix.core.GeometryUtil;
import dormerix.core.Logger;
import dormerix.core.Progression;
import dormerix.core.TextRenderer;
import dormerix.core.Timer;
import dormerix.graphics.ImageCache;
import dormerix.graphics.Renderer;
import dormerix.screens.PauseMenu;
import dormerix.entity.Entity;
import dormerix.system.OptionsMenu;
import dormerix.system.ResourceLoader;
import dormerix.system.UiResources;
import dormerix.ui.ScreenManager;
import java.io.DataInputStream;
import java.io.InputStream;

public final class GameScene extends Entity {
    public Level level = null;
    private DataInputStream stream = null;
    /**
     * Stage counter for loadLevelStep, running from 0 to 4; at 4 no branch matches and calls
     * change nothing.
     */
    private int loadState = 0;
    private String pointsLabel;
    private String kicksLabel;

    public final int loadData() {
        CareerData.reset();
        CareerData.load();
        AchievementStore.load();
        AchievementPopup.start();
        // The label is the translated text followed by a formatted ": ". draw measures this exact
        // string to place the number after it.
        this.pointsLabel = new StringBuffer().append(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_POINTS")).append(GameContext.font.format(": ")).toString();
        this.kicksLabel = new StringBuffer().append(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_KICKS")).append(GameContext.font.format(": ")).toString();
        Timer.init();
        // The millisecond clock is cast to int before taking the remainder, so a negative cast
        // gives a negative seed; for example -1234 becomes -234, and the seed is always within
        // -999..999.
        Timer.seed(((int)System.currentTimeMillis()) % 1000);
        return 1;
    }

    public final int loadSprites() {
        ImageCache.clearSprites();
        dormerix.game.Renderer.loadSprites();
        // Rewinding here makes the next loadLevelStep call reopen the resource instead of resuming
        // an old stage.
        this.stream = null;
        this.loadState = 0;
        return 1;
    }

    // Loads the level one step per call; returns 0 when the resource is missing or loading fails.
    public final int loadLevelStep(String resName) {
        InputStream stream;
        try {
            // Each call runs at most one stage, and loadState advances only after that stage's
            // work succeeds.
            if (this.loadState == 0) {
                stream = ResourceLoader.open(resName);
                if (stream == null) {
                    return 0;
                }
                this.stream = new DataInputStream(stream);
                this.loadState = 1;
            } else if (this.loadState == 1) {
                if (this.stream != null) {
                    this.level = new Level();
                    this.level.load(this.stream);
                    // The stream is closed but the field stays non-null, so stages 2 and 3 use it
                    // only as a sign that a level was opened.
                    this.stream.close();
                }
                this.loadState = 2;
            } else if (this.loadState == 2) {
                if (this.stream != null) {
                    Game.layoutScreen();
                }
                this.loadState = 3;
            } else if (this.loadState == 3) {
                if (this.stream != null) {
                    Game.startLevel();
                }
                this.loadState = 4;
            }
            return 1;
        }
        catch (Exception e) {
            // An exception leaves loadState unchanged, so the failed stage is the one a later call
            // would run again.
            Logger.log(16, new StringBuffer().append("Engine ").append(resName).append(" loading error!!!").toString());
            return 0;
        }
    }

    public final int startPlay() {
        // applyState acts on the new value; this always reports success.
        GameContext.state = 4;
        GameContext.applyState();
        return 1;
    }

    public final void update(long deltaMs) {
        Game.advance((int)deltaMs);
    }

    public final void draw() {
        Renderer.clearScreen(0);
        Game.draw();
        if (Entity.pausePressed) {
            Renderer.drawSprite(UiResources.pauseIconPressed, GameContext.screenWidth, GameContext.screenHeight, 40);
        } else {
            Renderer.drawSprite(UiResources.pauseIcon, GameContext.screenWidth, GameContext.screenHeight, 40);
        }
        // Score.points is narrowed to int for display.
        int points = (int) Score.points;
        TextRenderer.drawString(this.pointsLabel, 2, 2, 20, 0);
        int labelWidth;
        // Each number starts 2 pixels after its label's measured width. The kicks row sits one
        // font height below the points row.
        GameContext.font.drawNumber(points, (labelWidth = GameContext.font.stringWidth(this.pointsLabel)) + 2, 2);
        TextRenderer.drawString(this.kicksLabel, 2, 2 + GameContext.font.getHeight(), 20, 0);
        labelWidth = GameContext.font.stringWidth(this.kicksLabel);
        GameContext.font.drawNumber(Score.combo, labelWidth + 2, 2 + GameContext.font.getHeight());
        // When forcedStage is positive, only mode 1 draws anything at the right. It shows 120000
        // ms minus the elapsed time, clamped at 0, so 125000 ms elapsed shows 0. Otherwise the
        // career goal is shown.
        if (Game.forcedStage > 0) {
            if (Game.mode == 1) {
                long remaining;
                if ((remaining = 120000 - Score.elapsedMs) < 0) {
                    remaining = 0;
                }
                GameContext.font.drawNumberAligned(remaining, GameContext.screenWidth - 2, 2, 24);
                return;
            }
        } else {
            int target;
            StringBuffer params = new StringBuffer().append(": ");
            // The career index treats each world as five stages. For example, world 2, stage 3
            // gives 5*1 + 2 = 7.
            target = CareerData.getLevelTarget(5 * (Game.world - 1) + (Game.stage - 1));
            TextRenderer.drawString(new StringBuffer().append(GameContext.texts.getText(OptionsMenu.languageIndex, "TID_GOAL")).append(GameContext.font.format(params.append(target).toString())).toString(), GameContext.screenWidth - 2, 2, 24, 0);
        }
    }

    public final void handlePointer(Progression gestureEvent) {
        try {
            // The hit area is an icon-sized rectangle at the bottom-right corner. Action 1 sets
            // pausePressed only inside it. Action 0 opens PauseMenu only if pausePressed is set
            // and the point is still inside.
            if (gestureEvent.action == 1) {
                if (gestureEvent.y > GameContext.screenHeight - UiResources.pauseIcon.getHeight() && gestureEvent.x > GameContext.screenWidth - UiResources.pauseIcon.getWidth()) {
                    Entity.pausePressed = true;
                    return;
                } else {
                    Entity.pausePressed = false;
                    return;
                }
            } else if (gestureEvent.action == 0 && Entity.pausePressed && gestureEvent.y > GameContext.screenHeight - UiResources.pauseIcon.getHeight() && gestureEvent.x > GameContext.screenWidth - UiResources.pauseIcon.getWidth()) {
                Entity.pausePressed = false;
                ScreenManager.setScreen(new PauseMenu());
                return;
            }
        }
        catch (Exception e) {
            return;
        }
    }

    public final void handleKey(GeometryUtil event) {
        if (event.pressed) {
            // Pressing the pause key only marks the icon as pressed. Releasing it opens PauseMenu.
            // Both happen only when no popup is showing.
            if (ScreenManager.getPopup() == null && event.keyCode == GameContext.pauseKey) {
                Entity.pausePressed = true;
            }
            // A launch needs input unlocked, no popup, and Score.combo at 0.
            if (!GameContext.inputLocked && ScreenManager.getPopup() == null && (event.keyCode == 1 || event.keyCode == 50 || event.keyCode == 2 || event.keyCode == 5 || event.keyCode == 8) && Score.combo == 0) {
                // The remainder by 400 lies in 0..399 for non-negative Timer values and down to
                // -399 for negative ones.
                float shake = (float)(Timer.nextValue() % 400);
                Game.ball.tryLaunch(shake, -1800.0);
            }
        } else if (ScreenManager.getPopup() == null && event.keyCode == GameContext.pauseKey) {
            Entity.pausePressed = false;
            ScreenManager.setScreen(new PauseMenu());
        }
    }
}
