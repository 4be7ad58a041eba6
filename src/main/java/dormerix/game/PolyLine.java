/*
 * A collision polygon. addPoint collects corners, buildOutline closes them and builds an outline
 * pushed out by the ball radius, and reflectBall tests a ball's move against every consecutive
 * pair of outline vertices, returning the nearest hit with a reflected unit direction. Until
 * buildOutline has run, or after deactivate, reflectBall returns -1. The scratch vectors hitPoint
 * and reflection, like Vec2's static temporaries, are shared by every instance.
 */
package dormerix.game;

import dormerix.core.GeometryUtil;
import dormerix.core.Vec2;
import java.util.Vector;

final class PolyLine {
   private static Vec2 hitPoint = new Vec2();
   private static Vec2 reflection = new Vec2();
   private Vector points = null;
   private Vector outline = null;
   private boolean active = true;

   public PolyLine() {
      this.points = new Vector();
      this.active = true;
   }

   public final void deactivate() {
      this.active = false;
   }

   private Vertex pointAt(int index) {
      return index >= 0 && index < this.points.size() ? (Vertex)this.points.elementAt(index) : null;
   }

   public final void addPoint(float x, float y) {
      Vertex vertex;
      (vertex = new Vertex()).x = x;
      vertex.y = y;
      this.points.addElement(vertex);
   }

   // Returns the nearest hit parameter along the move (or -1) and fills in the hit point and reflected direction.
   protected final double reflectBall(double startX, double startY, double endX, double endY, Vec2 out_hit, Vec2 out_reflect) {
      if (this.outline != null && this.outline.size() != 0 && this.active) {
         // This starts above any hit parameter. When no edge is hit, the method returns this 2.0
         // rather than -1, so a miss can arrive as either value.
         double closestParam = 2.0D;
         int size = this.outline.size();

         for(int i = 0; i < size - 1; ++i) {
            double ox1 = this.outlineAt(i).x;
            double oy1 = this.outlineAt(i).y;
            double ox2 = this.outlineAt(i + 1).x;
            double oy2 = this.outlineAt(i + 1).y;
            Vec2.tmpEdgeNormal.x = -(oy2 - oy1);
            Vec2.tmpEdgeNormal.y = ox2 - ox1;
            Vec2.tmpEdgeNormal.normalize();
            Vec2.tmpMotion.x = endX - startX;
            Vec2.tmpMotion.y = endY - startY;
            Vec2.tmpMotion.normalize();
            double dot;
            double t;
            double result;
            // Edges are one-sided: a move whose direction has a negative dot product with the edge
            // normal (-dy, dx) is ignored, so a ball crossing from the other side passes through.
            if (!((dot = Vec2.tmpEdgeNormal.x * Vec2.tmpMotion.x + Vec2.tmpEdgeNormal.y * Vec2.tmpMotion.y) < 0.0D) && (t = GeometryUtil.segmentIntersection(startX, startY, endX, endY, ox1, oy1, ox2, oy2)) >= 0.0D) {
               hitPoint.x = startX + t * (endX - startX);
               hitPoint.y = startY + t * (endY - startY);
               Vec2.tmpDirection.x = endX - startX;
               Vec2.tmpDirection.y = endY - startY;
               Vec2.tmpDirection.normalize();
               Vec2.tmpNormal.x = -(oy2 - oy1);
               Vec2.tmpNormal.y = ox2 - ox1;
               Vec2.tmpNormal.normalize();
               double reflectDot = Vec2.tmpDirection.x * Vec2.tmpNormal.x + Vec2.tmpDirection.y * Vec2.tmpNormal.y;
               // Mirrors the direction about the edge normal. For the edge from (0,0) to (10,0),
               // the normal is (0,1), and a direction of (0.6,0.8) reflects to (0.6,-0.8).
               reflection.x = Vec2.tmpDirection.x - 2.0D * Vec2.tmpNormal.x * reflectDot;
               reflection.y = Vec2.tmpDirection.y - 2.0D * Vec2.tmpNormal.y * reflectDot;
               reflection.normalize();
               result = t;
            } else {
               result = -1.0D;
            }

            // Keeps the smallest parameter over all edges, so the first edge met along the move
            // supplies the hit point and reflection.
            if (result >= 0.0D && result < closestParam) {
               closestParam = result;
               out_hit.x = hitPoint.x;
               out_hit.y = hitPoint.y;
               out_reflect.x = reflection.x;
               out_reflect.y = reflection.y;
            }
         }

         return closestParam;
      } else {
         return -1.0D;
      }
   }

   // Closes the polygon and builds an outline offset by the ball radius.
   public final void buildOutline() {
      // Needs at least one point: with none, pointAt returns null and reading vFirst.x throws.
      Vertex vFirst = this.pointAt(0);
      Vertex vLast = this.pointAt(this.points.size() - 1);
      if (vFirst.x != vLast.x || vFirst.y != vLast.y) {
         Vertex vClone;
         (vClone = new Vertex()).x = vFirst.x;
         vClone.y = vFirst.y;
         this.points.addElement(vClone);
      }

      this.outline = new Vector();
      int seg = 0;

      while(true) {
         // After the last segment, the outline is closed back to its first vertex. Consecutive
         // offset segments generally leave a gap, so the closing vertex is usually added.
         if (seg >= this.points.size() - 1) {
            Vertex vStart = this.outlineAt(0);
            Vertex vEnd = this.outlineAt(this.outline.size() - 1);
            if (vStart.x != vEnd.x || vStart.y != vEnd.y) {
               Vertex vClose;
               (vClose = new Vertex()).x = vStart.x;
               vClose.y = vStart.y;
               this.outline.addElement(vClose);
            }

            return;
         }

         Vertex pA = this.pointAt(seg);
         Vertex pB = this.pointAt(seg + 1);
         // Offsets each segment by (dy, -dx) scaled to Ball.radius. For (0,0) to (10,0), that puts
         // the edge at y = -radius, the side from which reflectBall's one-sided test accepts
         // moves.
         Vec2.tmpOffset.x = pB.y - pA.y;
         Vec2.tmpOffset.y = -(pB.x - pA.x);
         Vec2.tmpOffset.normalize();
         Vec2.tmpOffset.x *= (double)Ball.radius;
         Vec2.tmpOffset.y *= (double)Ball.radius;
         Vertex v1;
         (v1 = new Vertex()).x = pA.x + Vec2.tmpOffset.x;
         v1.y = pA.y + Vec2.tmpOffset.y;
         // Each segment adds two vertices, so reflectBall also treats the step from one segment's
         // end to the next segment's start as an edge.
         this.outline.addElement(v1);
         Vertex v2;
         (v2 = new Vertex()).x = pB.x + Vec2.tmpOffset.x;
         v2.y = pB.y + Vec2.tmpOffset.y;
         this.outline.addElement(v2);
         ++seg;
      }
   }

   private Vertex outlineAt(int index) {
      return index >= 0 && index < this.outline.size() ? (Vertex)this.outline.elementAt(index) : null;
   }
}
