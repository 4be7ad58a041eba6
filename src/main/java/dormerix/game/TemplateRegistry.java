/*
 * A static Vector of ObjectTemplates, indexed by the order they were read. load appends count
 * records, so callers clear first, as Level does. get returns null for any id outside the current
 * range.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class TemplateRegistry {
    private static Vector templates = new Vector();

    static void clear() {
        templates.removeAllElements();
    }

    static ObjectTemplate get(int id) {
        if (id >= 0 && id < templates.size()) {
            return (ObjectTemplate)templates.elementAt(id);
        }
        return null;
    }

    public static int load(DataInputStream stream) throws IOException {
        ObjectTemplate tmp;
        int count = stream.readInt();
        System.out.println(new StringBuffer().append("TmpObjects = ").append(count).toString());
        for (int k = 0; k < count; k++) {
            int nameLen;
            // Each name is an int length followed by one byte per character. Each byte is widened
            // to char, so negative bytes become high char values; for example -23 becomes U+FFE9.
            char[] chars = new char[nameLen = stream.readInt()];
            for (int i = 0; i < nameLen; i++) {
                chars[i] = (char)stream.readByte();
            }
            String nameStr = new String(chars);
            (tmp = new ObjectTemplate()).name = new String(nameStr);
            tmp.width = stream.readInt();
            tmp.height = stream.readInt();
            // Fields are read in a fixed order: the name, the width and height, a state byte,
            // columns, rows and frames, offsetX and offsetY, randomFrame, a float scale, then
            // templateId, limit and extra. Any mismatch shifts every field read after it.
            tmp.state = stream.readByte();
            tmp.columns = stream.readInt();
            tmp.rows = stream.readInt();
            tmp.frames = stream.readInt();
            tmp.offsetX = stream.readInt();
            tmp.offsetY = stream.readInt();
            tmp.randomFrame = stream.readInt();
            tmp.scale = stream.readFloat();
            tmp.templateId = stream.readInt();
            tmp.limit = stream.readInt();
            tmp.extra = stream.readInt();
            templates.addElement(tmp);
        }
        return 1;
    }
}
