/*
 * Holds one level's target, which defaults to 10, plus its best score and best combo.
 */
package dormerix.game;

public final class LevelRecord {
   public int target = 10;
   public int bestScore = 0;
   public int bestCombo = 0;

   public LevelRecord() {
   }
}
