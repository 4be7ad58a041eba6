/*
 * Keeps the last two touch positions. The first addPoint puts both head and tail at the point, and
 * each later call moves tail into head and stores the new point as tail. count only tells empty
 * from non-empty, and clear empties the trail without touching the stored coordinates.
 */
package dormerix.game;

import dormerix.core.Vec2;

public final class TouchTrail {
   Vec2 head = null;
   Vec2 tail = null;
   private int count = 0;

   public TouchTrail() {
      head = new Vec2();
      this.count = 0;
      this.tail = new Vec2();
   }

   public final void addPoint(float x, float y, int timeStamp) {
      if (this.count == 0) {
         this.tail.x = (double)x;
         this.tail.y = (double)y;
         this.head.x = this.tail.x;
         this.head.y = this.tail.y;
         this.count = 1;
      } else {
         this.head.x = this.tail.x;
         this.head.y = this.tail.y;
         this.tail.x = (double)x;
         this.tail.y = (double)y;
         this.count = 1;
      }
   }

   /**
    * Renderer draws the touch marker at tail only while this is true.
    */
   final boolean hasPoints() {
      return this.count > 0;
   }

   public final void clear() {
      this.count = 0;
   }
}
