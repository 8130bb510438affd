// Stand-in for a Google Mobile Ads internal type (not rebuilt): a state kept as a map.
package app.core;

import java.util.HashMap;

public abstract class MapState<K, V> {
    public abstract HashMap<K, V> toMap();

    public HashMap<K, V> parse(String data) {
        return null;
    }
}
