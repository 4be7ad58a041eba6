/*
 * Reads a group of placed objects. Each record is a one-byte template id followed by x and y ints.
 * For each record a GameObject is built from the matching registry template, its sprite is loaded
 * from "/gameplay/" plus the template name, its state is remapped, and it is appended to a Vector.
 * The finders scan that Vector in insertion order.
 */
package dormerix.game;

import dormerix.core.Timer;
import dormerix.graphics.ImageCache;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class ObjectGroup {
    private Vector objects = new Vector();

    public final int load(DataInputStream stream) throws IOException {
        objects.removeAllElements();
        int count = stream.readInt();
        for (int i = 0; i < count; i++) {
            int templateId;
            ObjectTemplate template;
            // The id is read as a signed byte, so only ids 0..127 can index the registry.
            if ((template = TemplateRegistry.get(templateId = stream.readByte())) == null) {
                System.out.println(new StringBuffer().append("ERROR: Bad object ID (").append(templateId).append(")").toString());
            } else {
                GameObject obj = new GameObject();
                GameObject obj2 = obj;
                ObjectTemplate tmp = TemplateRegistry.get(templateId);
                if (tmp == null) {
                    System.out.println(new StringBuffer().append("ERROR: Bad object ID (").append(templateId).append(")").toString());
                }
                obj2.x = stream.readInt();
                obj2.y = stream.readInt();
                // Only the name, width, state, frame grid, templateId, extra and limit are copied;
                // the template's height, offsets and scale are not.
                obj2.name = tmp.name;
                obj2.width = tmp.width;
                obj2.state = tmp.state;
                obj2.columns = tmp.columns;
                obj2.rows = tmp.rows;
                obj2.frames = tmp.frames;
                if (tmp.randomFrame > 0) {
                    // The bounded draw's result is not stored, so here the call only moves Timer's
                    // sequence along, as does the nextValue call below.
                    Timer.nextBounded(obj2.columns);
                }
                obj2.templateId = tmp.templateId;
                obj2.extra = tmp.extra;
                obj2.limit = tmp.limit;
                obj2.image = ImageCache.acquireSprite(new StringBuffer().append("/gameplay/").append(obj2.name).toString());
                // Swaps states 1 and 2; any other non-zero state becomes 3.
                if (obj2.state != 0) {
                    if (obj2.state == 1) {
                        obj2.state = 2;
                    } else if (obj2.state == 2) {
                        obj2.state = 1;
                    } else {
                        obj2.state = 3;
                    }
                } else {
                    obj2.state = 0;
                }
                Timer.nextValue();
                // When no image was acquired, the template's frame grid is kept unchanged.
                if (obj2.image != null) {
                    float width = (float)obj2.width;
                    // Falls back to a single frame when width * rows exceeds twice the image width.
                    if (obj2.columns > 1 && width * obj2.rows > 2.0f * obj2.image.getWidth()) {
                        // Example: width 40 with 3 rows against a 50-pixel-wide image gives 120 >
                        // 100, so the object falls back to a single frame.
                        obj2.columns = 1;
                        obj2.rows = 1;
                        obj2.frames = 1;
                    }
                }
                objects.addElement(obj);
            }
        }
        return 1;
    }

    public final void clear() {
        objects.removeAllElements();
    }

    final GameObject findByName(String name) {
        int count = objects.size();
        for (int i = 0; i < count; i++) {
            GameObject obj;
            // Interned strings compare by reference exactly when their contents match. The name
            // argument must be non-null, since calling intern on null throws.
            if ((obj = (GameObject)objects.elementAt(i)).name != null && obj.name.intern() == name.intern()) {
                return obj;
            }
        }
        return null;
    }

    final GameObject findById(int id) {
        int count = objects.size();
        for (int i = 0; i < count; i++) {
            GameObject obj;
            // Several objects can share a templateId; the earliest one added is returned.
            if ((obj = (GameObject)objects.elementAt(i)).templateId == id) {
                return obj;
            }
        }
        return null;
    }
}
