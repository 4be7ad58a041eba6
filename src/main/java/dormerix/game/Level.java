/*
 * Parses one level from a stream: first the template table into TemplateRegistry, then exactly ten
 * layers. ObjectGroup copies template values into each object, so the registry is emptied again
 * once parsing ends. findByName searches only layer 9, whatever layer is passed. findById scans
 * layers 0 to 9 in order.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.IOException;

public final class Level {
    private Layer[] layers = null;

    public final int load(DataInputStream stream) throws IOException {
        if (this.layers != null) {
            for (int i = 0; i < 10; i++) {
                if (this.layers[i] != null) {
                    this.layers[i].clear();
                    this.layers[i] = null;
                }
            }
            this.layers = null;
        }
        // TemplateRegistry.load appends, so without this clear the previous level's templates
        // would stay in front and template ids would index the wrong entries.
        TemplateRegistry.clear();
        TemplateRegistry.load(stream);
        this.layers = new Layer[10];
        this.layers[0] = new Layer();
        for (int i = 0; i < 10; i++) {
            this.layers[i] = new Layer();
            this.layers[i].load(stream);
        }
        TemplateRegistry.clear();
        return 1;
    }

    public final GameObject findByName(String name, int layer) {
        if (this.layers != null && this.layers[9] != null) {
            return this.layers[9].findByName(name);
        }
        return null;
    }

    public final GameObject findById(int id) {
        for (int layerIdx = 0; layerIdx < 10; layerIdx++) {
            GameObject obj;
            // The first layer that holds an object with this templateId wins.
            if (this.layers != null && this.layers[layerIdx] != null && (obj = this.layers[layerIdx].findById(id)) != null) {
                return obj;
            }
        }
        return null;
    }
}
