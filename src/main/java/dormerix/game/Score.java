/*
 * Static score state that Game.startLevel resets. getTotalScore adds combo to the whole part of
 * points divided by 20, so combo 12 with 250 points gives 24.
 */
package dormerix.game;

public final class Score {
    public static float points;
    public static int elapsedMs;
    public static int ticks;
    public static int combo;

    public static void reset() {
        elapsedMs = 0;
        ticks = 0;
        combo = 0;
        points = 0.0f;
    }

    public static int getTotalScore() {
        return combo + (int) points / 20;
    }
}
