/*
 * Holds the ObjectGroups of one level layer. load clears the layer, reads a group count and then
 * reads each group in turn from the same stream. The finders search the groups in array order and
 * return the first match.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.IOException;

public final class Layer {
    private ObjectGroup[] groups = null;
    private int groupCount = 0;

    public final int load(DataInputStream stream) throws IOException {
        clear();
        int count = stream.readInt();
        this.groupCount = count;
        // A count of 0 gives an empty layer. A negative count makes the array allocation throw
        // NegativeArraySizeException.
        this.groups = new ObjectGroup[count];
        for (int i = 0; i < count; i++) {
            this.groups[i] = new ObjectGroup();
            this.groups[i].load(stream);
        }
        return 1;
    }

    public final void clear() {
        if (this.groups != null) {
            for (int i = 0; i < this.groupCount; i++) {
                if (this.groups[i] != null) {
                    this.groups[i].clear();
                    this.groups[i] = null;
                }
            }
            this.groups = null;
        }
        this.groupCount = 0;
    }

    final GameObject findByName(String name) {
        // This needs load to have run first, because after clear or construction groups is null
        // and reading its length throws.
        int count = this.groups.length;
        for (int i = 0; i < count; i++) {
            GameObject found;
            if ((found = this.groups[i].findByName(name)) != null) {
                return found;
            }
        }
        return null;
    }

    final GameObject findById(int id) {
        int count = this.groups.length;
        for (int i = 0; i < count; i++) {
            GameObject found;
            if ((found = this.groups[i].findById(id)) != null) {
                return found;
            }
        }
        return null;
    }
}
