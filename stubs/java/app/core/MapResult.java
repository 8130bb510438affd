// Stand-in for a Google Mobile Ads internal type (not rebuilt): a resolved key map.
package app.core;

import java.util.Map;

public class MapResult {
    public final Map<?, ?> values;

    public MapResult(Map<?, ?> values) {
        this.values = values;
    }
}
