// Stand-in for libpag's PAGComposition: its layers (every layer here is an image layer; nothing is rendered).
package org.libpag;

import java.util.HashMap;

public class PAGComposition extends PAGLayer {
    private final HashMap<Integer, PAGImageLayer> layers = new HashMap<>();

    public PAGLayer getLayerAt(int index) {
        PAGImageLayer layer = layers.get(index);
        if (layer == null) layers.put(index, layer = new PAGImageLayer());
        return layer;
    }
}
