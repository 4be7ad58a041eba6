/*
 * Runs one level. startLevel resets the score, places the ball at rest, builds nine wall slots
 * from level markers plus four side walls, sets the spawn interval and loads the background.
 * advance then splits each frame into steps of at most 30 ticks. Each step moves the keyboard
 * anchor, counts time, unlocks combo achievements, cycles the collectible points and moves the
 * ball; once triggerWin or triggerLose has fired, it opens a result screen 2000 ticks later.
 * layoutScreen sets the scale and field edges that the side walls and Renderer read, so it needs
 * to run before startLevel. All of this state is static and shared with Renderer.
 */
package dormerix.game;

import dormerix.core.GameContext;
import dormerix.screens.LostResultScreen;
import dormerix.screens.WinResultScreen;
import dormerix.ui.ScreenManager;

/**
 * Game state lives in static fields shared by the simulation and the renderer; startLevel must run
 * before advance or draw, since both read ball without a null check.
 */
public final class Game {
    /**
     * Indexes Renderer's three-entry ball and explosion image arrays, so it must stay between 0
     * and 2.
     */
    public static int ballType = 0;
    /**
     * Holds the 11 collectible points; its phaseTime drives both pickup here and their animation
     * in Renderer.
     */
    public static Trajectory spawner = new Trajectory();
    public static int world = 1;
    /**
     * Runs from 1 to 5 within a world; advanceStage rolls it over into the next world.
     */
    public static int stage = 1;
    /**
     * When positive, it replaces stage in the level index and enables the combo achievements and
     * the mode 1 time limit.
     */
    public static int forcedStage = -1;
    /**
     * Selects the background set, the achievement thresholds and, when it is 1, the 120000 ms
     * limit.
     */
    public static int mode = 0;
    public static Ball ball = null;
    public static TouchTrail trail = null;
    public static ShapeList walls = null;
    public static float scale = 1.0f;
    public static boolean paused = false;
    /**
     * After the first triggerWin or triggerLose, resultPending stays true until startLevel clears
     * it, which blocks any second result; resultKind is then 1 for a win and -1 for a loss.
     */
    public static boolean resultPending = false;
    private static int resultDelay = 0;
    public static int resultKind = 0;
    /**
     * Holds the whole frame length given to advance, not the length of one step; Renderer adds it
     * to its flash timer.
     */
    protected static int pendingTicks = 0;
    /**
     * Time in ms that freshly generated points stay hidden; startLevel sets it to 1000 times the
     * level's shotsPerLevel entry.
     */
    private static float spawnInterval = 4000.0f;

    
    /**
     * For example, world 1 stage 5 becomes world 2 stage 1.
     */
    public static void advanceStage() {
        if (stage < 5) {
            ++stage;
        } else {
            ++world;
            stage = 1;
        }
    }

    
    public static void layoutScreen() {
        // Scale comes from the height alone, so a 1600-high screen gives 2. offsetX centres the
        // 480-wide field, and offsetY comes to about zero because the 800-high field fills the
        // height exactly.
        scale = (float) GameContext.screenHeight / 800.0f;
        Renderer.offsetX = (float) (GameContext.screenWidth - scale * 480.0f) / 2.0f;
        Renderer.offsetY = (float) GameContext.screenHeight - scale * 800.0f;
        // leftEdge and rightEdge are the edges of the visible area in field units; for a 960-wide,
        // 800-high screen, scale is 1, offsetX is 240, leftEdge is -240 and rightEdge is 720.
        Ball.leftEdge = -Renderer.offsetX / scale;
        Ball.rightEdge = (GameContext.screenWidth - Renderer.offsetX) / scale;
    }

    public static void startLevel() {
        int i2;
        Score.reset();
        (ball = new Ball()).placeAt(240.0f, 400.0f - Ball.radius / 2.0f);
        ball.atRest = true;
        trail = new TouchTrail();
        walls = new ShapeList();
        GameObject marker = null;
        // Collision shapes are built from the level's numbered "cp" marker objects.
        for (int i = 1; i < 10; ++i) {
            marker = ((GameScene) GameContext.currentScene).level.findByName("cp" + i + "_1.png", 9);
            PolyLine shape;
            if (marker != null) {
                (shape = new PolyLine()).addPoint(marker.x, marker.y);
                // Corners are read as _2, _3 and onward until the first missing name, so a gap in
                // the numbering ends the shape.
                for (i2 = 2; (marker = ((GameScene) GameContext.currentScene).level.findByName("cp" + i + "_" + i2 + ".png", 9)) != null; ++i2) {
                    shape.addPoint(marker.x, marker.y);
                }
                shape.buildOutline();
                walls.add(shape);
                continue;
            }
            shape = new PolyLine();
            walls.add(shape);
        }
        // Side walls just outside the visible area.
        PolyLine wall;
        (wall = new PolyLine()).addPoint(Ball.leftEdge - 100.0f, -10000.0f);
        wall.addPoint(Ball.leftEdge, -10000.0f);
        wall.addPoint(Ball.leftEdge, 10000.0f);
        wall.addPoint(Ball.leftEdge - 100.0f, 10000.0f);
        wall.buildOutline();
        walls.add(wall);
        (wall = new PolyLine()).addPoint(Ball.leftEdge - 100.0f, -10000.0f);
        wall.addPoint(Ball.leftEdge - 10.0f, -10000.0f);
        wall.addPoint(Ball.leftEdge - 10.0f, 10000.0f);
        wall.addPoint(Ball.leftEdge - 100.0f, 10000.0f);
        wall.buildOutline();
        walls.add(wall);
        (wall = new PolyLine()).addPoint(Ball.rightEdge, -10000.0f);
        wall.addPoint(Ball.rightEdge + 100.0f, -10000.0f);
        wall.addPoint(Ball.rightEdge + 100.0f, 10000.0f);
        wall.addPoint(Ball.rightEdge, 10000.0f);
        wall.buildOutline();
        walls.add(wall);
        (wall = new PolyLine()).addPoint(Ball.rightEdge + 10.0f, -10000.0f);
        wall.addPoint(Ball.rightEdge + 100.0f, -10000.0f);
        wall.addPoint(Ball.rightEdge + 100.0f, 10000.0f);
        wall.addPoint(Ball.rightEdge + 10.0f, 10000.0f);
        wall.buildOutline();
        walls.add(wall);
        paused = false;
        resultPending = false;
        resultDelay = 0;
        resultKind = 0;
        // For example, world 2 stage 3 gives 5*1+2 = 7; a forced stage replaces only the stage
        // part.
        int levelIndex = 5 * (world - 1) + (stage - 1);
        if (forcedStage > 0) {
            levelIndex = 5 * (world - 1) + (forcedStage - 1);
        }
        spawnInterval = (float) (1000 * CareerData.shotsPerLevel[levelIndex]);
        spawner.clearAll();
        Renderer.loadBackground(mode);
        Score.reset();
    }

    
    // Long frames are simulated in steps of at most 30 ms.
    public static void advance(int ticks) {
        // Renderer reads this during draw, so it must hold the full frame even when the loop below
        // splits it.
        pendingTicks = ticks;
        int rest;
        if (ticks <= 30) {
            stepSimulation(ticks);
            return;
        }
        // This loop runs floor(ticks/30) full steps and the tail adds ticks%30; for 75 ticks that
        // is 30+30+15, and for exactly 90 it is 30+30+30.
        for (rest = 30; rest <= ticks; rest += 30) {
            stepSimulation(30);
        }
        if ((rest = ticks % 30) > 0) {
            stepSimulation(rest);
        }
    }

    
    private static void stepSimulation(int ticks) {
        // While paused, nothing advances, including the result countdown.
        if (paused) {
            return;
        }
        if (!GameContext.touchMode) {
            if (GameContext.isLeftPressed()) {
                // The anchor moves 480 units per second, so a 30-tick step moves it 14.4 units,
                // clamped to the visible edges.
                ball.anchorX -= 480 * ticks / 1000.0f;
                if (ball.anchorX < Ball.leftEdge) {
                    ball.anchorX = Ball.leftEdge;
                }
            }
            if (GameContext.isRightPressed()) {
                ball.anchorX += 480 * ticks / 1000.0f;
                if (ball.anchorX > Ball.rightEdge) {
                    ball.anchorX = Ball.rightEdge;
                }
            }
        }
        // Score.ticks counts all unpaused time and clocks Renderer's animations and the explosion.
        Score.ticks += ticks;
        // The time limit counts only in forced stages in mode 1 once a combo has started; after
        // 120000 ms it calls triggerLose each step, and every call after the first has no effect.
        if (forcedStage > 0 && mode == 1 && Score.combo > 0) {
            Score.elapsedMs += ticks;
            if (Score.elapsedMs > 120000) {
                triggerLose(false);
            }
        }
        // These checks run on every step while a threshold holds; because of the else-if, a combo
        // of 160 in mode 0 unlocks only achievement 1 in that call.
        if (forcedStage > 0) {
            int combo = Score.combo;
            if (mode == 0) {
                if (combo >= 150) {
                    AchievementStore.unlock(1);
                } else if (combo >= 50) {
                    AchievementStore.unlock(0);
                }
            } else if (combo >= 100) {
                AchievementStore.unlock(5);
            } else if (combo >= 50) {
                AchievementStore.unlock(4);
            }
        }
        // Points appear only once the combo is positive. With a 3000 ms interval, phaseTime starts
        // at -3000: hidden until 0, appearing up to 1000, collectible up to 7000, fading until
        // 8000, and then regenerated.
        if (Score.combo > 0) {
            spawner.phaseTime += ticks;
            // Regenerating sets the phase time to minus the spawn interval, and
            // the points can be collected only while it is between 1000 and 7000.
            if (spawner.phaseTime >= 8000) {
                spawner.generate();
                spawner.phaseTime = -(int) spawnInterval;
            }
            // This branch also regenerates whenever isEmpty is true, resetting phaseTime the same
            // way.
            if (spawner.isEmpty()) {
                spawner.generate();
                spawner.phaseTime = -(int) spawnInterval;
            }
            if (spawner.phaseTime > 1000 && spawner.phaseTime <= 7000) {
                for (int i = 0; i < 11; ++i) {
                    float px = spawner.getX(i);
                    float py = spawner.getY(i);
                    // Points at or below zero on either axis are skipped.
                    if (px > 0.0f && py > 0.0f) {
                        float dx;
                        float dy;
                        // Pick up points within 40 units of the ball.
                        if ((dx = (float) ball.position.x - px) * dx + (dy = (float) ball.position.y - py) * dy < 1600.0f) {
                            // A point for which isValid is false adds to the chain. A point for
                            // which isValid is true sets the chain to -100 and costs 30 points,
                            // floored at 0; after that, 101 more good pickups are needed before
                            // bankCombo pays anything.
                            if (!spawner.isValid(i)) {
                                spawner.clearPoint(i);
                                ++spawner.chain;
                            } else {
                                spawner.clearPoint(i);
                                spawner.chain = -100;
                                if ((Score.points -= 30.0f) < 0.0f) {
                                    Score.points = 0.0f;
                                }
                            }
                        }
                    }
                }
            }
        }
        // In keyboard mode the ball gets 80% of the step, so 30 ticks become 24, and a 1-tick step
        // becomes 0.
        if (ball != null) {
            if (GameContext.touchMode) {
                ball.step(ticks);
            } else {
                ball.step((int) (ticks * 0.8f));
            }
        }
        if (resultPending) {
            // The countdown fires once, on the step where it crosses zero. After that resultDelay
            // is 0, so the screen is not replaced again, although resultPending stays true.
            if (resultDelay > 0 && (resultDelay -= ticks) <= 0) {
                resultDelay = 0;
                ScreenManager.setScreen(null);
                if (resultKind < 0) {
                    ScreenManager.setScreen(new LostResultScreen());
                } else {
                    ScreenManager.setScreen(new WinResultScreen());
                }
            }
            return;
        }
    }

    public static void triggerWin() {
        if (!resultPending) {
            resultPending = true;
            resultDelay = 2000;
            resultKind = 1;
        }
    }

    /**
     * Same as triggerWin but records -1, which selects the lost screen.
     */
    public static void triggerLose(boolean onGround) {
        if (!resultPending) {
            resultPending = true;
            resultDelay = 2000;
            resultKind = -1;
        }
    }

    public static void draw() {
        Renderer.draw();
    }

    /**
     * A chain of 1 or 2 pays 10 per pickup and a chain of 3 or more pays 20 per pickup, so 2 gives
     * 20 and 4 gives 80; zero or negative pays nothing. The chain is reset to 0 in every case.
     */
    public static void bankCombo() {
        if (spawner.chain > 0 && spawner.chain < 3) {
            Score.points += 10 * spawner.chain;
        } else if (spawner.chain >= 3) {
            Score.points += 20 * spawner.chain;
        }
        spawner.chain = 0;
    }
}
