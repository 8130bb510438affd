/*
 * Keeps two Long values under map keys 0 and 1. The constructor fills them from a string through
 * the inherited parse, and toMap writes them back under the same keys. When parse yields null,
 * load leaves both fields unchanged, so a fresh instance keeps them null.
 */
package app.core;

import java.util.HashMap;

/**
 * 长整型值对
 * @Description: 持有两个 Long 值(键 0 和 1)，可从字符串解析并转换为 Map。
 * @see MapState
 */
public final class LongPairState extends MapState<Integer, Long> {

    public Long firstValue;
    public Long secondValue;

    public LongPairState(String stateData) {
        load(stateData);
    }

    @Override
    public final HashMap<Integer, Long> toMap() {
        HashMap<Integer, Long> map = new HashMap<>();
        // Missing values go in as null entries, so the map always holds both keys.
        map.put(0, firstValue);
        map.put(1, secondValue);
        return map;
    }

    public final void load(String stateData) {
        HashMap<Integer, Long> map = parse(stateData);
        if (map != null) {
            firstValue = map.get(0);
            secondValue = map.get(1);
        }
    }
}
