/*
 * Keeps PolyLines in insertion order and finds which one a segment from start to end meets first.
 * Each shape's reflectBall result t is accepted when it lies in [0, 1] and is smaller than the
 * best so far. The shared Vec2 temporaries are then copied into the caller's outputs and hitIndex
 * records that shape.
 */
package dormerix.game;

import java.util.Vector;

final class ShapeList {
    private Vector items = null;
    public int hitIndex = -1;

    public ShapeList() {
        this.items = new Vector();
    }

    public final PolyLine get(int index) {
        if (index >= 0 && index < this.items.size()) {
            return (PolyLine) this.items.elementAt(index);
        }
        return null;
    }

    public final void add(PolyLine shape) {
        this.items.addElement(shape);
    }

    // Returns the smallest hit parameter within [0, 1], or 2.0 when no shape is hit.
    protected final double findNearestHit(double startX, double startY, double endX, double endY, dormerix.core.Vec2 hitPoint, dormerix.core.Vec2 hitNormal) {
        // hitIndex is not reset, so after a miss it still holds the index from an earlier hit.
        double nearest = 2.0;
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            PolyLine shape = (PolyLine) this.items.elementAt(i);
            double t;
            // The strict less-than means the earlier shape wins when two give equal t.
            if ((t = shape.reflectBall(startX, startY, endX, endY, dormerix.core.Vec2.tempPoint, dormerix.core.Vec2.tempNormal)) >= 0.0 && t <= 1.0 && t < nearest) {
                // The shared temporaries are overwritten by the next shape's test, so the values
                // are copied out at once.
                hitPoint.x = dormerix.core.Vec2.tempPoint.x;
                hitPoint.y = dormerix.core.Vec2.tempPoint.y;
                hitNormal.x = dormerix.core.Vec2.tempNormal.x;
                hitNormal.y = dormerix.core.Vec2.tempNormal.y;
                nearest = t;
                this.hitIndex = i;
            }
        }
        return nearest;
    }
}
