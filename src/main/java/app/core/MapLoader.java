/*
 * Callable building a map from configured comma-separated keys, each resolved by KeyValueResolver,
 * and wrapping it in MapResult.
 */
package app.core;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class MapLoader implements Callable {
    public static final Callable INSTANCE = new MapLoader();

    @Override
    public final Object call() {
        Map hashMap = new HashMap();
        String keys = (String) AdsProvider.instance.configReader.getValue(ConfigKeys.MAP_KEYS);
        // The map stays empty when the key string is null or empty, or the device SDK is below the
        // configured minimum.
        if (!(keys == null || keys.isEmpty())) {
            if (Build.VERSION.SDK_INT >= ((Integer) AdsProvider.instance.configReader.getValue(ConfigKeys.MIN_SDK_VERSION)).intValue()) {
                // Limit -1 keeps trailing empty parts, so "a,b," yields keys a, b and an empty
                // key.
                for (String key : keys.split(",", -1)) {
                    hashMap.put(key, KeyValueResolver.resolve(key));
                }
            }
        }
        return new MapResult(hashMap);
    }
}
